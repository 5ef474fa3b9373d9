/*
 * Stores the package names sent by the server in the default preferences and answers whether a
 * package is among them. A full load clears the set and its markers, then requests pages from page
 * 1 with a since time of 0; an incremental fetch sends the stored update time instead. Each
 * non-empty page is merged into the set and the next page is requested. An empty page ends the
 * chain and records the time of that last request, plus the init-over markers for a full load. A
 * static lock serialises reads and the read-modify-write of the set.
 */
package com.gh.gamecenter.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.fenvifen.utils.Utils;

import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.HttpException;

/**
 * Keeps the set of package names that take part in game detection ("filter" packages). Only
 * installed packages in this set are looked up as games once the set has been loaded in full.
 * The set lives in the default preferences, so it survives restarts.
 */
public class FilterManager {

    private static final String KEY_PACKAGES = "filter_packages";
    private static final String KEY_INIT_OVER = "filter_init_over";
    private static final String KEY_LOADED_V2D4 = "isLoadFilterV2d4";
    private static final String KEY_UPDATE_TIME = "filter_update_time";

    /**
     * The lock is static, so all FilterManager instances share it, as they share the same
     * preferences file.
     */
    private static final Object LOCK = new Object();

    private final Context mContext;
    private final SharedPreferences mPreferences;

    public FilterManager(Context context) {
        mContext = context.getApplicationContext();
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    /**
     * True once a full load has finished; before that nothing can be treated as filtered.
     */
    public boolean isInitOver() {
        return mPreferences.getBoolean(KEY_INIT_OVER, false);
    }

    public boolean isFiltered(String packageName) {
        if (packageName == null) {
            return false;
        }
        synchronized (LOCK) {
            // Reading under the lock means a check never lands between the read and the write in
            // savePackages.
            return mPreferences.getStringSet(KEY_PACKAGES, new HashSet<>()).contains(packageName);
        }
    }

    /**
     * Drops the stored set and loads it again in full, page by page from the first page.
     */
    public void initFilter() {
        synchronized (LOCK) {
            // The init-over flag is cleared together with the set, so isInitOver stays false for
            // the whole reload.
            mPreferences.edit()
                    .remove(KEY_PACKAGES)
                    .putBoolean(KEY_INIT_OVER, false)
                    .putLong(KEY_UPDATE_TIME, 0)
                    .apply();
        }
        // A since time of 0 asks for every package, starting at page 1.
        loadPage(0, 1, true);
    }

    /**
     * Fetches the packages added since the last successful fetch, starting at the given page
     * (0 or less means the first page).
     */
    public void fetchFilter(int page) {
        // fetchFilter(0) and fetchFilter(-3) both start at page 1 with the stored since time.
        long since = mPreferences.getLong(KEY_UPDATE_TIME, 0);
        loadPage(since, page <= 0 ? 1 : page, false);
    }

    private void loadPage(final long since, final int page, final boolean fullLoad) {
        // The time is taken before the request, so the stored value marks when the final empty
        // page was asked for, and the next fetch starts from there.
        final long requestTime = Utils.getTime(mContext);
        RetrofitManager.getInstance(mContext).getApi()
                .getFilterPackages(since, page)
                .subscribeOn(Schedulers.io())
                .subscribe(new Response<List<String>>() {
                    @Override
                    public void onResponse(List<String> response) {
                        if (response == null || response.isEmpty()) {
                            onLoadOver(requestTime, fullLoad);
                            return;
                        }
                        savePackages(response);
                        // A page is followed by the next one until an empty page arrives.
                        loadPage(since, page + 1, fullLoad);
                    }

                    @Override
                    public void onFailure(HttpException httpException) {
                        // The update time is not moved on, so the next fetch asks for the same
                        // changes again.
                    }
                });
    }

    private void savePackages(List<String> packages) {
        synchronized (LOCK) {
            // The set from getStringSet is copied before adding, because the preferences' own
            // instance must not be changed in place.
            Set<String> stored = new HashSet<>(mPreferences.getStringSet(KEY_PACKAGES, new HashSet<>()));
            stored.addAll(packages);
            mPreferences.edit().putStringSet(KEY_PACKAGES, stored).apply();
        }
    }

    private void onLoadOver(long requestTime, boolean fullLoad) {
        SharedPreferences.Editor editor = mPreferences.edit().putLong(KEY_UPDATE_TIME, requestTime);
        if (fullLoad) {
            // Only a full load marks the set complete; an incremental fetch just moves the update
            // time on.
            editor.putBoolean(KEY_INIT_OVER, true).putBoolean(KEY_LOADED_V2D4, true);
        }
        editor.apply();
    }
}
