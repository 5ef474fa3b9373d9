/*
 * Implements UploadDao on Room, storing UploadEntity rows (upload file path, MD5, domain, key and
 * success flag) and finding or deleting them by path. Inserts go through a reusable insertion
 * adapter and deletes through a shared prepared statement. Lookups build a pooled query and map
 * the first cursor row back to an entity. Every method first asserts that it is not inside a
 * suspending transaction, and both writes run in a transaction that commits only if the statement
 * completes.
 */
package com.gh.gamecenter.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gh.gamecenter.video.upload.UploadEntity;

public final class UploadDao_Impl implements UploadDao {
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by every insert; it compiles the INSERT statement
     * and binds each entity's fields into it.
     */
    private final EntityInsertionAdapter<UploadEntity> __insertionAdapterOfUploadEntity;

    /**
     * Statement shared across deleteByPath calls; acquire hands it out, and release must return
     * it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByPath;

    public UploadDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUploadEntity = new EntityInsertionAdapter<UploadEntity>(__db) {
            @Override
            public String createQuery() {
                // If the new row conflicts with an existing row's unique or primary key, SQLite
                // deletes that row and inserts the new one, so inserting an entity again
                // overwrites the stored row.
                return "INSERT OR REPLACE INTO `UploadEntity` (`uploadFilePath`,`fileMD5`,`domain`,`key`,`success`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UploadEntity value) {
                // Placeholder indices 1 to 5 follow the column order in the INSERT; a null String
                // is bound as SQL NULL because bindString does not accept null.
                if (value.getUploadFilePath() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUploadFilePath());
                }
                if (value.getFileMD5() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFileMD5());
                }
                if (value.getDomain() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDomain());
                }
                if (value.getKey() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getKey());
                }
                final int _tmp;
                // The boolean is stored as INTEGER 1 or 0, and findByPath turns any nonzero value
                // back into true.
                _tmp = value.getSuccess() ? 1 : 0;
                stmt.bindLong(5, _tmp);
            }
        };
        this.__preparedStmtOfDeleteByPath = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from UploadEntity WHERE uploadFilePath = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(UploadEntity uploadEntity) {
        __db.assertNotSuspendingTransaction();
        // setTransactionSuccessful is reached only if the insert did not throw, so endTransaction
        // commits on success and rolls back otherwise.
        __db.beginTransaction();
        try {
            __insertionAdapterOfUploadEntity.insert(uploadEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByPath(String uploadFilePath) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPath.acquire();

        // A null path binds SQL NULL, and "uploadFilePath = NULL" matches no row, so deleting with
        // null removes nothing.
        if (uploadFilePath == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, uploadFilePath);
        }

        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement is released after the transaction ends, even on failure, so the next
            // call can reuse it.
            __preparedStmtOfDeleteByPath.release(_stmt);
        }
    }

    @Override
    public UploadEntity findByPath(String uploadFilePath) {
        final String _sql = "select * from UploadEntity where uploadFilePath = ?";
        // Pooled query with one argument slot; it goes back to the pool in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);

        if (uploadFilePath == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uploadFilePath);
        }

        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name, and a missing column throws instead of
            // reading the wrong field.
            final int _cursorIndexOfUploadFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadFilePath");
            final int _cursorIndexOfFileMD5 = CursorUtil.getColumnIndexOrThrow(_cursor, "fileMD5");
            final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
            final UploadEntity _result;
            // Only the first row is mapped; when no row matches, including any call with a null
            // path, the result is null.
            if (_cursor.moveToFirst()) {
                final String _tmpUploadFilePath;
                _tmpUploadFilePath = _cursor.getString(_cursorIndexOfUploadFilePath);
                final String _tmpFileMD5;
                _tmpFileMD5 = _cursor.getString(_cursorIndexOfFileMD5);
                final String _tmpDomain;
                _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                final boolean _tmpSuccess;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSuccess);
                _tmpSuccess = _tmp != 0;
                _result = new UploadEntity(_tmpUploadFilePath,_tmpFileMD5,_tmpDomain,_tmpKey,_tmpSuccess);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
