// Stand-in for Carbon's data binding mapper (carbon, not served here), which the dialog library's
// mapper lists among its dependencies: it maps the layouts of Carbon's rows, menus, fabs, rating and
// pages (src/main/res/layout/carbon_*) to their bindings in app.binding, by layout id and by the
// "layout/<name>_0" tag of the layout's root.
package carbon;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.CheckBoxRowBinding;
import app.binding.CheckItemBinding;
import app.binding.DetailPageBinding;
import app.binding.DialogBindingImpl;
import app.binding.DropDownItemBinding;
import app.binding.EditItemBinding;
import app.binding.FabBindingImpl;
import app.binding.FabLabelBindingImpl;
import app.binding.IconItemBindingImpl;
import app.binding.IconTextBindingImpl;
import app.binding.InputItemBinding;
import app.binding.ListPageBinding;
import app.binding.MarkerLabelBindingImpl;
import app.binding.MarkerTextBindingImpl;
import app.binding.RadioItemBinding;
import app.binding.RatingBindingImpl;
import app.binding.SearchMarkerBinding;
import app.binding.SingleTextMarkerBinding;
import app.binding.SubtitleItemBindingImpl;
import app.binding.TextMarkerBinding;
import app.binding.TitleItemBindingImpl;

import com.tortalix.app.R;

import java.util.HashMap;
import java.util.function.BiFunction;

public class DataBinderMapperImpl extends DataBinderMapper {
    /** Each layout's binding, made from the layout's inflated root. */
    private static final SparseArray<BiFunction<DataBindingComponent, View, ViewDataBinding>> BINDINGS = new SparseArray<>();

    /** Each layout's id under its root's tag. */
    private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>();

    static {
        put(R.layout.carbon_check_box_row, "carbon_check_box_row", CheckBoxRowBinding::new);
        put(R.layout.carbon_check_item, "carbon_check_item", CheckItemBinding::new);
        put(R.layout.carbon_radio_item, "carbon_radio_item", RadioItemBinding::new);
        put(R.layout.carbon_detail_page, "carbon_detail_page", DetailPageBinding::new);
        put(R.layout.carbon_list_page, "carbon_list_page", ListPageBinding::new);
        put(R.layout.carbon_dialog, "carbon_dialog", DialogBindingImpl::new);
        put(R.layout.carbon_drop_down_item, "carbon_drop_down_item", DropDownItemBinding::new);
        put(R.layout.carbon_edit_item, "carbon_edit_item", EditItemBinding::new);
        put(R.layout.carbon_input_item, "carbon_input_item", InputItemBinding::new);
        put(R.layout.carbon_fab, "carbon_fab", FabBindingImpl::new);
        put(R.layout.carbon_fab_label, "carbon_fab_label", FabLabelBindingImpl::new);
        put(R.layout.carbon_icon_item, "carbon_icon_item", IconItemBindingImpl::new);
        put(R.layout.carbon_subtitle_item, "carbon_subtitle_item", SubtitleItemBindingImpl::new);
        put(R.layout.carbon_title_item, "carbon_title_item", TitleItemBindingImpl::new);
        put(R.layout.carbon_icon_text, "carbon_icon_text", IconTextBindingImpl::new);
        put(R.layout.carbon_text_marker, "carbon_text_marker", TextMarkerBinding::new);
        put(R.layout.carbon_search_marker, "carbon_search_marker", SearchMarkerBinding::new);
        put(R.layout.carbon_marker_label, "carbon_marker_label", MarkerLabelBindingImpl::new);
        put(R.layout.carbon_marker_text, "carbon_marker_text", MarkerTextBindingImpl::new);
        put(R.layout.carbon_single_text_marker, "carbon_single_text_marker", SingleTextMarkerBinding::new);
        put(R.layout.carbon_rating, "carbon_rating", RatingBindingImpl::new);
    }

    private static void put(int layoutId, String name, BiFunction<DataBindingComponent, View, ViewDataBinding> binding) {
        BINDINGS.put(layoutId, binding);
        LAYOUT_IDS.put("layout/" + name + "_0", layoutId);
    }

    /**
     * The binding of one of these layouts, or null for a layout of another module. The root must
     * carry the layout's own tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        BiFunction<DataBindingComponent, View, ViewDataBinding> binding = BINDINGS.get(layoutId);
        if (binding == null) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (!Integer.valueOf(layoutId).equals(LAYOUT_IDS.get(tag))) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        return binding.apply(component, view);
    }

    /** None of these layouts has a merge root, so none binds from several views. */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = tag == null ? null : LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
