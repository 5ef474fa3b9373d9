/*
 * Reads the screen's pixel width and height from the context's display metrics.
 */
package com.gh.gamecenter.geetest;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, used to size the captcha dialog.
 */
class DimenTool {

    /**
     * Only static helpers; the class is never instantiated.
     */
    private DimenTool() {
    }

    static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
