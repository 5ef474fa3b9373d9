/*
 * Keeps an in-memory list of article visit-count URLs and raises a view count inside the locally
 * cached response for one of them. addVisitUrl builds and registers the URL for an article id.
 * incrementViews later finds a registered URL containing that id, loads the cached bytes for its
 * timestamped form, adds one to the matching entry's views and writes the JSON array back to the
 * cache.
 */
package com.gh.gamecenter.manager;

import android.content.Context;

import com.gh.common.util.StringUtils;
import com.gh.common.util.TimestampUtils;
import com.gh.common.util.UrlFilterUtils;
import com.gh.gamecenter.retrofit.ObservableUtil;
import com.gh.gamecenter.retrofit.OkHttpCache;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitManager {

    private static VisitManager instance;

    /**
     * URLs registered by addVisitUrl, kept without duplicates and searched by findVisitUrl.
     */
    private List<String> visitUrls;

    private VisitManager() {
        visitUrls = new ArrayList<>();
    }

    /**
     * Runs through ObservableUtil.io. Nothing changes when no URL is registered for the id or the
     * cache has no entry; only the first entry whose id matches is raised, e.g. views 5 becomes 6.
     */
    public static void incrementViews(final Context context, final String id) {
        ObservableUtil.io(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                String url = getInstance().findVisitUrl(id);
                if (url == null) {
                    return;
                }
                // Both the cache lookup and the update use this timestamped form, so they address
                // the same entry.
                String timeUrl = TimestampUtils.addTimestamp(url);

                byte[] data = OkHttpCache.getCache(context, timeUrl);
                if (data != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(new String(data));
                        int size = jsonArray.length();
                        for (int i = 0; i < size; i ++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            if (object.getString("id").equals(id)) {
                                int views = object.getInt("views");
                                object.put("views", views + 1);
                                break;
                            }
                        }
                        OkHttpCache.updateCache(context, timeUrl, jsonArray.toString().getBytes());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, null);
    }

    /**
     * Matches by substring, returning the first registered URL that contains the id, or null.
     */
    public String findVisitUrl(String id) {
        int size = visitUrls.size();
        for (int i = 0; i < size; i ++) {
            if (visitUrls.get(i).contains(id)) {
                return visitUrls.get(i);
            }
        }
        return null;
    }

    public static VisitManager getInstance() {
        if (instance == null) {
            synchronized (VisitManager.class) {
                if (instance == null) instance = new VisitManager();
            }
        }

        return instance;
    }

    /**
     * Registering the same id twice builds the same URL, so the second call adds nothing.
     */
    public void addVisitUrl(String id) {
        String url = StringUtils.buildString("https://host.example/v4d5d0/", "articles/visits?filter=" + UrlFilterUtils.getFilterQuery("article_ids", id));
        if (!visitUrls.contains(url)) {
            visitUrls.add(url);
        }
    }
}
