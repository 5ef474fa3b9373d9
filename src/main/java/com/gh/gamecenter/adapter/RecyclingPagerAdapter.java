/*
 * Keeps a pool of dropped page views for each view type. destroyItem removes a page from the
 * container and stores it under the type of its position. instantiateItem takes the most recently
 * stored view of the same type and hands it to getView as convertView. The object the pager tracks
 * is the view itself, which isViewFromObject relies on.
 */
package com.gh.gamecenter.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter that hands pages back to {@link #getView} for reuse once the pager drops them, the
 * way a ListView adapter recycles rows. Pages are grouped by {@link #getItemViewType}.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    // Views of this type are never recycled.
    public static final int IGNORE_ITEM_VIEW_TYPE = -1;

    /**
     * Pools keyed by view type; each list is created the first time a page of that type is
     * dropped.
     */
    private final SparseArray<List<View>> mScrapViews = new SparseArray<>();

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        View convertView = null;
        if (viewType != IGNORE_ITEM_VIEW_TYPE) {
            List<View> scrap = mScrapViews.get(viewType);
            if (scrap != null && !scrap.isEmpty()) {
                // Taking from the end removes in constant time, and the view leaves the pool, so
                // it is never handed out twice.
                convertView = scrap.remove(scrap.size() - 1);
            }
        }
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        int viewType = getItemViewType(position);
        if (viewType != IGNORE_ITEM_VIEW_TYPE) {
            List<View> scrap = mScrapViews.get(viewType);
            if (scrap == null) {
                scrap = new ArrayList<>();
                mScrapViews.put(viewType, scrap);
            }
            scrap.add(view);
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * The kind of page at the position; pages are only reused for pages of the same kind.
     */
    public int getItemViewType(int position) {
        // With this default every page has type 0 and all pages share one pool.
        return 0;
    }

    /**
     * Builds the page at the position, reusing convertView (a dropped page of the same kind) when
     * it is not null.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);
}
