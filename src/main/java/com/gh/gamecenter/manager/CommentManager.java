/*
 * Adds one to comment counters inside cached article responses, so cached pages agree with a
 * comment the user just posted. Each method builds the request URL, reads the cached bytes stored
 * under it, edits the JSON and writes the result back. All of this runs inside ObservableUtil.io,
 * so the disk work stays off the caller's thread. Nothing is fetched from the network, and a body
 * that fails to parse is left as it was.
 */
package com.gh.gamecenter.manager;

import android.content.Context;

import com.gh.common.util.TimestampUtils;
import com.gh.gamecenter.retrofit.ObservableUtil;
import com.gh.gamecenter.retrofit.OkHttpCache;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the cached article responses in step after the user posts a comment, so that pages read
 * from the OkHttp cache show the new comment count without a refetch.
 */
public class CommentManager {

    private static final String API_HOST = "https://and-api.service.example/v4d5d0/";

    /**
     * Adds one to "commentnum" in the cached rich digest of the article. Runs on an IO thread and
     * does nothing when the digest is not cached.
     */
    public static void updateCommentCache(final Context context, final String newsId) {
        // Null input returns at once, without scheduling any work.
        if (context == null || newsId == null) {
            return;
        }
        // The background task uses only the application context and the ID, so it keeps no
        // reference to the caller's context.
        final Context appContext = context.getApplicationContext();
        ObservableUtil.io(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // The lookup finds an entry only if this URL, after addTimestamp, equals the URL
                // of the request that filled the cache.
                String url = TimestampUtils.addTimestamp(API_HOST + "articles/" + newsId + "/rich_digest");
                byte[] data = OkHttpCache.getCache(appContext, url);
                if (data == null) {
                    return;
                }
                try {
                    JSONObject digest = new JSONObject(new String(data));
                    // A missing field counts as 0: {"commentnum":4} becomes 5, and a digest
                    // without the field gets 1.
                    digest.put("commentnum", digest.optInt("commentnum", 0) + 1);
                    OkHttpCache.updateCache(appContext, url, digest.toString().getBytes());
                } catch (JSONException exception) {
                    // A body that is not valid JSON is only logged and stays in the cache
                    // unchanged.
                    exception.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * Adds one to "num" of the first entry in the cached comment-count response of the article.
     * Runs on an IO thread and does nothing when the count is not cached.
     */
    public static void updateCommentNum(final Context context, final String newsId) {
        if (context == null || newsId == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        ObservableUtil.io(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                String url = TimestampUtils.addTimestamp(API_HOST + "articles/" + newsId + "/comment_num");
                byte[] data = OkHttpCache.getCache(appContext, url);
                if (data == null) {
                    return;
                }
                try {
                    // The response is an array and only its first object is counted: [{"num":2}]
                    // becomes [{"num":3}]. An empty array is not rewritten.
                    JSONArray array = new JSONArray(new String(data));
                    if (array.length() > 0) {
                        JSONObject entry = array.getJSONObject(0);
                        entry.put("num", entry.optInt("num", 0) + 1);
                        OkHttpCache.updateCache(appContext, url, array.toString().getBytes());
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }
        }, null);
    }
}
