/*
 * Keeps a size-limited disk cache of video streams and warms it by downloading the start of each
 * url in the background. preload builds a cache-backed HTTP data source and hands a CacheWriter to
 * the shared thread pool. Running writers are tracked in preloadTasks, keyed by url, so that
 * release and clear can cancel them. getCacheSize reads back how much of a url the cache holds,
 * and clear empties both the running tasks and the cache.
 */
package com.gh.download.cache

import android.net.Uri
import com.gh.common.AppExecutor
import com.fenrovio.assistant.HaloApp
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Disk cache of the video stream: the head of the next videos is downloaded ahead of time
 * (preload), so a swipe to them starts without waiting. Entries are keyed by the video url; the
 * cache keeps at most MAX_CACHE_SIZE bytes and evicts the least recently used videos first.
 */
object ExoCacheManager {

    /**
     * Subdirectory under the app's cacheDir where the cache files and index live.
     */
    private const val CACHE_DIR = "exo_video_cache"

    /**
     * 512 × 1024 × 1024 = 536,870,912 bytes, the limit handed to the LRU evictor.
     */
    private const val MAX_CACHE_SIZE = 512L * 1024 * 1024

    // 每个视频预加载的字节数
    private const val PRELOAD_SIZE = 1024L * 1024

    /**
     * Built on first use by any method below, and built only once, because this object owns the
     * single SimpleCache for this directory.
     */
    private val cache: SimpleCache by lazy {
        val context = HaloApp.getInstance().application
        SimpleCache(File(context.cacheDir, CACHE_DIR),
                LeastRecentlyUsedCacheEvictor(MAX_CACHE_SIZE),
                ExoDatabaseProvider(context))
    }

    // 正在预加载的任务，key 为视频地址
    private val preloadTasks = ConcurrentHashMap<String, CacheWriter>()

    /**
     * Downloads the first PRELOAD_SIZE bytes of the video into the cache on a background thread.
     * A url that is empty or already preloading is skipped; a failed download is dropped silently.
     */
    @JvmStatic
    fun preload(url: String?) {
        // The url is also the map key, so this check keeps one writer per url at a time.
        if (url.isNullOrEmpty() || preloadTasks.containsKey(url)) return

        val dataSource = CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true))
                .createDataSource()
        // Position 0 with length PRELOAD_SIZE asks for only the first 1,048,576 bytes; a shorter
        // video simply ends sooner.
        val dataSpec = DataSpec(Uri.parse(url), 0, PRELOAD_SIZE)
        val writer = CacheWriter(dataSource, dataSpec, null, null)
        // The writer is registered before the task is queued, so a release that comes before the
        // task runs can already cancel it.
        preloadTasks[url] = writer

        AppExecutor.cachedThreadPool.execute {
            try {
                writer.cache()
            } catch (e: Exception) {
                // 取消或网络错误，已缓存的部分保留
            } finally {
                // The two-argument remove drops the entry only while it still maps to this writer,
                // so a newer writer for the same url stays tracked.
                preloadTasks.remove(url, writer)
            }
        }
    }

    /**
     * Stops the preload of this video, if one is running; what was already cached stays.
     */
    @JvmStatic
    fun release(url: String?) {
        if (url.isNullOrEmpty()) return
        // Cancelling makes writer.cache() stop with an exception, which the catch in preload
        // swallows; its finally then finds nothing left to remove.
        preloadTasks.remove(url)?.cancel()
    }

    /**
     * Stops every preload and drops all cached videos.
     */
    @JvmStatic
    fun clear() {
        // The keys are copied first, because release removes entries from the map while the loop
        // runs.
        val urls = ArrayList(preloadTasks.keys)
        urls.forEach { release(it) }
        AppExecutor.cachedThreadPool.execute {
            try {
                // This runs on the pool because removing resources touches the disk; the keys are
                // copied so the cache's key set is not changed while it is being iterated.
                ArrayList(cache.keys).forEach { cache.removeResource(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Bytes of this video held in the cache (0 when nothing is cached).
     */
    @JvmStatic
    fun getCacheSize(url: String?): Long {
        if (url.isNullOrEmpty()) return 0L
        return try {
            // C.LENGTH_UNSET means up to the end of the resource; for example, after a finished
            // preload of a long video this is at least 1,048,576.
            cache.getCachedBytes(url, 0, C.LENGTH_UNSET.toLong())
        } catch (e: Exception) {
            0L
        }
    }
}
