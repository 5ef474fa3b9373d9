/*
 * Keeps two in-memory maps from platform code to display name and to icon URL. The constructor
 * fills them from the JSON saved under SP_KEY in SPUtils' own store. refresh() fetches a new
 * array, and only when load() parses it are the maps swapped and the same text saved back, so
 * memory and storage hold the same list. load() builds fresh maps and assigns them whole, so
 * readers on other threads never see a half-filled map.
 */
package com.gh.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.gh.gamecenter.retrofit.JSONArrayResponse;
import com.gh.gamecenter.retrofit.RetrofitManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Display names and icons of the download platforms (the "platform" code of an apk). The list
 * comes from the server, is kept in the app's preferences and is read from there at start-up, so
 * names are known offline too.
 */
public class PlatformUtils {

    private static final String SP_KEY = "platform_list";

    /**
     * volatile is needed for the double-checked locking in getInstance to publish a fully built
     * object.
     */
    private static volatile PlatformUtils sInstance;

    private final Context mContext;
    /**
     * Never changed in place, only replaced by load(). volatile makes a swap done on the main
     * thread by refresh() visible to readers on other threads.
     */
    private volatile Map<String, String> mNames = new HashMap<>();
    private volatile Map<String, String> mIcons = new HashMap<>();

    private PlatformUtils(Context context) {
        // The application context, so the singleton holds on to no activity.
        mContext = context.getApplicationContext();
        // A missing key reads as "", which load() rejects, so the maps stay empty until a refresh
        // succeeds.
        load(SPUtils.getString(SP_KEY));
    }

    /**
     * Only the context of the first call is used; contexts passed later are ignored.
     */
    public static PlatformUtils getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PlatformUtils.class) {
                if (sInstance == null) {
                    sInstance = new PlatformUtils(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * The display name of the platform code, or null for an empty or unknown code.
     */
    public String getPlatformName(String platform) {
        return TextUtils.isEmpty(platform) ? null : mNames.get(platform);
    }

    /**
     * The icon URL of the platform code, or null for an empty or unknown code.
     */
    public String getPlatformIcon(String platform) {
        return TextUtils.isEmpty(platform) ? null : mIcons.get(platform);
    }

    /**
     * Fetches the platform list, replaces the one in memory and in the preferences, and records
     * today as the last refresh ("refresh_time", yyyy-MM-dd, in the default preferences). A failed
     * fetch keeps the old list.
     */
    public void refresh() {
        RetrofitManager.getInstance(mContext).getApi()
                .getGamePlatform()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JSONArrayResponse() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The text is saved only after a successful parse, so a malformed response
                        // cannot overwrite a good stored list.
                        if (load(response.toString())) {
                            SPUtils.setString(SP_KEY, response.toString());
                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                            preferences.edit()
                                    .putString("refresh_time", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()))
                                    .apply();
                        }
                    }
                });
    }

    /**
     * Reads a list like [{"code": "xx", "name": "官方版", "icon": "https://..."}]. Returns false and
     * keeps the current maps when the text is not such a list.
     */
    private boolean load(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONArray array = new JSONArray(json);
            Map<String, String> names = new HashMap<>();
            Map<String, String> icons = new HashMap<>();
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws JSONException when an element is not an object, which
                // aborts the whole load and keeps the old maps.
                JSONObject item = array.getJSONObject(i);
                // optString gives "" for a missing code, so such entries are skipped below.
                String code = item.optString("code");
                if (TextUtils.isEmpty(code)) {
                    continue;
                }
                // A missing name falls back to the code itself, so {"code":"xx"} maps xx to "xx".
                // A repeated code keeps the later entry.
                names.put(code, item.optString("name", code));
                String icon = item.optString("icon");
                // Empty icons are not stored, so getPlatformIcon gives null rather than "".
                if (!TextUtils.isEmpty(icon)) {
                    icons.put(code, icon);
                }
            }
            // Assigned only after the whole array has parsed, so a failure part-way leaves the old
            // maps untouched.
            mNames = names;
            mIcons = icons;
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
