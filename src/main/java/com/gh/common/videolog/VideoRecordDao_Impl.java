/*
 * Runs the SQL behind VideoRecordDao on the Room database passed in. insert and deleteAll each
 * wrap one adapter call in their own transaction, and getAll reads the whole table into a list.
 * Rows are written and deleted by their id column, so a second insert with the same id replaces
 * the row, and deleteAll removes only rows whose ids appear in the list.
 */
package com.gh.common.videolog;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the VideoRecord table, keyed by the random id of each view.
 */
public final class VideoRecordDao_Impl implements VideoRecordDao {
    private final RoomDatabase __db;

    /**
     * Prepared once with the INSERT OR REPLACE statement; bind fills the three columns in the
     * order named there.
     */
    private final EntityInsertionAdapter<VideoRecordEntity> __insertionAdapterOfVideoRecordEntity;

    private final EntityDeletionOrUpdateAdapter<VideoRecordEntity> __deletionAdapterOfVideoRecordEntity;

    public VideoRecordDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfVideoRecordEntity = new EntityInsertionAdapter<VideoRecordEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `VideoRecord` (`id`,`videoId`,`time`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VideoRecordEntity value) {
                stmt.bindString(1, value.getId());
                stmt.bindString(2, value.getVideoId());
                stmt.bindLong(3, value.getTime());
            }
        };
        this.__deletionAdapterOfVideoRecordEntity = new EntityDeletionOrUpdateAdapter<VideoRecordEntity>(__db) {
            @Override
            public String createQuery() {
                // Rows are found by id alone, so the other fields of the entities passed to
                // deleteAll play no part.
                return "DELETE FROM `VideoRecord` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VideoRecordEntity value) {
                stmt.bindString(1, value.getId());
            }
        };
    }

    @Override
    public void insert(VideoRecordEntity entity) {
        // Room throws here if this blocking call is made inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // setTransactionSuccessful runs only if insert did not throw; endTransaction in
            // finally then commits or rolls back.
            __insertionAdapterOfVideoRecordEntity.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll(List<VideoRecordEntity> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Deletes each entity in turn inside the one transaction, so all deletions are kept or
            // none are; an empty list changes nothing.
            __deletionAdapterOfVideoRecordEntity.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<VideoRecordEntity> getAll() {
        final String _sql = "SELECT * FROM VideoRecord";
        // The query takes zero bind arguments; the pooled statement is given back in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name, so their order in the table does not matter, and a
            // missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            // Sized to the row count up front, since every row becomes one entity.
            final List<VideoRecordEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new VideoRecordEntity(
                        _cursor.getString(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfVideoId),
                        _cursor.getLong(_cursorIndexOfTime)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
