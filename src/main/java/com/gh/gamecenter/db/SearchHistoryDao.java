/*
 * Stores the game search keywords as one JSON array string in a private preferences file,
 * rebuilding the list on every read and rewriting it whole on every change. add, getAll and
 * deleteAll serialize on the class lock, while readList and writeList are package-level helpers
 * shared with AskSearchHistoryDao, which uses its own file and lock.
 */
package com.gh.gamecenter.db;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Game search history: the keywords searched, most recent first, without repeats.
 */
public class SearchHistoryDao {

    private static final String PREFS_NAME = "search_history";
    private static final String KEY_HISTORY = "game_search_history";
    private static final int MAX_SIZE = 20;

    private final SharedPreferences mPreferences;

    public SearchHistoryDao(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Puts the keyword first, removing an earlier copy; the oldest keywords beyond 20 are dropped.
     * Empty keywords are ignored.
     */
    public void add(String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return;
        }
        synchronized (SearchHistoryDao.class) {
            List<String> history = readList(mPreferences, KEY_HISTORY);
            // Exact-string removal: with 20 entries, a new keyword makes 21 and the loop drops the
            // last, the oldest one, while re-adding an existing keyword keeps the size.
            history.remove(keyword);
            history.add(0, keyword);
            while (history.size() > MAX_SIZE) {
                history.remove(history.size() - 1);
            }
            writeList(mPreferences, KEY_HISTORY, history);
        }
    }

    public List<String> getAll() {
        synchronized (SearchHistoryDao.class) {
            // Returns a freshly built list each time, so changing it does not save anything.
            return readList(mPreferences, KEY_HISTORY);
        }
    }

    public void deleteAll() {
        synchronized (SearchHistoryDao.class) {
            mPreferences.edit().remove(KEY_HISTORY).apply();
        }
    }

    static List<String> readList(SharedPreferences preferences, String key) {
        List<String> list = new ArrayList<>();
        String json = preferences.getString(key, null);
        // A missing key yields an empty list rather than null.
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

    static void writeList(SharedPreferences preferences, String key, List<String> list) {
        // The whole list replaces the stored value; apply() commits the memory copy at once and
        // writes to disk asynchronously.
        preferences.edit().putString(key, new JSONArray(list).toString()).apply();
    }
}
