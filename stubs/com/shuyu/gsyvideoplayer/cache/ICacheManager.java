// Stand-in for GSYVideoPlayer's ICacheManager: only a type here (nothing is cached, no video is
// decoded).
package com.shuyu.gsyvideoplayer.cache;

/**
 * Declares no methods, unlike GSYVideoPlayer's interface, which declares the cache calls.
 */
public interface ICacheManager {
}
