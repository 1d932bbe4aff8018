// Stand-in for the LoopingViewPager library's adapter (com.asksira.loopingviewpager, not served
// here): pages for a list of items, with one extra page at each end that repeats the last and
// the first item, so that LoopingViewPager can wrap around. Subclasses inflate a page and bind it
// to a position in the list.
package com.asksira.loopingviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public abstract class LoopingPagerAdapter<T> extends PagerAdapter {
    protected final List<T> itemList;

    public LoopingPagerAdapter(List<T> itemList) {
        this.itemList = itemList;
    }

    public abstract View inflateView(ViewGroup container);

    public abstract void bindView(View convertView, int listPosition);

    /** Items in the list; looping adds a page at each end once there are two or more. */
    public int getListCount() {
        return itemList.size();
    }

    @Override
    public int getCount() {
        int count = getListCount();
        return count > 1 ? count + 2 : count;
    }

    /** Maps a page to its list position: page 0 shows the last item, the last page the first. */
    public int getListPosition(int page) {
        int count = getListCount();
        if (count <= 1) {
            return page;
        }
        if (page == 0) {
            return count - 1;
        }
        if (page == count + 1) {
            return 0;
        }
        return page - 1;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = inflateView(container);
        bindView(view, getListPosition(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
