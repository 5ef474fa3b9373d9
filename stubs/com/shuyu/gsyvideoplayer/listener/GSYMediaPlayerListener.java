// Stand-in for GSYVideoPlayer's GSYMediaPlayerListener: how a manager tells its player view that
// playback ended or that the fullscreen copy should close. No video is decoded here.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {

    void onCompletion();

    void onBackFullscreen();
}
