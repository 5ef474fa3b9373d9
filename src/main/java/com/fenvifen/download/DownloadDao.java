/*
 * Keeps download records in one SQLite table, behind a process-wide singleton with an in-memory
 * map in front of it. Reads go to the map first and fall back to the table until getAll has loaded
 * every row; after that the map alone counts as complete. Saves update the map and then replace
 * the row, while deletes remove both. Database errors are printed and never reach the caller.
 */
package com.fenvifen.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stores DownloadEntity records in a small SQLite table, one JSON row per url. Records read once
 * stay in a memory cache, so the frequent progress saves and lookups of a running download do not
 * read the database again. All methods may be called from any thread.
 */
public class DownloadDao {

    private static final String DB_NAME = "download.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "download";
    private static final String COLUMN_URL = "url";
    private static final String COLUMN_DATA = "data";
    private static final String COLUMN_UPDATE_TIME = "update_time";

    /**
     * volatile makes a fully built instance visible to threads that read it outside the lock in
     * getInstance.
     */
    private static volatile DownloadDao instance;

    private final DbHelper dbHelper;
    private final Gson gson = new Gson();
    private final Map<String, DownloadEntity> cache = new ConcurrentHashMap<>();
    /**
     * Once true, a url missing from the map counts as not stored and the table is not asked again.
     */
    private volatile boolean allLoaded = false;

    private DownloadDao(Context context) {
        dbHelper = new DbHelper(context.getApplicationContext());
    }

    public static DownloadDao getInstance(Context context) {
        // The outer check skips the lock once the instance exists, and the inner one stops two
        // threads from both creating it. Only the first caller's context is ever used.
        if (instance == null) {
            synchronized (DownloadDao.class) {
                if (instance == null) {
                    instance = new DownloadDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * Loads the stored record of this url into the memory cache, so the transfer that follows
     * works on it without reading the database again.
     */
    public void prepare(String url) {
        // An already cached url costs no read; a url with no row leaves the map unchanged.
        if (url == null || cache.containsKey(url)) {
            return;
        }
        DownloadEntity entity = query(url);
        if (entity != null) {
            cache.put(url, entity);
        }
    }

    /**
     * The stored record for this url, or null when there is none.
     */
    public DownloadEntity get(String url) {
        if (url == null) {
            return null;
        }
        DownloadEntity entity = cache.get(url);
        // Before getAll has run, a miss reads the row and caches it; afterwards a miss returns
        // null at once.
        if (entity == null && !allLoaded) {
            entity = query(url);
            if (entity != null) {
                cache.put(url, entity);
            }
        }
        return entity;
    }

    /**
     * Every stored record, in the order the downloads were started.
     */
    public List<DownloadEntity> getAll() {
        if (!allLoaded) {
            synchronized (this) {
                if (!allLoaded) {
                    for (DownloadEntity entity : queryAll()) {
                        // Entities already in memory are newer than their rows.
                        if (!cache.containsKey(entity.getUrl())) {
                            cache.put(entity.getUrl(), entity);
                        }
                    }
                    allLoaded = true;
                }
            }
        }
        // The map has no order, so the list is sorted by start time on each call: records started
        // at 300 and 100 come back as 100, 300.
        List<DownloadEntity> list = new ArrayList<>(cache.values());
        Collections.sort(list, (o1, o2) -> Long.compare(o1.getStartTime(), o2.getStartTime()));
        return list;
    }

    /**
     * Inserts the record, or replaces the stored one with the same url.
     */
    public void save(DownloadEntity entity) {
        if (entity == null || entity.getUrl() == null) {
            return;
        }
        // The time is set before caching and writing, so the JSON and the update_time column carry
        // the same value.
        entity.setUpdateTime(System.currentTimeMillis());
        // The map changes first, so readers see the new record even when the table write below
        // fails.
        cache.put(entity.getUrl(), entity);
        write(entity);
    }

    /**
     * Writes the record only when one is stored for its url, so a late update from a running
     * transfer cannot bring back a deleted record.
     */
    public void update(DownloadEntity entity) {
        // get decides here: a deleted url is gone from both the map and the table, so get returns
        // null and nothing is written.
        if (entity == null || get(entity.getUrl()) == null) {
            return;
        }
        save(entity);
    }

    public void delete(String url) {
        if (url == null) {
            return;
        }
        // The map entry goes first; a failed table delete below is only printed.
        cache.remove(url);
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(TABLE, COLUMN_URL + " = ?", new String[]{url});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void write(DownloadEntity entity) {
        try {
            ContentValues values = new ContentValues();
            values.put(COLUMN_URL, entity.getUrl());
            // The whole entity goes into one JSON column; its url and update time are also copied
            // into their own columns, for the key and for the ordering.
            values.put(COLUMN_DATA, gson.toJson(entity));
            values.put(COLUMN_UPDATE_TIME, entity.getUpdateTime());
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // CONFLICT_REPLACE swaps out the row with the same url key instead of failing, so the
            // table keeps one row per url.
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private DownloadEntity query(String url) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.query(TABLE, new String[]{COLUMN_DATA}, COLUMN_URL + " = ?", new String[]{url},
                    null, null, null);
            if (cursor.moveToFirst()) {
                return parse(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private List<DownloadEntity> queryAll() {
        List<DownloadEntity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.query(TABLE, new String[]{COLUMN_DATA}, null, null, null, null,
                    COLUMN_UPDATE_TIME + " ASC");
            while (cursor.moveToNext()) {
                DownloadEntity entity = parse(cursor.getString(0));
                // Rows whose JSON fails to parse, or that have no url, are skipped, since the map
                // is keyed by url.
                if (entity != null && entity.getUrl() != null) {
                    list.add(entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private DownloadEntity parse(String json) {
        try {
            // Malformed JSON is caught below and gives null, so one bad row is dropped instead of
            // failing the whole read. A record stored without a status comes back paused.
            DownloadEntity entity = gson.fromJson(json, DownloadEntity.class);
            if (entity != null && entity.getStatus() == null) {
                entity.setStatus(DownloadStatus.pause);
            }
            return entity;
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                    + COLUMN_URL + " TEXT PRIMARY KEY, "
                    + COLUMN_DATA + " TEXT NOT NULL, "
                    + COLUMN_UPDATE_TIME + " INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
