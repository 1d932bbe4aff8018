/*
 * Inflates each Carbon layout through DataBindingUtil, sets the layout's model on binding variable
 * 13 and applies it at once, then reads the bound views. show() does the theme, inflate, set and
 * execute steps in that order, and the helpers pull text out of views or compare a page or row
 * with the expected strings and the shared icon. One test checks the views each binding fills from
 * a model. The other sets the model to null or leaves a value empty and checks that views are
 * cleared or disabled, as the binding's expressions do for null.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.model.DetailViewModel;
import app.model.IconViewModel;
import app.model.ItemViewModel;
import app.model.RatingViewModel;
import app.util.CheckableItem;
import app.util.DropDownItem;
import app.util.EditItem;
import app.util.InputItem;
import app.util.PhotoItem;
import app.util.TextItem;
import app.viewmodel.MarkerViewModel;
import app.viewmodel.TextViewModel;

import com.tortalix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Carbon's row, fab, rating and page layouts, each inflated through its binding with a model (variable 13). */
@RunWith(RobolectricTestRunner.class)
public class CarbonBindingsTest {
    /**
     * Robolectric builds and starts a real activity so that layouts inflate against a live
     * context.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * A single drawable instance shared by every model lets assertSame prove that the binding
     * passed it through unchanged.
     */
    final Drawable icon = new ColorDrawable(0xff336699);

    <T extends ViewDataBinding> T show(int layout, Object value) {
        // The theme is applied before inflating so that themed attributes in the layouts resolve.
        activity.setTheme(R.style.AppTheme);
        T binding = DataBindingUtil.inflate(LayoutInflater.from(activity), layout, null, false);
        binding.setVariable(13, value);
        // executePendingBindings applies the variable now rather than on the next frame, so the
        // assertions right after show() see the bound values.
        binding.executePendingBindings();
        return binding;
    }

    static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    /** The label an InputLayout shows above its field. */
    static String label(ViewGroup inputLayout) {
        return text(inputLayout.getChildAt(0));
    }

    /**
     * Every photo-style page is expected to show the title "Lake", subtitle "Dawn", caption "2024"
     * and the shared icon.
     */
    void assertPage(TripleTextBinding page, ImageView image) {
        assertEquals("Lake", text(page.title));
        assertEquals("Dawn", text(page.subtitle));
        assertEquals("2024", text(page.caption));
        assertSame(icon, image.getDrawable());
    }

    /**
     * Input and marker rows put their value in labelView and the icon in the given image view.
     */
    void assertRow(TextBindingBase row, ImageView image, String text) {
        assertEquals(text, text(row.labelView));
        assertSame(icon, image.getDrawable());
    }

