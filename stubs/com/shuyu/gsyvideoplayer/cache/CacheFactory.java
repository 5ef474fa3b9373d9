// Stand-in for GSYVideoPlayer's CacheFactory: keeps the ICacheManager class the app chooses and
// makes instances of it. Nothing is cached here.
package com.shuyu.gsyvideoplayer.cache;

public class CacheFactory {

    private static Class<? extends ICacheManager> sCacheManager;

    public static void setCacheManager(Class<? extends ICacheManager> cacheManager) {
        sCacheManager = cacheManager;
    }

    /** A new instance of the chosen class, or null when none was chosen. */
    public static ICacheManager getCacheManager() {
        // With no class chosen this gives null; GSYVideoPlayer falls back to its default proxy
        // cache manager.
        if (sCacheManager == null) {
            return null;
        }
        try {
            return sCacheManager.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + sCacheManager.getName(), e);
        }
    }
}
