/*
 * Serves as the bridge whose methods the loaded page calls from JavaScript; each one forwards to
 * the current GtListener and does nothing when none is set.
 */
package com.gh.gamecenter.geetest;

import android.webkit.JavascriptInterface;

/**
 * webView的JavascriptInterface
 */
class GtJSInterface {

    private GtListener listener;

    public void setListener(GtListener myListener) {
        listener = myListener;
    }

    @JavascriptInterface
    public void gtCallBack(String from, String result, String message) {
        try {
            // 'from' is parsed as a number and 1 means success: '1' gives gtResult(true, result),
            // '0' gives false, and a non-numeric value is only logged, with no callback.
            int resultInt = Integer.parseInt(from);
            // Copied to a local so the null check and the call see the same object, even if
            // setListener runs meanwhile on another thread.
            GtListener current = listener;
            if (current != null) {
                current.gtResult(resultInt == 1, result);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void gtCloseWindow() {
        GtListener current = listener;
        if (current != null) {
            current.closeGt();
        }
    }

    @JavascriptInterface
    public void gtReady() {
        GtListener current = listener;
        if (current != null) {
            current.gtReady(true);
        }
    }

    @JavascriptInterface
    public void gtError() {
        GtListener current = listener;
        if (current != null) {
            current.gtError();
        }
    }
}
