package com.gh.gamecenter.baselist;

/**
 * State of a paged list. INIT_* describe the first page (the whole screen), LIST_* the later
 * pages (the footer row).
 */
public enum LoadStatus {
    // 首页开始加载
    INIT,
    // 首页加载中（整页的加载视图）
    INIT_LOADING,
    // 首页加载完成，还有下一页
    INIT_LOADED,
    // 首页为空
    INIT_EMPTY,
    // 首页加载失败
    INIT_FAILED,
    // 首页加载完成且没有更多数据
    INIT_OVER,
    // 下一页加载中
    LIST_LOADING,
    // 下一页加载完成
    LIST_LOADED,
    // 下一页加载失败
    LIST_FAILED,
    // 没有更多数据
    LIST_OVER
}
