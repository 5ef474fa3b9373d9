/*
 * Reads and writes CommentDraft rows, each an id and its draft text. Insert and update use entity
 * adapters built once in the constructor, while delete and getDraft bind the id into SQL
 * statements directly. All four block the calling thread; insert aborts on a duplicate id and
 * update reports how many rows changed.
 */
package com.gh.gamecenter.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gh.gamecenter.entity.CommentDraft;

/**
 * Room DAO for CommentDraft rows keyed by id. Every write runs in its own transaction.
 */
public final class CommentDraftDao_Impl implements CommentDraftDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<CommentDraft> __insertionAdapterOfCommentDraft;

    /**
     * Binds three values: the new id, the new draft, and the id that selects the row.
     */
    private final EntityDeletionOrUpdateAdapter<CommentDraft> __updateAdapterOfCommentDraft;

    /**
     * A reusable prepared DELETE; delete acquires it and must release it after each use.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public CommentDraftDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Created once and reused by every insert.
        this.__insertionAdapterOfCommentDraft = new EntityInsertionAdapter<CommentDraft>(__db) {
            @Override
            public String createQuery() {
                // Plain INSERT (ABORT): inserting an id that already has a draft throws, which is
                // why callers try update first.
                return "INSERT OR ABORT INTO `CommentDraft` (`id`,`draft`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CommentDraft value) {
                // A null id or draft binds NULL, so every placeholder is always bound.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getDraft() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDraft());
                }
            }
        };
        this.__updateAdapterOfCommentDraft = new EntityDeletionOrUpdateAdapter<CommentDraft>(__db) {
            @Override
            public String createQuery() {
                // Writes id back to the value it matches on, so in effect only draft changes.
                return "UPDATE OR ABORT `CommentDraft` SET `id` = ?,`draft` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CommentDraft value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getDraft() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDraft());
                }
                // The third parameter is the primary key of the row to change.
                if (value.getId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getId());
                }
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM CommentDraft WHERE id = ?";
                return _query;
            }
        };
    }

    /**
     * If the id already has a draft, ABORT makes the insert throw, the transaction ends without
     * being marked successful, and nothing is written.
     */
    @Override
    public void insert(CommentDraft draft) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfCommentDraft.insert(draft);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(CommentDraft draft) {
        __db.assertNotSuspendingTransaction();
        // Starts at 0 and stays 0 when no row has this id, e.g. for an id never inserted.
        int _total = 0;
        __db.beginTransaction();
        try {
            // The count of changed rows tells the caller whether a draft with this id existed.
            _total += __updateAdapterOfCommentDraft.handle(draft);
            __db.setTransactionSuccessful();
            // The finally block still runs after this return, so endTransaction commits before the
            // caller receives the count.
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(String id) {
        __db.assertNotSuspendingTransaction();
        // Takes the shared statement; the release in the finally block hands it back so later
        // deletes can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, id);
        }
        // Binding happens before the transaction starts; only the execution is inside it.
        __db.beginTransaction();
        try {
            // Deleting an id with no draft changes no rows and raises no error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    /**
     * Looks up at most one draft; the id is bound before the query runs, and the statement is
     * released in finally.
     */
    @Override
    public CommentDraft getDraft(String id) {
        final String _sql = "SELECT * FROM CommentDraft WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
            final CommentDraft _result;
            // No row for the id returns null.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpDraft;
                _tmpDraft = _cursor.getString(_cursorIndexOfDraft);
                // Built through the two-argument constructor from the id and draft columns.
                _result = new CommentDraft(_tmpId, _tmpDraft);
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
