// Stand-in for SmartRefreshLayout 1.x's RefreshFooter: written from this app's calls; a pull-up
// footer for the stand-in SmartRefreshLayout, told when there is no more data.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Returns whether the footer handled the flag. */
    boolean setNoMoreData(boolean noMoreData);
}
