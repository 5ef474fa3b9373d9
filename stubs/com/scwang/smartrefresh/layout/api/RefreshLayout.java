// Stand-in for SmartRefreshLayout 1.x's RefreshLayout: written from this app's calls; the layout
// as handed to headers, footers and listeners, with the calls the app makes on it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore(int delayed);

    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout setEnableLoadMore(boolean enabled);
}
