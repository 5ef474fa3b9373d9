// Stand-in for SmartRefreshLayout 1.x's OnRefreshListener: written from this app's calls; a SAM
// interface so Kotlin lambdas can be passed to SmartRefreshLayout.setOnRefreshListener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
