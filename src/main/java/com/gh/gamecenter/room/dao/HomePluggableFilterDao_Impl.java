/*
 * Turns HomePluggableFilterEntity objects into rows of three columns and back. The constructor
 * builds one insert adapter and one delete adapter over the given database and keeps them for the
 * life of the object. insert and delete wrap those adapters in a transaction, while getAll runs a
 * plain SELECT and maps each row to a new entity. The delete statement matches on pkgName alone,
 * so a caller can delete with any tag or active value as long as the package name matches.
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

import com.gh.gamecenter.entity.HomePluggableFilterEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for HomePluggableFilterEntity rows keyed by pkgName. Every write runs in its own
 * transaction.
 */
public final class HomePluggableFilterDao_Impl implements HomePluggableFilterDao {
    private final RoomDatabase __db;

    /**
     * Reused for every insert; its bind method fills the three placeholders in column order.
     */
    private final EntityInsertionAdapter<HomePluggableFilterEntity> __insertionAdapterOfHomePluggableFilterEntity;

    /**
     * Reused for every delete; it binds only the package name.
     */
    private final EntityDeletionOrUpdateAdapter<HomePluggableFilterEntity> __deletionAdapterOfHomePluggableFilterEntity;

    public HomePluggableFilterDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHomePluggableFilterEntity = new EntityInsertionAdapter<HomePluggableFilterEntity>(__db) {
            @Override
            public String createQuery() {
                // A package stored again replaces its earlier choice.
                return "INSERT OR REPLACE INTO `HomePluggableFilterEntity` (`pkgName`,`tag`,`active`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HomePluggableFilterEntity value) {
                // A null package name is bound as SQL NULL rather than as a string.
                if (value.getPkgName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPkgName());
                }
                if (value.getTag() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTag());
                }
                final int _tmp;
                // The boolean is stored as an integer, true as 1 and false as 0; getAll reads any
                // non-zero value back as true.
                _tmp = value.getActive() ? 1 : 0;
                stmt.bindLong(3, _tmp);
            }
        };
        this.__deletionAdapterOfHomePluggableFilterEntity = new EntityDeletionOrUpdateAdapter<HomePluggableFilterEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `HomePluggableFilterEntity` WHERE `pkgName` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HomePluggableFilterEntity value) {
                if (value.getPkgName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPkgName());
                }
            }
        };
    }

    @Override
    public void insert(HomePluggableFilterEntity filter) {
        // Room's guard against running this blocking call inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfHomePluggableFilterEntity.insert(filter);
            // Marked successful only after the insert returns; if the insert throws,
            // endTransaction in the finally block rolls the write back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(HomePluggableFilterEntity filter) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A package with no stored row changes nothing and raises no error.
            __deletionAdapterOfHomePluggableFilterEntity.handle(filter);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<HomePluggableFilterEntity> getAll() {
        final String _sql = "SELECT * FROM HomePluggableFilterEntity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop; a missing column
            // throws instead of reading the wrong field.
            final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgName");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            // Sized to the row count; an empty table gives an empty list, not null.
            final List<HomePluggableFilterEntity> _result = new ArrayList<HomePluggableFilterEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final HomePluggableFilterEntity _item;
                final String _tmpPkgName;
                _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                final boolean _tmpActive;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfActive);
                _tmpActive = _tmp != 0;
                _item = new HomePluggableFilterEntity(_tmpPkgName, _tmpTag, _tmpActive);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both run even if mapping a row throws, so the cursor is not leaked and the statement
            // goes back to Room's pool.
            _cursor.close();
            _statement.release();
        }
    }
}
