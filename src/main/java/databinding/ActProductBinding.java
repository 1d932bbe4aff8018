package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of act_product: the content container, the product grid (rv), the main category
 * list (rvMain), the subcategory list (rvSub) and the title bar. The back title (tvTitleBack) is
 * looked up but not kept.
 */
public final class ActProductBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout llMain;
    public final RecyclerView rv;
    public final RecyclerView rvMain;
    public final RecyclerView rvSub;
    public final LinearLayout topLeft;
    public final AppCompatTextView tvTitle;

    public ActProductBinding(LinearLayout root, LinearLayout llMain, RecyclerView rv, RecyclerView rvMain,
                             RecyclerView rvSub, LinearLayout topLeft, AppCompatTextView tvTitle,
                             AppCompatTextView tvTitleBack) {
        this.root = root;
        this.llMain = llMain;
        this.rv = rv;
        this.rvMain = rvMain;
        this.rvSub = rvSub;
        this.topLeft = topLeft;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
