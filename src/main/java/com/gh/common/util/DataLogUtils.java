/*
 * Writes operational events to the "common" log store. Each public method names its event and
 * passes its fields as alternating key and value strings to upload. upload adds the common fields
 * and queues the object with LoghubUtils as non-urgent.
 */
package com.gh.common.util;

import android.content.Context;

import com.fenrovio.assistant.HaloApp;
import com.gh.common.loghub.LoghubUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Operational logs (game pages opened, downloads started, hot tags used, the app's own update
 * prompt). Each is a flat JSON object with an "event" field, queued in the "common" log store.
 */
public class DataLogUtils {

    private static final String LOG_STORE = "common";

    private static void upload(String event, String... keyValues) {
        JSONObject log = new JSONObject();
        try {
            log.put("event", event);
            log.put("device_id", HaloApp.getInstance().getGid());
            log.put("channel", HaloApp.getInstance().getChannel());
            log.put("version", PackageUtils.getVersionName());
            log.put("time", System.currentTimeMillis() / 1000);
            // Pairs are read two at a time, and an odd count drops the last key: ("tag", "a",
            // "extra") adds only tag = a. Null values become empty strings, so the key stays in
            // the log.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                log.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A record that failed to build is not queued at all.
            return;
        }
        LoghubUtils.addJsonEvent(log, LOG_STORE, false);
    }

    /**
     * A game was opened, or its download button used, from entrance.
     */
    public static void uploadGameLog(Context context, String gameId, String gameName, String entrance) {
        // Three pairs, so the log gets game_id, game_name and entrance besides the common fields.
        upload("game", "game_id", gameId, "game_name", gameName, "entrance", entrance);
    }

    /**
     * A download of the game was started from the page named by source.
     */
    public static void uploadDownloadLog(Context context, String gameId, String gameName, String source) {
        upload("download", "game_id", gameId, "game_name", gameName, "source", source);
    }

    /**
     * A hot search tag was clicked.
     */
    public static void uploadHotTagLog(Context context, String tagName) {
        // One pair: the record carries event hot_tag and the field tag.
        upload("hot_tag", "tag", tagName);
    }

    /**
     * A step of the app's own update: "notice" when the update prompt is shown, "install" when
     * the downloaded update is sent to the installer.
     */
    public static void uploadUpdateLog(Context context, String action) {
        upload("update", "action", action);
    }
}
