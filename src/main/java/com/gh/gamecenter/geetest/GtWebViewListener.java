/*
 * GTWebView calls onError when the main page fails to load and onReady when loading ends.
 */
package com.gh.gamecenter.geetest;

/**
 * Loading events of the captcha WebView.
 */
interface GtWebViewListener {

    /**
     * The page finished loading; false when it finished with an error.
     */
    void onReady(Boolean readyStatus);

    void onError();
}
