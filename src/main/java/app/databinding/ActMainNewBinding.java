/*
 * Gathers the main screen's views as public final fields so the screen code reads them directly:
 * the drawer, the navigation view, the looping pager, three lists, the swipe refresh, and the
 * profile and promotion parts. The constructor stores each argument in the field of the same name,
 * and getRoot returns the drawer passed as root. Nothing is looked up or checked here, so whoever
 * builds the binding must supply every view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.google.android.material.navigation.NavigationView;

/**
 * View binding of act_main_new. The root is the drawer itself, so root and drawer are the same
 * view.
 */
public final class ActMainNewBinding implements ViewBinding {
    /**
     * getRoot returns this field; the drawer field is assigned separately from its own parameter,
     * and the constructor does not compare the two.
     */
    public final DrawerLayout root;
    public final AppCompatTextView bdgProm;
    public final AppCompatTextView bdgRight;
    public final DrawerLayout drawer;
    public final ImageView imgProfile;
    public final ImageView imgProm;
    public final LinearLayout llInfo;
    public final LinearLayout llProfile;
    public final LinearLayout llProm;
    public final NavigationView navigationView;
    public final LoopingViewPager pager;
    public final RelativeLayout rlProm;
    /**
     * Three separate lists; a RecyclerView shows no items until it has both a layout manager and
     * an adapter, so the screen code must set both on each one.
     */
    public final RecyclerView rv;
    public final RecyclerView rvProfile;
    public final RecyclerView rvSub;
    /**
     * A SwipeRefreshLayout keeps showing its spinner after a pull until its refreshing state is
     * set back to false.
     */
    public final SwipeRefreshLayout swipe;
    public final RelativeLayout topLeft;
    public final RelativeLayout topRight;
    public final AppCompatTextView tvHi;
    public final AppCompatTextView tvMailProfile;
    public final AppCompatTextView tvNameProfile;
    public final AppCompatTextView tvPromDesc;
    public final AppCompatTextView tvPromRemain;
    public final AppCompatTextView tvPromRemainCount;

    /**
     * Twenty-four parameters map one to one onto the fields by name. Adding a view means adding a
     * field, a parameter and an assignment here, and updating every caller to match the parameter
     * order.
     */
    public ActMainNewBinding(DrawerLayout root, AppCompatTextView bdgProm, AppCompatTextView bdgRight, DrawerLayout drawer,
                       ImageView imgProfile, ImageView imgProm, LinearLayout llInfo, LinearLayout llProfile,
                       LinearLayout llProm, NavigationView navigationView, LoopingViewPager pager, RelativeLayout rlProm,
                       RecyclerView rv, RecyclerView rvProfile, RecyclerView rvSub, SwipeRefreshLayout swipe,
                       RelativeLayout topLeft, RelativeLayout topRight, AppCompatTextView tvHi,
                       AppCompatTextView tvMailProfile, AppCompatTextView tvNameProfile, AppCompatTextView tvPromDesc,
                       AppCompatTextView tvPromRemain, AppCompatTextView tvPromRemainCount) {
        // The assignments follow the parameter order, which is why neighbouring views of the same
        // type, such as the three lists, must be passed in exactly this order.
        this.root = root;
        this.bdgProm = bdgProm;
        this.bdgRight = bdgRight;
        this.drawer = drawer;
        this.imgProfile = imgProfile;
        this.imgProm = imgProm;
        this.llInfo = llInfo;
        this.llProfile = llProfile;
        this.llProm = llProm;
        this.navigationView = navigationView;
        this.pager = pager;
        this.rlProm = rlProm;
        this.rv = rv;
        this.rvProfile = rvProfile;
        this.rvSub = rvSub;
        this.swipe = swipe;
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.tvHi = tvHi;
        this.tvMailProfile = tvMailProfile;
        this.tvNameProfile = tvNameProfile;
        this.tvPromDesc = tvPromDesc;
        this.tvPromRemain = tvPromRemain;
        this.tvPromRemainCount = tvPromRemainCount;
    }

    /**
     * ViewBinding requires getRoot to return the layout's outermost view; here that is the
     * DrawerLayout.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
