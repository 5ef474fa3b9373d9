/*
 * Callback type of DWebView.callHandler; DWebView calls onValue on the main thread.
 */
package com.gh.common.view.dsbridge;

/**
 * Receives what a JavaScript handler called through DWebView.callHandler returned. The value is
 * as the page returned it: a String, Number, Boolean, org.json JSONObject/JSONArray, or null.
 */
public interface OnReturnValue<T> {
    void onValue(T retValue);
}
