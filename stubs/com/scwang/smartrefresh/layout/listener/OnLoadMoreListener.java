// Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener: written from this app's calls; a SAM
// interface so Kotlin lambdas can be passed to SmartRefreshLayout.setOnLoadMoreListener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
