// Stand-in for GSYVideoPlayer's Debuger: writes the message to the error log.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {

    public static void printfError(String message) {
        Log.e("GSYVideoPlayer", String.valueOf(message));
    }
}
