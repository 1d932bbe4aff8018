/*
 * Pages of a ViewPager, one per GalleryImage, each an ImageView built on demand and loaded by
 * Glide from the image's url.
 */
package pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import model.GalleryImage;

import java.util.List;

/**
 * Pages of ImageShareDialog: one full-size image per GalleryImage, loaded from its url.
 */
public final class ImagesAdapter extends PagerAdapter {
    public Context context;
    public List<GalleryImage> images;

    public ImagesAdapter(Context context, List<GalleryImage> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The ImageView itself is returned as the page key, which is why isViewFromObject can compare
     * by identity and destroyItem can remove the key as a view. FIT_CENTER fits the whole image
     * inside the page while keeping its aspect ratio.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide.with(context) ties the load to that context's lifecycle, and into() replaces the
        // view's drawable once the image arrives.
        Glide.with(context).load(images.get(position).url).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
