// Stand-in for GSYVideoPlayer's GSYModel: the play request a manager hands to its media player (url,
// looping, cache). No video is decoded here.
package com.shuyu.gsyvideoplayer.model;

public class GSYModel {

    private final String url;
    private final boolean looping;
    private final boolean cacheWithPlay;

    public GSYModel(String url, boolean looping, boolean cacheWithPlay) {
        this.url = url;
        this.looping = looping;
        this.cacheWithPlay = cacheWithPlay;
    }

    public String getUrl() {
        return url;
    }

    public boolean isLooping() {
        return looping;
    }

    public boolean isCacheWithPlay() {
        return cacheWithPlay;
    }
}
