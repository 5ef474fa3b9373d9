// Stand-in for GSYVideoPlayer's GSYVideoBaseManager: no video is decoded here. The manager keeps the
// play request it was given (url, start position, looping, cache), makes a media player object
// through its IPlayerManager and tells the init-success listener about it, keeps the current and
// last player-view listeners, a current position (moved only by seeks) and a buffer point (nothing
// buffers, so it stays 0 unless set), and forgets the request on release.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.model.GSYModel;
import com.shuyu.gsyvideoplayer.player.IPlayerInitSuccessListener;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class GSYVideoBaseManager implements GSYVideoViewBridge {

    /** Buffered percentage of the current stream. The app reads this field reflectively by name. */
    protected int bufferPoint;

    private IPlayerManager playerManager;
    private IMediaPlayer mediaPlayer;
    private IPlayerInitSuccessListener playerInitSuccessListener;
    private GSYMediaPlayerListener listener;
    private GSYMediaPlayerListener lastListener;
    private GSYModel model;
    private long currentPosition;
    private boolean playing;
    private boolean needMute;

    /** Sets the manager up: takes its IPlayerManager from a(). */
    protected void d() {
        playerManager = a();
    }

    /** The IPlayerManager this manager uses: by default the one chosen in PlayerFactory. */
    protected IPlayerManager a() {
        return PlayerFactory.getPlayManager();
    }

    /** Sets the listener told about every media player this manager makes. */
    public void a(IPlayerInitSuccessListener listener) {
        playerInitSuccessListener = listener;
    }

    @Override
    public void prepare(String url, long seekOnStart, boolean looping, boolean cacheWithPlay) {
        // Builds the player at once on the calling thread and never calls onPrepared on the
        // listener; GSYVideoPlayer prepares on a handler thread and reports back through the
        // listener.
        releaseMediaPlayer();
        model = new GSYModel(url, looping, cacheWithPlay);
        currentPosition = seekOnStart;
        if (playerManager == null) {
            playerManager = a();
        }
        if (playerManager != null) {
            mediaPlayer = playerManager.initVideoPlayer(model);
            if (playerInitSuccessListener != null) {
                playerInitSuccessListener.onPlayerInitSuccess(mediaPlayer, model);
            }
        }
    }

    @Override
    public void start() {
        // Only sets the flag; GSYVideoPlayer also starts its media player.
        playing = model != null;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void seekTo(long position) {
        currentPosition = position;
    }

    @Override
    public long getCurrentPosition() {
        // Gives the last start or seek position, which does not move during playback;
        // GSYVideoPlayer asks its player.
        return currentPosition;
    }

    @Override
    public void releaseMediaPlayer() {
        if (playerManager != null) {
            playerManager.release();
        }
        mediaPlayer = null;
        model = null;
        playing = false;
        currentPosition = 0;
        bufferPoint = 0;
    }

    @Override
    public GSYMediaPlayerListener listener() {
        return listener;
    }

    @Override
    public GSYMediaPlayerListener lastListener() {
        return lastListener;
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setLastListener(GSYMediaPlayerListener listener) {
        this.lastListener = listener;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    /** The request being played, or null when there is none. */
    public GSYModel getModel() {
        return model;
    }

    /** The media player made for the current request, or null. */
    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /** True between start() and pause()/release(). */
    public boolean isPlaying() {
        return playing;
    }
}
