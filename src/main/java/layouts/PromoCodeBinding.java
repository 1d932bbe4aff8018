package layouts;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * One view binding for three layouts of the same shape, a root and five child views, each bound
 * through its own constructor. kind says which layout was bound and so which five fields are set;
 * the others stay null:
 * 1 act_product_detail (llMain, rv, topLeft, tvTitle, web),
 * 2 dialog_my_promotion_code (button, img, llCopy, tvCode, tvDetail),
 * 3 item_branch (imgPath, imgPhone, address, distance, name).
 */
public final class PromoCodeBinding implements ViewBinding {
    public final View root;
    public final int kind;

    public NestedScrollView llMain;
    public RecyclerView rv;
    public LinearLayout topLeft;
    public AppCompatTextView tvTitle;
    public WebView web;
    public AppCompatTextView button;
    public ImageView img;
    public LinearLayout llCopy;
    public AppCompatTextView tvCode, tvDetail;
    public ImageView imgPath, imgPhone;
    public AppCompatTextView address, distance, name;

    public PromoCodeBinding(LinearLayout root, NestedScrollView llMain, RecyclerView rv, LinearLayout topLeft,
                            AppCompatTextView tvTitle, WebView web, int kind) {
        this.root = root;
        this.kind = kind;
        this.llMain = llMain;
        this.rv = rv;
        this.topLeft = topLeft;
        this.tvTitle = tvTitle;
        this.web = web;
    }

    public PromoCodeBinding(RelativeLayout root, AppCompatTextView button, ImageView img, LinearLayout llCopy,
                            AppCompatTextView tvCode, AppCompatTextView tvDetail, int kind) {
        this.root = root;
        this.kind = kind;
        this.button = button;
        this.img = img;
        this.llCopy = llCopy;
        this.tvCode = tvCode;
        this.tvDetail = tvDetail;
    }

    public PromoCodeBinding(LinearLayout root, ImageView imgPath, ImageView imgPhone, AppCompatTextView address,
                            AppCompatTextView distance, AppCompatTextView name, int kind) {
        this.root = root;
        this.kind = kind;
        this.imgPath = imgPath;
        this.imgPhone = imgPhone;
        this.address = address;
        this.distance = distance;
        this.name = name;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
