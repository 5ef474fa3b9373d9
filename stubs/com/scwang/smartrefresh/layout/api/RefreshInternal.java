// Stand-in for SmartRefreshLayout 1.x's RefreshInternal: written from this app's calls; what the
// stand-in SmartRefreshLayout calls on a header or footer (the methods the app's header and
// footer override).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {
    /** The view the layout adds as its header/footer child. */
    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** Refreshing or loading has started; height is the header/footer height. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Refreshing or loading has finished; returns how long (ms) to keep showing before closing. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    void setPrimaryColors(int... colors);
}
