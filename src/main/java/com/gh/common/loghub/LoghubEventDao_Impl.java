/*
 * Maps LoghubEvent to and from the loghub_events table. The constructor builds insert and delete
 * statement adapters once, and insert and delete each run them in their own transaction. loadAll
 * copies every row of a plain SELECT into new LoghubEvent objects. All four fields are strings and
 * are copied without conversion.
 */
package com.gh.common.loghub;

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
 * Room DAO for the loghub_events table, keyed by id.
 */
public final class LoghubEventDao_Impl implements LoghubEventDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<LoghubEvent> __insertionAdapterOfLoghubEvent;

    private final EntityDeletionOrUpdateAdapter<LoghubEvent> __deletionAdapterOfLoghubEvent;

    public LoghubEventDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLoghubEvent = new EntityInsertionAdapter<LoghubEvent>(__db) {
            @Override
            public String createQuery() {
                // Because of OR REPLACE, storing an event whose id already exists overwrites that
                // row instead of failing.
                return "INSERT OR REPLACE INTO `loghub_events` (`id`,`time`,`content`,`logStore`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LoghubEvent value) {
                // Bind positions 1 to 4 follow the column list in createQuery.
                stmt.bindString(1, value.getId());
                stmt.bindString(2, value.getTime());
                stmt.bindString(3, value.getContent());
                stmt.bindString(4, value.getLogStore());
            }
        };
        this.__deletionAdapterOfLoghubEvent = new EntityDeletionOrUpdateAdapter<LoghubEvent>(__db) {
            @Override
            public String createQuery() {
                // The match is by id alone; the other fields of the passed event are ignored.
                return "DELETE FROM `loghub_events` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LoghubEvent value) {
                stmt.bindString(1, value.getId());
            }
        };
    }

    @Override
    public void insert(LoghubEvent event) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If this throws, the transaction is not marked successful and endTransaction rolls it
            // back.
            __insertionAdapterOfLoghubEvent.insert(event);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(List<LoghubEvent> events) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Every listed event is deleted within one transaction, so either all of them go or
            // none do. An empty list deletes nothing.
            __deletionAdapterOfLoghubEvent.handleMultiple(events);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<LoghubEvent> loadAll() {
        final String _sql = "SELECT * FROM loghub_events";
        // Borrowed from the statement pool and returned by release in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Looked up by name, so the column order of SELECT * does not matter.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfLogStore = CursorUtil.getColumnIndexOrThrow(_cursor, "logStore");
            final List<LoghubEvent> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new LoghubEvent(
                        _cursor.getString(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfTime),
                        _cursor.getString(_cursorIndexOfContent),
                        _cursor.getString(_cursorIndexOfLogStore)));
            }
            return _result;
        } finally {
            // Runs even if a lookup or a read throws, so the cursor and the statement are always
            // returned.
            _cursor.close();
            _statement.release();
        }
    }
}
