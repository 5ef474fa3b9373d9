/*
 * Keeps one JSON-array string per community in its own private preferences file, under the key
 * community_ plus the id, and reuses SearchHistoryDao's read and write helpers. Every read and
 * write runs under this class's lock, so two instances in one process cannot interleave a
 * read-modify-write of the same list.
 */
package com.gh.gamecenter.db;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

/**
 * Question-and-answer search history, kept per community: the keywords searched there, most
 * recent first, without repeats.
 */
public class AskSearchHistoryDao {

    private static final String PREFS_NAME = "ask_search_history";
    private static final String KEY_PREFIX = "community_";
    private static final int MAX_SIZE = 20;

    private final SharedPreferences mPreferences;

    public AskSearchHistoryDao(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Puts the keyword first in the community's history, removing an earlier copy; the oldest
     * keywords beyond 20 are dropped. Empty keywords are ignored.
     */
    public void add(String keyword, String communityId) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return;
        }
        String key = KEY_PREFIX + communityId;
        synchronized (AskSearchHistoryDao.class) {
            List<String> history = SearchHistoryDao.readList(mPreferences, key);
            // Removal matches the exact string, so "abc" and " abc" stay separate entries; with
            // [a, b, c], adding b gives [b, a, c].
            history.remove(keyword);
            history.add(0, keyword);
            while (history.size() > MAX_SIZE) {
                history.remove(history.size() - 1);
            }
            SearchHistoryDao.writeList(mPreferences, key, history);
        }
    }

    public List<String> getAll(String communityId) {
        synchronized (AskSearchHistoryDao.class) {
            // A community with nothing saved yields an empty list, never null.
            return SearchHistoryDao.readList(mPreferences, KEY_PREFIX + communityId);
        }
    }

    /**
     * Clears the history of every community.
     */
    public void deleteAll() {
        synchronized (AskSearchHistoryDao.class) {
            // clear() drops every key in this preferences file; apply() updates the in-memory copy
            // at once and writes to disk later.
            mPreferences.edit().clear().apply();
        }
    }
}
