// Stand-in for Matisse's Album: one row of the albums cursor AlbumCollection delivers (a media
// bucket, or the "all" album that holds every item).
package com.zhihu.matisse.internal.entity;

import android.database.Cursor;

public class Album {

    /** The id of the album that holds every item. */
    public static final String ALBUM_ID_ALL = "-1";
    /** The albums cursor's columns (it also has _id, the row number). */
    public static final String COLUMN_ID = "bucket_id";
    public static final String COLUMN_NAME = "bucket_display_name";
    public static final String COLUMN_URI = "uri";
    public static final String COLUMN_COUNT = "count";

    private final String id;
    private long count;

    private Album(String id, long count) {
        this.id = id;
        this.count = count;
    }

    /** The album at the cursor's position; an empty "all" album if there is no row there. */
    public static Album valueOf(Cursor cursor) {
        if (cursor == null || cursor.isBeforeFirst() || cursor.isAfterLast()) {
            return new Album(ALBUM_ID_ALL, 0);
        }
        // Only id and count are read here; Matisse's Album also keeps the name and cover Uri from
        // these columns.
        return new Album(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ID)),
                cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_COUNT)));
    }

    /** The bucket id of the album, or ALBUM_ID_ALL. */
    public String getId() {
        return id;
    }

    /** Whether this is the album that holds every item. */
    public boolean e() {
        return ALBUM_ID_ALL.equals(id);
    }

    /** Counts the "take a new one" entry as one more item. */
    public void addCaptureCount() {
        count++;
    }
}
