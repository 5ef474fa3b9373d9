// Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder: keeps the options the app sets and hands them
// to a player in build(). No video is decoded here.
package com.shuyu.gsyvideoplayer.builder;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Unlike the library's builder, whose build sets each option on the player itself, this stub keeps
 * the options in its fields and hands the whole builder to the player through one applyOptions
 * call, where the player reads them back through the getters.
 */
public class GSYVideoOptionBuilder {

    private boolean isTouchWigetFull = true;
    private boolean isTouchWiget = true;
    private boolean rotateViewAuto = true;
    private boolean showFullAnimation = true;
    private float seekRatio = 1f;
    private String url;
    private boolean cacheWithPlay;
    private boolean rotateWithSystem = true;
    private boolean releaseWhenLossAudio = true;
    private boolean looping;
    private VideoAllCallBack videoAllCallBack;

    public GSYVideoOptionBuilder() {
    }

    public GSYVideoOptionBuilder setIsTouchWigetFull(boolean isTouchWigetFull) {
        this.isTouchWigetFull = isTouchWigetFull;
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
        return this;
    }

    public GSYVideoOptionBuilder setSeekRatio(float seekRatio) {
        this.seekRatio = seekRatio;
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        this.cacheWithPlay = cacheWithPlay;
        return this;
    }

    public GSYVideoOptionBuilder setRotateWithSystem(boolean rotateWithSystem) {
        this.rotateWithSystem = rotateWithSystem;
        return this;
    }

    public GSYVideoOptionBuilder setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        this.releaseWhenLossAudio = releaseWhenLossAudio;
        return this;
    }

    public GSYVideoOptionBuilder setLooping(boolean looping) {
        this.looping = looping;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
        return this;
    }

    /** Hands these options to the player. */
    public void build(StandardGSYVideoPlayer player) {
        player.applyOptions(this);
    }

    public boolean isTouchWigetFull() {
        return isTouchWigetFull;
    }

    public boolean isTouchWiget() {
        return isTouchWiget;
    }

    public boolean isRotateViewAuto() {
        return rotateViewAuto;
    }

    public boolean isShowFullAnimation() {
        return showFullAnimation;
    }

    public float getSeekRatio() {
        return seekRatio;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCacheWithPlay() {
        return cacheWithPlay;
    }

    public boolean isRotateWithSystem() {
        return rotateWithSystem;
    }

    public boolean isReleaseWhenLossAudio() {
        return releaseWhenLossAudio;
    }

    public boolean isLooping() {
        return looping;
    }

    public VideoAllCallBack getVideoAllCallBack() {
        return videoAllCallBack;
    }
}
