// Stand-in for GSYVideoPlayer's GSYVideoViewBridge: what a player view asks of its manager. No video
// is decoded here; the manager only keeps what the view hands it.
package com.shuyu.gsyvideoplayer.video.base;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public interface GSYVideoViewBridge {

    long getCurrentPosition();

    void releaseMediaPlayer();

    void pause();

    /** Takes a play request: the url, where to start, and the looping and cache settings. */
    void prepare(String url, long seekOnStart, boolean looping, boolean cacheWithPlay);

    void start();

    void seekTo(long position);

    GSYMediaPlayerListener listener();

    GSYMediaPlayerListener lastListener();

    void setListener(GSYMediaPlayerListener listener);

    void setLastListener(GSYMediaPlayerListener listener);
}
