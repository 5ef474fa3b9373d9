/*
 * Maps HistoryGameEntity objects to ten columns and back. The tag list and the tagStyle list
 * become JSON through converter instances held in fields, and isLibaoExist becomes 1 or 0; every
 * other property is a string or the orderTag number. The constructor builds both adapters once for
 * reuse. Insert and delete run on the calling thread, and getPagedGames reads only when its Single
 * is subscribed.
 */
package com.gh.gamecenter.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gh.gamecenter.entity.HistoryGameEntity;
import com.gh.gamecenter.room.converter.StringArrayListConverter;
import com.gh.gamecenter.room.converter.TagStyleListConverter;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the viewed-game rows (table HistoryGameEntity) keyed by id. Every write runs in its
 * own transaction.
 */
public final class GameDao_Impl implements GameDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<HistoryGameEntity> __insertionAdapterOfHistoryGameEntity;

    /**
     * Both converters live as long as the DAO and serve binding and reading alike, so each column
     * is written and parsed by the same instance.
     */
    private final StringArrayListConverter __stringArrayListConverter = new StringArrayListConverter();

    private final TagStyleListConverter __tagStyleListConverter = new TagStyleListConverter();

    private final EntityDeletionOrUpdateAdapter<HistoryGameEntity> __deletionAdapterOfHistoryGameEntity;

    public GameDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHistoryGameEntity = new EntityInsertionAdapter<HistoryGameEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE removes a row with the same id before inserting, so a game viewed
                // again keeps one row carrying the new orderTag.
                return "INSERT OR REPLACE INTO `HistoryGameEntity` (`id`,`icon`,`iconSubscript`,`name`,`brief`,`tag`,`isLibaoExist`,`tagStyle`,`orderTag`,`des`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholder indexes follow the column list in createQuery; e.g. tagStyle is eighth
            // and binds at 8, so adding a column means changing both.
            @Override
            public void bind(SupportSQLiteStatement stmt, HistoryGameEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getIcon() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getIcon());
                }
                if (value.getIconSubscript() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getIconSubscript());
                }
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getBrief() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getBrief());
                }
                // A null tag binds NULL without calling the converter, and getPagedGames mirrors
                // this by skipping the converter for a NULL column.
                if (value.getTag() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, __stringArrayListConverter.toJson(value.getTag()));
                }
                final int _tmp;
                // SQLite has no boolean type, so 1 means true and 0 means false; reading treats
                // any non-zero value as true.
                _tmp = value.isLibaoExist() ? 1 : 0;
                stmt.bindLong(7, _tmp);
                final String _tmp_1;
                // Unlike tag, tagStyle always reaches the converter, even when null, and only a
                // null result binds NULL.
                _tmp_1 = __tagStyleListConverter.toJson(value.getTagStyle());
                if (_tmp_1 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_1);
                }
                // Bound with no null check; getPagedGames sorts on it, largest first.
                stmt.bindLong(9, value.getOrderTag());
                if (value.getDes() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getDes());
                }
            }
        };
        // Built once and reused by every delete; it binds only id.
        this.__deletionAdapterOfHistoryGameEntity = new EntityDeletionOrUpdateAdapter<HistoryGameEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `HistoryGameEntity` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HistoryGameEntity value) {
                // A null id binds NULL, and NULL = NULL is never true in SQL, so no row is
                // deleted.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
    }

    /**
     * One transaction per call; if binding or a converter throws, endTransaction rolls back
     * because the success flag was never set.
     */
    @Override
    public void insert(HistoryGameEntity game) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfHistoryGameEntity.insert(game);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * An id with no row changes nothing and raises no error.
     */
    @Override
    public void delete(HistoryGameEntity game) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfHistoryGameEntity.handle(game);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Example: limit 20 and offset 20 skip the 20 games with the largest orderTag and return the
     * next 20; past the end the list is empty.
     */
    @Override
    public Single<List<HistoryGameEntity>> getPagedGames(final int limit, final int offset) {
        final String _sql = "SELECT * FROM HistoryGameEntity ORDER BY orderTag DESC LIMIT ? OFFSET ?";
        // The statement is built when the Single is subscribed, so each subscription queries
        // afresh.
        return Single.fromCallable(() -> {
            // Takes two arguments, LIMIT then OFFSET; the statement is released back to Room in
            // the finally block.
            final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
            _statement.bindLong(1, limit);
            _statement.bindLong(2, offset);
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // Indexes are found by name once before the loop, so a missing column throws
                // before any row is built.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                final int _cursorIndexOfIconSubscript = CursorUtil.getColumnIndexOrThrow(_cursor, "iconSubscript");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfBrief = CursorUtil.getColumnIndexOrThrow(_cursor, "brief");
                final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
                final int _cursorIndexOfIsLibaoExist = CursorUtil.getColumnIndexOrThrow(_cursor, "isLibaoExist");
                final int _cursorIndexOfTagStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "tagStyle");
                final int _cursorIndexOfOrderTag = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTag");
                final int _cursorIndexOfDes = CursorUtil.getColumnIndexOrThrow(_cursor, "des");
                // Sized to the row count, which LIMIT caps at limit.
                final List<HistoryGameEntity> _result = new ArrayList<HistoryGameEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final HistoryGameEntity _item = new HistoryGameEntity();
                    // Plain string columns are copied with no null check.
                    _item.setId(_cursor.getString(_cursorIndexOfId));
                    _item.setIcon(_cursor.getString(_cursorIndexOfIcon));
                    _item.setIconSubscript(_cursor.getString(_cursorIndexOfIconSubscript));
                    _item.setName(_cursor.getString(_cursorIndexOfName));
                    _item.setBrief(_cursor.getString(_cursorIndexOfBrief));
                    // A NULL tag column stays null instead of becoming an empty list.
                    if (!_cursor.isNull(_cursorIndexOfTag)) {
                        _item.setTag(__stringArrayListConverter.fromJson(_cursor.getString(_cursorIndexOfTag)));
                    }
                    _item.setLibaoExist(_cursor.getInt(_cursorIndexOfIsLibaoExist) != 0);
                    // tagStyle goes to its converter even for a NULL column, so the converter
                    // decides what NULL becomes.
                    _item.setTagStyle(__tagStyleListConverter.fromJson(_cursor.getString(_cursorIndexOfTagStyle)));
                    _item.setOrderTag(_cursor.getLong(_cursorIndexOfOrderTag));
                    _item.setDes(_cursor.getString(_cursorIndexOfDes));
                    _result.add(_item);
                }
                return _result;
            } finally {
                // Runs even when a converter throws, and the Single then emits that exception as
                // its error.
                _cursor.close();
                _statement.release();
            }
        });
    }
}
