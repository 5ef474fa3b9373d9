// Stand-in for SmartRefreshLayout 1.x's ClassicsFooter: written from this app's calls; the app
// only assigns its static "no more data" text g. This stand-in has no classic footer view, so
// nothing displays the text.
package com.scwang.smartrefresh.layout.footer;

public class ClassicsFooter {
    /** Text for "no more data" (the app sets "没有内容了"). */
    public static String g = "没有更多数据了";
}
