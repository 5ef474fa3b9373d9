// Stand-in for GSYVideoPlayer's OrientationUtils: turns the activity to landscape and back on request.
// It does not follow the device's sensor; the enable flag is only kept.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {

    private final Activity activity;
    private boolean enable = true;
    private int isLand;

    /** The player is not needed here: only the activity turns. */
    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
    }

    /** Landscape when portrait, portrait when landscape. */
    public void resolveByClick() {
        if (isLand == 0) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isLand = 1;
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isLand = 0;
        }
    }

    /** Back to portrait if landscape. */
    public void backToProtVideo() {
        if (isLand > 0) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isLand = 0;
        }
    }

    /** 0 in portrait, 1 in landscape. */
    public int getIsLand() {
        return isLand;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
