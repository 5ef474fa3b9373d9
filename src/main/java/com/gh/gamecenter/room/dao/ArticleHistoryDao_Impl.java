/*
 * Maps ArticleEntity objects to ten columns and back. Unlike the answer history, videos, count,
 * community and time each go through a converter instance held in a field, user goes through
 * static AnswerUserConverter calls, and active becomes 1 or 0. The constructor builds both
 * adapters once. Insert and delete reuse them on the calling thread, and getPagedArticles reads
 * nothing until its Single is subscribed.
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

import com.gh.gamecenter.qa.entity.ArticleEntity;
import com.gh.gamecenter.room.converter.AnswerUserConverter;
import com.gh.gamecenter.room.converter.CommunityConverter;
import com.gh.gamecenter.room.converter.CommunityVideoConverter;
import com.gh.gamecenter.room.converter.CountConverter;
import com.gh.gamecenter.room.converter.TimeConverter;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the viewed-article rows (table ArticleEntity) keyed by id. The object columns are
 * stored as JSON through the room converters. Every write runs in its own transaction.
 */
public final class ArticleHistoryDao_Impl implements ArticleHistoryDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ArticleEntity> __insertionAdapterOfArticleEntity;

    /**
     * Converter instances are created with the DAO and shared by binding and reading, so the same
     * one both writes and parses each column.
     */
    private final CommunityVideoConverter __communityVideoConverter = new CommunityVideoConverter();

    private final CountConverter __countConverter = new CountConverter();

    private final CommunityConverter __communityConverter = new CommunityConverter();

    private final TimeConverter __timeConverter = new TimeConverter();

    private final EntityDeletionOrUpdateAdapter<ArticleEntity> __deletionAdapterOfArticleEntity;

    public ArticleHistoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // OR REPLACE deletes the clashing row and inserts this one, so every column, orderTag
        // included, takes the new entity's values.
        this.__insertionAdapterOfArticleEntity = new EntityInsertionAdapter<ArticleEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ArticleEntity` (`id`,`title`,`brief`,`active`,`orderTag`,`videos`,`count`,`community`,`time`,`user`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholder indexes match the column order in createQuery; e.g. videos is sixth and
            // binds at 6, so changing one list means changing the other.
            @Override
            public void bind(SupportSQLiteStatement stmt, ArticleEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getBrief() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getBrief());
                }
                final int _tmp;
                // SQLite has no boolean type, so active is stored as 1 or 0 and read back as true
                // for any non-zero value.
                _tmp = value.getActive() ? 1 : 0;
                stmt.bindLong(4, _tmp);
                // Bound directly with no null check; getPagedArticles sorts by it, largest first.
                stmt.bindLong(5, value.getOrderTag());
                final String _tmp_1;
                // The converter's result is tested, so videos, count and community are NULL only
                // when their converter returns null.
                _tmp_1 = __communityVideoConverter.toJson(value.getVideos());
                if (_tmp_1 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_1);
                }
                final String _tmp_2;
                _tmp_2 = __countConverter.toJson(value.getCount());
                if (_tmp_2 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_2);
                }
                final String _tmp_3;
                _tmp_3 = __communityConverter.toJson(value.getCommunity());
                if (_tmp_3 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_3);
                }
                // time is the one nullable object column: no time is stored as NULL.
                if (value.getTime() == null) {
                    stmt.bindNull(9);
                } else {
                    // The converter runs only for a non-null time, so it never sees null here.
                    stmt.bindString(9, __timeConverter.toJson(value.getTime()));
                }
                final String _tmp_4;
                // User uses the same static converter as the answer history, so both tables store
                // users through one function.
                _tmp_4 = AnswerUserConverter.userToJson(value.getUser());
                if (_tmp_4 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_4);
                }
            }
        };
        // Built once and reused by every delete; it binds only id.
        this.__deletionAdapterOfArticleEntity = new EntityDeletionOrUpdateAdapter<ArticleEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `ArticleEntity` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ArticleEntity value) {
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
     * One transaction per call; if binding or a converter throws, the finally block ends it
     * without setTransactionSuccessful and nothing is written.
     */
    @Override
    public void insert(ArticleEntity article) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfArticleEntity.insert(article);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * An id with no matching row changes nothing and raises no error.
     */
    @Override
    public void delete(ArticleEntity article) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfArticleEntity.handle(article);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Example: limit 10 and offset 0 give the ten rows with the largest orderTag; offset 10 gives
     * the next ten, and past the end the list is empty.
     */
    @Override
    public Single<List<ArticleEntity>> getPagedArticles(final int limit, final int offset) {
        final String _sql = "SELECT * FROM ArticleEntity ORDER BY orderTag DESC LIMIT ? OFFSET ?";
        // The statement is built when the Single is subscribed, so each subscription queries
        // afresh.
        return Single.fromCallable(() -> {
            // Takes two arguments, LIMIT then OFFSET; the statement goes back to Room in the
            // finally block.
            final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
            _statement.bindLong(1, limit);
            _statement.bindLong(2, offset);
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // Indexes are looked up by name once before the loop, so a missing column throws
                // before any row is read.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfBrief = CursorUtil.getColumnIndexOrThrow(_cursor, "brief");
                final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                final int _cursorIndexOfOrderTag = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTag");
                final int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "videos");
                final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                final int _cursorIndexOfCommunity = CursorUtil.getColumnIndexOrThrow(_cursor, "community");
                final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
                final List<ArticleEntity> _result = new ArrayList<ArticleEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final ArticleEntity _item = new ArticleEntity();
                    // id, title and brief keep the entity's defaults when NULL, unlike the answer
                    // history, which copies those strings unchecked.
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _item.setId(_cursor.getString(_cursorIndexOfId));
                    }
                    if (!_cursor.isNull(_cursorIndexOfTitle)) {
                        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                    }
                    if (!_cursor.isNull(_cursorIndexOfBrief)) {
                        _item.setBrief(_cursor.getString(_cursorIndexOfBrief));
                    }
                    _item.setActive(_cursor.getInt(_cursorIndexOfActive) != 0);
                    _item.setOrderTag(_cursor.getLong(_cursorIndexOfOrderTag));
                    // videos, count and community reach their converters even for a NULL column,
                    // so each converter decides what NULL becomes.
                    _item.setVideos(__communityVideoConverter.fromJson(_cursor.getString(_cursorIndexOfVideos)));
                    _item.setCount(__countConverter.fromJson(_cursor.getString(_cursorIndexOfCount)));
                    _item.setCommunity(__communityConverter.fromJson(_cursor.getString(_cursorIndexOfCommunity)));
                    // Mirrors the binding: NULL reads back as a null time without calling the
                    // converter.
                    _item.setTime(_cursor.isNull(_cursorIndexOfTime) ? null : __timeConverter.fromJson(_cursor.getString(_cursorIndexOfTime)));
                    // A NULL user leaves the entity's default in place.
                    if (!_cursor.isNull(_cursorIndexOfUser)) {
                        _item.setUser(AnswerUserConverter.userFromJson(_cursor.getString(_cursorIndexOfUser)));
                    }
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
