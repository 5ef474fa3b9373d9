/*
 * Hosts the captcha page and turns WebView page events into GtWebViewListener calls. initWebView
 * must run before a page loads so that the settings and the client are in place. onReceivedError
 * marks a main-page failure and calls onError. onPageFinished then calls onReady with false after
 * such a failure, and with true otherwise.
 */
package com.gh.gamecenter.geetest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView that shows the geetest captcha page and reports when it is ready or failed.
 */
class GTWebView extends WebView {

    private GtWebViewListener webViewListener;
    /**
     * Set only by a main-page error and never cleared in this class, so after one failure every
     * later page finish reports not ready.
     */
    private boolean loadError;

    GTWebView(Context context) {
        super(context);
    }

    void setWebViewListener(GtWebViewListener listener) {
        webViewListener = listener;
    }

    /**
     * Turns on JavaScript (the page talks to the app through the "JSInterface" bridge) and hooks
     * the page-load callbacks.
     */
    @SuppressLint("SetJavaScriptEnabled")
    void initWebView() {
        setBackgroundColor(Color.TRANSPARENT);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The page is always fetched from the network, never from cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Without a listener, the events are dropped.
                if (webViewListener != null) {
                    webViewListener.onReady(!loadError);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failed main page counts; a missing sub-resource does not stop the captcha.
                if (request == null || request.isForMainFrame()) {
                    loadError = true;
                    if (webViewListener != null) {
                        webViewListener.onError();
                    }
                }
            }
        });
    }
}