    @Test
    public void mapperBindsEachLayoutToItsBindingShowingTheModel() {
        CheckBoxRowBinding checkBox = show(R.layout.carbon_check_box_row, new CheckableItem("Wi-Fi", true));
        assertTrue(((CheckBox) checkBox.control).isChecked());
        assertEquals("Wi-Fi", text(checkBox.label));
        assertEquals("Sound", text(((CheckItemBinding) show(R.layout.carbon_check_item, "Sound")).label));
        assertEquals("Large", text(((RadioItemBinding) show(R.layout.carbon_radio_item, "Large")).label));

        PhotoItem photo = new PhotoItem(icon, "Lake", "Dawn", "2024");
        // The detail and list pages bind the same PhotoItem; the dialog layout binds a
        // DetailViewModel and shows the caption in its label view.
        DetailPageBinding detail = show(R.layout.carbon_detail_page, photo);
        assertPage(detail, detail.iconView);
        ListPageBinding list = show(R.layout.carbon_list_page, photo);
        assertPage(list, list.iconView);
        DialogBindingImpl dialog = show(R.layout.carbon_dialog, new DetailViewModel(icon, "Lake", "Dawn", "2024"));
        assertEquals("Lake", text(dialog.title));
        assertEquals("Dawn", text(dialog.subtitle));
        assertEquals("2024", text(dialog.label));
        assertSame(icon, dialog.mboundView1.getDrawable());

        DropDownItemBinding dropDown = show(R.layout.carbon_drop_down_item, new DropDownItem("Size", "M", icon));
        assertRow(dropDown, dropDown.iconView, "M");
        // For the input rows the model's first string is the floating label on the input layout,
        // and its second is the field's text.
        assertEquals("Size", label(dropDown.inputLayout));
        EditItemBinding edit = show(R.layout.carbon_edit_item, new EditItem("Name", "Ada", icon));
        assertRow(edit, edit.iconView, "Ada");
        assertEquals("Name", label(edit.inputLayout));
        InputItemBinding input = show(R.layout.carbon_input_item, new InputItem("Mail", "a@b.c", icon));
        assertRow(input, input.iconView, "a@b.c");
        assertEquals("Mail", label(input.inputLayout));

        IconTextBindingImpl iconText = show(R.layout.carbon_icon_text, new IconViewModel(icon, "3"));
        assertRow(iconText, iconText.mboundView2, "3");
        TextMarkerBinding marker = show(R.layout.carbon_text_marker, new TextViewModel("Near", icon));
        assertRow(marker, marker.markerIcon, "Near");
        SearchMarkerBinding search = show(R.layout.carbon_search_marker, new MarkerViewModel("cafe", "Search", icon));
        assertRow(search, search.markerIcon, "cafe");
        // The search marker shows the model's second string as the field's hint rather than as its
        // text.
        assertEquals("Search", search.labelView.getHint().toString());
        assertEquals("Open", text(((MarkerLabelBindingImpl) show(R.layout.carbon_marker_label, "Open")).itemLabel));
        TextItem item = new TextItem("Title", "Text");
        assertEquals("Title", text(((MarkerTextBindingImpl) show(R.layout.carbon_marker_text, item)).title));
        assertEquals("Text", text(((SingleTextMarkerBinding) show(R.layout.carbon_single_text_marker, item)).title));

        ItemViewModel share = new ItemViewModel("Share", true);
        // The item's true flag enables the fab icon; the same model fills the label of every fab
        // and item layout below.
        FabBindingImpl fab = show(R.layout.carbon_fab, share);
        assertEquals("Share", text(fab.fabLabel));
        assertTrue(fab.fabIcon.isEnabled());
        FabLabelBindingImpl fabLabel = show(R.layout.carbon_fab_label, share);
        assertEquals("Share", text(fabLabel.fabLabel));
        assertTrue(fabLabel.fabIcon.isEnabled());
        assertEquals("Share", text(((IconItemBindingImpl) show(R.layout.carbon_icon_item, share)).itemLabel));
        assertEquals("Share", text(((SubtitleItemBindingImpl) show(R.layout.carbon_subtitle_item, share)).itemLabel));
        assertEquals("Share", text(((TitleItemBindingImpl) show(R.layout.carbon_title_item, share)).itemLabel));

        RatingBindingImpl rating = show(R.layout.carbon_rating, new RatingViewModel(icon, "Lake", "Dawn", "4 of 5", 4));
        // The rating bar takes the model's number 4, and labelEnd shows the "4 of 5" text.
        assertEquals(4, rating.ratingBar.getRating(), 0);
        assertEquals("4 of 5", text(rating.labelEnd));
        assertEquals("Lake", text(rating.title));
        assertEquals("Dawn", text(rating.subtitle));
        assertSame(icon, rating.iconImage.getDrawable());

        // A view inflated without data binding is bound by its root's tag.
        assertTrue(DataBindingUtil.bind(LayoutInflater.from(activity).inflate(R.layout.carbon_fab, null)) instanceof FabBindingImpl);
    }

    @Test
    public void rowsWithoutAModelClearOrDisableTheirViews() {
        CheckBoxRowBinding checkBox = show(R.layout.carbon_check_box_row, new CheckableItem("Wi-Fi", true));
        // Setting the model to null and rebinding unchecks the box and empties the label.
        checkBox.setVariable(13, null);
        checkBox.executePendingBindings();
        assertFalse(((CheckBox) checkBox.control).isChecked());
        assertEquals("", text(checkBox.label));

        // With no model the fab's icon and label are both disabled.
        FabLabelBindingImpl fab = show(R.layout.carbon_fab_label, null);
        assertFalse(fab.fabIcon.isEnabled());
        assertFalse(fab.fabLabel.isEnabled());
        // The drop-down row stays empty without a value; the check row shows it as the text "null".
        assertEquals("", text(((DropDownItemBinding) show(R.layout.carbon_drop_down_item, new DropDownItem("Size", null, icon))).labelView));
        assertEquals("null", text(((CheckItemBinding) show(R.layout.carbon_check_item, null)).label));

        RatingBindingImpl rating = show(R.layout.carbon_rating, new RatingViewModel(icon, "Lake", "Dawn", "4 of 5", 4));
        // A null rating model resets the bar to 0 and clears the end label.
        rating.setVariable(13, null);
        rating.executePendingBindings();
        assertEquals(0, rating.ratingBar.getRating(), 0);
        assertEquals("", text(rating.labelEnd));
    }
}
