// Stand-in for GSYVideoPlayer's ExoPlayerCacheManager: only a type here; nothing is cached.
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.cache.ICacheManager;

/**
 * Empty, unlike GSYVideoPlayer's, which caches media.
 */
public class ExoPlayerCacheManager implements ICacheManager {

    public ExoPlayerCacheManager() {
    }
}
