/*
 * Writes a log's content, and separately its failure description, to the Android device log under
 * one tag; callers choose which of the two calls to make.
 */
package com.gh.loghub;

import android.util.Log;

/**
 * Fallback for a log that could not be handed to the log service: the content and the reason are
 * written to the device log, so they are not lost without a trace.
 */
public class PluginLog {

    private static final String TAG = "LoghubFallback";

    private final String content;
    private final DeviceInfo deviceInfo;

    public PluginLog(String content, DeviceInfo deviceInfo) {
        this.content = content;
        this.deviceInfo = deviceInfo;
    }

    public void sendLog() {
        // String.valueOf turns a null content into the text "null", so logging still works.
        Log.i(TAG, String.valueOf(content));
    }

    public void sendErrorInfo() {
        Log.w(TAG, "upload failed: " + deviceInfo);
    }
}
