/*
 * Builds user-behaviour events as JSON and hands them to LoghubUtils for the collection store. It
 * also tells LoghubUtils to send saved events when collection starts or stops. The singleton holds
 * only an on/off flag, so repeated start or stop calls send once; onEvent is static and does not
 * read that flag. Each event is the caller's map flattened into string fields, plus common user,
 * device, channel, version and time fields.
 */
package com.gh.gamecenter.manager;

import android.content.Context;

import com.gh.common.exposure.meta.MetaUtil;
import com.gh.common.loghub.LoghubUtils;
import com.gh.common.util.PackageUtils;
import com.fenrovio.assistant.HaloApp;
import com.fenvifen.utils.Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects user-behaviour events (clicks, views) into the "collection" log store. Events are
 * buffered by LoghubUtils; while collection runs the buffer is flushed when the app starts and
 * when it closes.
 */
public class DataCollectionManager {

    private static final String LOG_STORE = "collection";

    /**
     * volatile, together with the double check in getInstance, lets a second thread see the
     * finished instance without taking the lock.
     */
    private static volatile DataCollectionManager sInstance;

    private final Context mContext;

    /**
     * Makes start and stop one-shot: a second start before a stop sends nothing.
     */
    private boolean mCollecting;

    private DataCollectionManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static DataCollectionManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DataCollectionManager.class) {
                if (sInstance == null) {
                    sInstance = new DataCollectionManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts collecting; events left over from an earlier run are uploaded now.
     */
    public void startCollection() {
        if (mCollecting) {
            return;
        }
        mCollecting = true;
        LoghubUtils.INSTANCE.commitSavedLoghubEvents();
    }

    /**
     * Stops collecting and uploads what was gathered in this run.
     */
    public void stopCollection() {
        if (!mCollecting) {
            return;
        }
        mCollecting = false;
        LoghubUtils.INSTANCE.commitSavedLoghubEvents();
    }

    /**
     * Records one event of the given type, e.g. ("click-item", {page, news, news_id}). The map's
     * entries become top-level fields next to the common user and device fields.
     */
    public static void onEvent(Context context, String type, Map<String, Object> data) {
        if (context == null || type == null) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put("type", type);
            if (data != null) {
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    // Values are stored as strings and null as "", so {"count": 3} gives
                    // "count":"3".
                    event.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
                }
            }
            // The common fields are written after the map, so a map key such as "time" or
            // "user_id" is overwritten. "type" is written first, so a "type" key in the map
            // replaces the event type.
            event.put("user_id", UserManager.getInstance().getUserId());
            event.put("imei", MetaUtil.getImei());
            event.put("channel", HaloApp.getInstance().getChannel());
            event.put("version", PackageUtils.getVersionName());
            event.put("time", Utils.getTime(context.getApplicationContext()));
        } catch (JSONException e) {
            e.printStackTrace();
            // A failed put drops the whole event rather than sending it half-built.
            return;
        }
        LoghubUtils.addJsonEvent(event, LOG_STORE, false);
    }
}
