/*
 * Maps ExposureEvent to and from the exposureEvent table. The constructor builds an insert adapter
 * and a delete adapter once, and insert and deleteMany each run them in their own transaction.
 * getAll reads every row through one query and parses each row back into an event. Object fields
 * are written as Gson JSON and read back with the same types, so the write path and the read path
 * must change together.
 */
package com.gh.common.exposure;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gh.common.exposure.meta.Meta;
import com.gh.common.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the exposureEvent table. The object columns (payload, source, eTrace, meta) are
 * stored as JSON and the event type by its name.
 */
public final class ExposureEventDao_Impl implements ExposureEventDao {
    /**
     * Type tokens keep the element types, so Gson builds ExposureSource and ExposureEvent elements
     * rather than plain maps. They are built once and shared by every read.
     */
    private static final Type SOURCE_LIST_TYPE = new TypeToken<List<ExposureSource>>() {
    }.getType();
    private static final Type EVENT_LIST_TYPE = new TypeToken<List<ExposureEvent>>() {
    }.getType();

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ExposureEvent> __insertionAdapterOfExposureEvent;

    private final EntityDeletionOrUpdateAdapter<ExposureEvent> __deletionAdapterOfExposureEvent;

    public ExposureEventDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfExposureEvent = new EntityInsertionAdapter<ExposureEvent>(__db) {
            @Override
            public String createQuery() {
                // An event stored again under the same id replaces the earlier row.
                return "INSERT OR REPLACE INTO `exposureEvent` (`payload`,`source`,`eTrace`,`event`,`meta`,`time`,`id`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ExposureEvent value) {
                stmt.bindString(1, GsonUtils.toJson(value.getPayload()));
                stmt.bindString(2, GsonUtils.toJson(value.getSource()));
                // eTrace is the one column that may be NULL, which lets getAll tell a missing
                // trace apart and return null for it.
                if (value.getETrace() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, GsonUtils.toJson(value.getETrace()));
                }
                // Written with name() and read back with valueOf, so renaming an ExposureType
                // constant makes existing rows unreadable.
                stmt.bindString(4, value.getEvent().name());
                stmt.bindString(5, GsonUtils.toJson(value.getMeta()));
                // time is an Int here, widened by bindLong and read back with getInt.
                stmt.bindLong(6, value.getTime());
                // id is the key for both the replace on insert and the delete.
                stmt.bindString(7, value.getId());
            }
        };
        this.__deletionAdapterOfExposureEvent = new EntityDeletionOrUpdateAdapter<ExposureEvent>(__db) {
            @Override
            public String createQuery() {
                // Only the id is bound; the other fields of the passed event play no part in the
                // match.
                return "DELETE FROM `exposureEvent` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ExposureEvent value) {
                stmt.bindString(1, value.getId());
            }
        };
    }

    @Override
    public void insert(ExposureEvent event) {
        // If the insert throws, setTransactionSuccessful is never reached, and endTransaction in
        // finally rolls the write back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfExposureEvent.insert(event);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteMany(List<ExposureEvent> events) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each event is deleted within the one transaction, so a failure keeps every row. Ids
            // with no row match nothing, and an empty list deletes nothing.
            __deletionAdapterOfExposureEvent.handleMultiple(events);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ExposureEvent> getAll() {
        final String _sql = "SELECT * FROM exposureEvent";
        // The statement is borrowed from a pool with no bind arguments and is returned by release
        // in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up once by name, so the order of SELECT * does not matter. A
            // missing column throws before any row is read, outside the per-row catch.
            final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfETrace = CursorUtil.getColumnIndexOrThrow(_cursor, "eTrace");
            final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
            final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Sized for every row; skipped rows leave the list shorter than the row count.
            final List<ExposureEvent> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // A row that no longer parses (for example after a type was renamed) is skipped
                // rather than failing the whole load.
                try {
                    final ExposureEntity _tmpPayload = GsonUtils.getGson().fromJson(_cursor.getString(_cursorIndexOfPayload), ExposureEntity.class);
                    final List<ExposureSource> _tmpSource = GsonUtils.getGson().fromJson(_cursor.getString(_cursorIndexOfSource), SOURCE_LIST_TYPE);
                    final List<ExposureEvent> _tmpETrace;
                    if (_cursor.isNull(_cursorIndexOfETrace)) {
                        _tmpETrace = null;
                    } else {
                        _tmpETrace = GsonUtils.getGson().fromJson(_cursor.getString(_cursorIndexOfETrace), EVENT_LIST_TYPE);
                    }
                    final ExposureType _tmpEvent = ExposureType.valueOf(_cursor.getString(_cursorIndexOfEvent));
                    final Meta _tmpMeta = GsonUtils.getGson().fromJson(_cursor.getString(_cursorIndexOfMeta), Meta.class);
                    final int _tmpTime = _cursor.getInt(_cursorIndexOfTime);
                    final String _tmpId = _cursor.getString(_cursorIndexOfId);
                    // A source or meta that parses to null becomes an empty list or a new Meta, so
                    // callers get non-null values for these. Payload gets no such default.
                    _result.add(new ExposureEvent(_tmpPayload,
                            _tmpSource == null ? new ArrayList<>() : _tmpSource,
                            _tmpETrace, _tmpEvent,
                            _tmpMeta == null ? new Meta() : _tmpMeta,
                            _tmpTime, _tmpId));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            return _result;
        } finally {
            // Runs even when a column lookup throws, so the cursor and the pooled statement are
            // not leaked.
            _cursor.close();
            _statement.release();
        }
    }
}
