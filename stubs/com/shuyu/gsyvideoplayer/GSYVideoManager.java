// Stand-in for GSYVideoPlayer's GSYVideoManager: the shared GSYVideoBaseManager that player views use
// by default. No video is decoded here.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.model.GSYModel;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.steam.app.R;

public class GSYVideoManager extends GSYVideoBaseManager {

    private static GSYVideoManager sInstance;

    private GSYVideoManager() {
        d();
    }

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /**
     * Closes a fullscreen player copy shown in the activity of this context. Returns true when
     * there was one.
     */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null) {
            return false;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        View full = content == null ? null : content.findViewById(R.id.full_id);
        if (full == null) {
            return false;
        }
        CommonUtil.hideNavKey(context);
        if (instance().lastListener() != null) {
            instance().lastListener().onBackFullscreen();
        }
        return true;
    }

    /** Nothing is cached here, so only a local file counts as already on the device. */
    public boolean isCacheFile() {
        GSYModel model = getModel();
        return model != null && model.getUrl() != null
                && (model.getUrl().startsWith("file") || model.getUrl().startsWith("/"));
    }
}
