/*
 * Stores the amway search keywords as one JSON array string in SharedPreferences. Reads parse the
 * array into a list. insert reads the list, moves the keyword to the front, trims the list to 20
 * and writes it back. Every operation locks on the class object, so separate instances never
 * interleave their read-modify-write steps.
 */
package com.gh.gamecenter.amway.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrovio.assistant.HaloApp;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history of the amway (安利墙) game search, kept apart from the game search history: the
 * keywords, most recent first, without repeats.
 */
public class AmwaySearchDao {

    /**
     * The preferences file may hold other search histories; only the amway key is read or removed
     * here.
     */
    private static final String PREFS_NAME = "search_history";
    private static final String KEY_HISTORY = "amway_search_history";
    private static final int MAX_SIZE = 20;

    private final SharedPreferences mPreferences;

    public AmwaySearchDao() {
        mPreferences = HaloApp.getInstance().getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public List<String> getAll() {
        // The lock is on the class, not on the instance, so all AmwaySearchDao objects share it.
        synchronized (AmwaySearchDao.class) {
            List<String> list = new ArrayList<>();
            String json = mPreferences.getString(KEY_HISTORY, null);
            // A history that was never written gives an empty list, not null.
            if (json == null) {
                return list;
            }
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return list;
        }
    }

    /**
     * Puts the keyword first, removing an earlier copy; keywords beyond 20 are dropped. Empty
     * keywords are ignored.
     */
    public void insert(String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return;
        }
        // getAll takes the same monitor again, which Java allows because monitors are reentrant.
        synchronized (AmwaySearchDao.class) {
            List<String> history = getAll();
            // remove(Object) deletes the equal entry if there is one; for example, [a, b, c] with
            // b inserted becomes [b, a, c]. Keywords are stored untrimmed, so "a" and "a " count
            // as different entries.
            history.remove(keyword);
            history.add(0, keyword);
            // Only the oldest entries at the tail are dropped, one at a time, until 20 remain.
            while (history.size() > MAX_SIZE) {
                history.remove(history.size() - 1);
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a getAll right after it already sees the new order.
            mPreferences.edit().putString(KEY_HISTORY, new JSONArray(history).toString()).apply();
        }
    }

    public void clear() {
        synchronized (AmwaySearchDao.class) {
            mPreferences.edit().remove(KEY_HISTORY).apply();
        }
    }
}
