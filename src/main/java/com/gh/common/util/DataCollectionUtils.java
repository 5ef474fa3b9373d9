/*
 * Builds one JSON record per user action for the "collection" log store. Each public method starts
 * from createRecord, adds its own fields through put and hands the record to upload, which queues
 * it with LoghubUtils. A JSONException at any step drops that one record after printing the stack
 * trace, so callers never see a failure. The search methods share uploadSearch and differ only in
 * their type.
 */
package com.gh.common.util;

import android.content.Context;
import android.os.Build;

import com.fenrovio.assistant.HaloApp;
import com.gh.common.loghub.LoghubUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User-behaviour records (clicks, follows, shares, searches, package changes, crashes). Each one
 * is a flat JSON object queued in the "collection" log store, where every top-level key becomes a
 * field of the log; LoghubUtils uploads the queue in batches.
 */
public class DataCollectionUtils {

    private static final String LOG_STORE = "collection";

    /**
     * The fields every record carries: its type, the device, channel and app version, and the
     * time in seconds.
     */
    private static JSONObject createRecord(String type) throws JSONException {
        JSONObject record = new JSONObject();
        record.put("type", type);
        record.put("device_id", HaloApp.getInstance().getGid());
        record.put("channel", HaloApp.getInstance().getChannel());
        record.put("version", PackageUtils.getVersionName());
        record.put("model", Build.MODEL);
        record.put("android_version", Build.VERSION.RELEASE);
        // Seconds, not milliseconds, like the time field that DataLogUtils writes.
        record.put("time", System.currentTimeMillis() / 1000);
        return record;
    }

    private static void upload(JSONObject record, boolean urgent) {
        // With urgent false the record waits for the next batch; only uploadError passes true.
        LoghubUtils.addJsonEvent(record, LOG_STORE, urgent);
    }

    private static void put(JSONObject record, String key, String value) throws JSONException {
        // A null value is stored as an empty string, so every record of one type has the same
        // keys. JSONObject.put with a null value would remove the key instead.
        record.put(key, value == null ? "" : value);
    }

    /**
     * A click on an entry at location in page, e.g. ("列表", "我的关注").
     */
    public static void uploadClick(Context context, String location, String page) {
        // The title passes through as null, so the record still has a title key, holding an empty
        // string.
        uploadClick(context, location, page, null);
    }

    /**
     * A click on the entry titled title at location in page.
     */
    public static void uploadClick(Context context, String location, String page, String title) {
        try {
            JSONObject record = createRecord("click");
            // For example, uploadClick(context, "列表", "我的关注") gives type click, location 列表, page
            // 我的关注 and an empty title, plus the common fields.
            put(record, "location", location);
            put(record, "page", page);
            put(record, "title", title);
            upload(record, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A follow or unfollow of a game; action is the button text, e.g. "关注" or "取消关注".
     */
    public static void uploadConcern(Context context, String gameName, String gameId, String action) {
        try {
            JSONObject record = createRecord("concern");
            put(record, "game_name", gameName);
            put(record, "game_id", gameId);
            put(record, "action", action);
            upload(record, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A share from page of the content titled title; action is e.g. "分享".
     */
    public static void uploadShare(Context context, String action, String page, String title) {
        try {
            JSONObject record = createRecord("share");
            put(record, "action", action);
            put(record, "page", page);
            put(record, "title", title);
            upload(record, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A click on a game in the results for key, searched in the way searchType names.
     */
    public static void uploadSearchClick(Context context, String key, String searchType, String page, String gameId, String gameName) {
        // Same fields as uploadSearchResult; only the type search_click tells the two apart in the
        // log.
        uploadSearch("search_click", key, searchType, page, gameId, gameName);
    }

    /**
     * A download started from the results for key, searched in the way searchType names.
     */
    public static void uploadSearchResult(Context context, String key, String searchType, String page, String gameId, String gameName) {
        // Typed search_result, so a query on type alone separates downloads from clicks.
        uploadSearch("search_result", key, searchType, page, gameId, gameName);
    }

    private static void uploadSearch(String type, String key, String searchType, String page, String gameId, String gameName) {
        // The key is the search text and search_type the way it was searched; both are stored as
        // given, with null as an empty string.
        try {
            JSONObject record = createRecord(type);
            put(record, "key", key);
            put(record, "search_type", searchType);
            put(record, "page", page);
            put(record, "game_id", gameId);
            put(record, "game_name", gameName);
            upload(record, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A package was installed, removed or replaced; type is the change as the receiver names it
     * ("安装", "卸载", "替换").
     */
    public static void uploadPackageChanged(Context context, String type, String packageName) {
        try {
            JSONObject record = createRecord("package");
            put(record, "action", type);
            put(record, "package", packageName);
            // The name and version are looked up through PackageUtils for packageName; put turns a
            // null from either lookup into an empty field.
            put(record, "app_name", PackageUtils.getAppName(packageName));
            put(record, "app_version", PackageUtils.getVersionName(packageName));
            upload(record, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A crash; the stack trace is sent at once rather than with the next batch, since the process
     * may be about to end.
     */
    public static void uploadError(Context context, String stackTrace) {
        try {
            JSONObject record = createRecord("error");
            put(record, "content", stackTrace);
            // The only record sent with urgent true.
            upload(record, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
