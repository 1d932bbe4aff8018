/*
 * Supplies image banner pages to a looping view pager. Glide loads each string in items into the
 * page's ImageView.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.tortalix.app.R;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Banner pages backed by a list of strings, one per page. mode only chooses between the two bind
 * paths in bindView, and both paths inflate item_main_banner.
 */
public final class BannerAdapter extends LoopingPagerAdapter<String> {
    public List<String> items;
    public Context context;
    public final int mode;

    public BannerAdapter(Context context, List<String> items, int mode) {
        // bindView indexes items directly with position, so position must stay below items.size().
        super(items);

        this.mode = mode;
        this.context = context;
        this.items = items;
    }

    @Override
    public View inflateView(ViewGroup parent) {
        switch (mode) {
            case 0:
                return LayoutInflater.from(context).inflate(R.layout.item_main_banner, parent, false);
            default:
                return LayoutInflater.from(context).inflate(R.layout.item_main_banner, parent, false);
        }
    }

    @Override
    public void bindView(View view, int position) {
        switch (mode) {
            case 0:
                ImageView img = (ImageView) view.findViewById(R.id.img);
                // Mode 0 crops the image to fill the view and rounds its corners with a 10dp
                // radius, converted to pixels for the screen density. For example, at density 3.0
                // the radius is 30 px. The second argument, 0, is the margin.
                RequestBuilder<Drawable> request = Glide.with(context).load(items.get(position));
                request.centerCrop().apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()), 0))).into(img);
                break;
            default:
                ImageView img2 = (ImageView) view.findViewById(R.id.img);
                RequestBuilder<Drawable> request2 = Glide.with(context).load(items.get(position));
                // Any other mode scales the whole image to fit inside the view, with no cropping
                // and no rounding.
                RequestBuilder<Drawable> transformed = request2.fitCenter();
                transformed.into(img2);
                break;
        }
    }

}
