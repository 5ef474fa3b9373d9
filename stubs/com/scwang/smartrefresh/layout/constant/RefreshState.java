// Stand-in for SmartRefreshLayout 1.x's RefreshState: written from this app's calls; the states
// the header/footer switch over, entered by the stand-in SmartRefreshLayout as it is pulled.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    ReleaseToRefresh,
    ReleaseToLoad,
    /** Declared because the app's header switches over it; this stand-in never enters it. */
    ReleaseToTwoLevel,
    Refreshing,
    RefreshReleased,
    Loading,
    LoadReleased
}
