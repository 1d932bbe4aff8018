package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

/**
 * One view binding for four layouts made of a root and three child views, each bound through its
 * own constructor. kind says which layout was bound and so which fields are set; the others stay
 * null: 1 act_branch (rv, topLeft, tvTitle), 2 frg_welcome (indicator, tvSkip, viewPager),
 * 3 item_faq (card, tvTitle, web), 4 item_product_size (img, tv, tvPrice).
 */
public final class PanelBinding implements ViewBinding {
    public final LinearLayout root;
    public final int kind;

    public RecyclerView rv;
    public LinearLayout topLeft;
    public AppCompatTextView tvTitle;
    public WormDotsIndicator indicator;
    public AppCompatTextView tvSkip;
    public ViewPager viewPager;
    public CardView card;
    public WebView web;
    public ImageView img;
    public AppCompatTextView tv;
    public AppCompatTextView tvPrice;

    /**
     * act_branch: the branch list, the back button and the title.
     */
    public PanelBinding(LinearLayout root, RecyclerView rv, LinearLayout topLeft, AppCompatTextView tvTitle, int kind) {
        this.root = root;
        this.rv = rv;
        this.topLeft = topLeft;
        this.tvTitle = tvTitle;
        this.kind = kind;
    }

    /**
     * frg_welcome: the page indicator, the skip link and the intro pager.
     */
    public PanelBinding(LinearLayout root, WormDotsIndicator indicator, AppCompatTextView tvSkip, ViewPager viewPager,
                        int kind) {
        this.root = root;
        this.indicator = indicator;
        this.tvSkip = tvSkip;
        this.viewPager = viewPager;
        this.kind = kind;
    }

    /**
     * item_faq: the answer card, the question and the answer's web view.
     */
    public PanelBinding(LinearLayout root, CardView card, AppCompatTextView tvTitle, WebView web, int kind) {
        this.root = root;
        this.card = card;
        this.tvTitle = tvTitle;
        this.web = web;
        this.kind = kind;
    }

    /**
     * item_product_size: the size's image, name and price.
     */
    public PanelBinding(LinearLayout root, ImageView img, AppCompatTextView tv, AppCompatTextView tvPrice, int kind) {
        this.root = root;
        this.img = img;
        this.tv = tv;
        this.tvPrice = tvPrice;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
