// Stand-in for SmartRefreshLayout 1.x's RefreshHeader: written from this app's calls; a pull-down
// header for the stand-in SmartRefreshLayout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
