/*
 * Keeps one video manager per string tag, each playing through an ExoPlayer-based player manager
 * with custom buffering. Callers reach a manager only through getManager, which creates and
 * registers it on first use. release ends playback for a tag, and exitFullscreenIfShown dismisses
 * a fullscreen player view inside an activity.
 */
package com.gh.gamecenter.video.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.model.GSYModel;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.steam.app.R;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class CustomManager extends GSYVideoBaseManager {
    public static String TAG = "GSYVideoManager";

    /**
     * Tag-to-manager registry that getManager fills lazily; nothing here removes entries, so a
     * tag's manager stays registered after release.
     */
    private static Map<String, CustomManager> managers = new HashMap<>();

    private Context context;

    public CustomManager() {
        d();
    }

    /**
     * Keeps the application context of the player view that uses this manager; the last one given
     * wins.
     */
    public void initContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Every manager of this class plays through an Exo2PlayerManager.
     */
    @Override
    protected IPlayerManager a() {
        return new Exo2PlayerManager();
    }

    /**
     * Notifies the current listener of completion before the player is released. The key follows
     * getManager's rules, so an empty key throws and an unseen key gets a fresh manager.
     */
    public static void release(String key) {
        if (getManager(key).listener() != null) {
            getManager(key).listener().onCompletion();
        }
        getManager(key).releaseMediaPlayer();
    }

    /**
     * Synchronized so that two threads asking for the same new tag cannot each create and register
     * their own manager.
     */
    public static synchronized CustomManager getManager(String tag) {
        if (TextUtils.isEmpty(tag))
            throw new IllegalStateException("key not be empty");
        CustomManager videoManager = managers.get(tag);
        if (videoManager == null) {
            videoManager = new CustomManager();
            videoManager.a(CustomManager::configurePlayer);
            managers.put(tag, videoManager);
        }
        return videoManager;
    }

    private static void configurePlayer(IMediaPlayer player, GSYModel currentModel) {
        // Only IjkExo2MediaPlayer instances get the custom load control; any other player keeps
        // its defaults.
        if (player instanceof IjkExo2MediaPlayer) {
            IjkExo2MediaPlayer ijkExo2MediaPlayer = (IjkExo2MediaPlayer) player;
            // Buffer targets are in milliseconds: keep 10 to 20 seconds buffered, start playback
            // once 2.5 seconds are loaded, and resume after a rebuffer once 5 seconds are loaded.
            DefaultLoadControl control = new DefaultLoadControl.Builder()
                    .setBufferDurationsMs(10 * 1000, 20 * 1000, 2500, 5000)
                    .build();
            ijkExo2MediaPlayer.setLoadControl(control);
        }
    }

    /**
     * Returns true only when a view with full_id sits under the activity's content view. In that
     * case it first hides the navigation keys and tells the tag's last listener to leave
     * fullscreen, so the caller knows the fullscreen view was handled.
     */
    public static boolean exitFullscreenIfShown(Context activity, String tag) {
        ViewGroup vp = (CommonUtil.scanForActivity(activity)).findViewById(android.R.id.content);
        final View full = vp.findViewById(R.id.full_id);
        boolean isFullscreenExist = full != null;
        if (full != null) {
            CommonUtil.hideNavKey(activity);
            if (getManager(tag).lastListener() != null) {
                getManager(tag).lastListener().onBackFullscreen();
            }
        }
        return isFullscreenExist;
    }
}
