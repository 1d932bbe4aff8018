/*
 * Feeds a view pager with welcome pages. Each page is an HTML string in pages, rendered in a
 * WebView with a transparent background and zoom turned off. pages starts empty, so the pager
 * shows nothing until strings are added. The inflated root serves as the page's key:
 * isViewFromObject compares it by identity and destroyItem removes it.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.PagerAdapter;

import com.tortalix.app.R;

import java.util.ArrayList;
import java.util.List;

public final class WelcomePagerAdapter extends PagerAdapter {
    public Context context;

    public List<String> pages;

    public WelcomePagerAdapter(Context context) {
        this.context = context;

        // Starts empty. Callers fill it, and getCount follows its size.
        pages = new ArrayList<>();
    }

    @Override
    public int getCount () {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return (view == object);
    }

    @Override
    public Object instantiateItem (ViewGroup container, int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_welcome, container, false);

        // If the web child is absent, a NullPointerException names the missing id.
        WebView web = (WebView) ViewBindings.findChildViewById(view, R.id.web);
        if (web == null) {
            String resourceName = view.getResources().getResourceName(R.id.web);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        LinearLayout layout = (LinearLayout) view;

        web.setBackgroundColor(Color.TRANSPARENT);
        web.getSettings().setBuiltInZoomControls(false);
        web.getSettings().setSupportZoom(false);
        web.loadDataWithBaseURL("", pages.get(position), "text/html", "UTF-8", "");

        // The page is added to the container here, and the same root is returned as its key.
        container.addView(layout);

        return layout;
    }

    @Override
    public void destroyItem (ViewGroup container, int position, Object object) {

        // The object is the LinearLayout root that instantiateItem returned for this position.
        container.removeView((LinearLayout) object);
    }


}
