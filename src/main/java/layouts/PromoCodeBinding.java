package layouts;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * One view binding for three layouts of the same shape, a root and five child views. kind says
 * which layout was bound and so which five fields are set; the others stay null:
 * 1 act_product_detail (llMain, rv, topLeft, tvTitle, web),
 * 2 dialog_my_promotion_code (button, img, llCopy, tvCode, tvDetail),
 * 3 item_branch (imgPath, imgPhone, address, distance, name).
 */
public final class PromoCodeBinding implements ViewBinding {
    public final View root;
    public final int kind;

    public View llMain, rv, topLeft, tvTitle, web;
    public View button, img, llCopy, tvCode, tvDetail;
    public View imgPath, imgPhone, address, distance, name;

    public PromoCodeBinding(View root, View first, View second, View third, View fourth, View fifth, int kind) {
        this.root = root;
        this.kind = kind;
        switch (kind) {
            case 1:
                llMain = first;
                rv = second;
                topLeft = third;
                tvTitle = fourth;
                web = fifth;
                break;
            case 2:
                button = first;
                img = second;
                llCopy = third;
                tvCode = fourth;
                tvDetail = fifth;
                break;
            default:
                imgPath = first;
                imgPhone = second;
                address = third;
                distance = fourth;
                name = fifth;
                break;
        }
    }

    @Override
    public View getRoot() {
        return root;
    }
}
