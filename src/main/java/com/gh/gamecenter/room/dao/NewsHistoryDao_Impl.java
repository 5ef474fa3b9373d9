/*
 * Maps NewsEntity objects to the fourteen-column NewsEntity table and back. The constructor builds
 * an insert-or-replace adapter and a delete-by-id adapter once. Both writing and the page query
 * share one ThumbnailConverter, which turns the thumbnail object into JSON text for storage and
 * back again when a row is read. Writes run synchronously. getPagedNews returns a Single whose
 * callable binds limit and offset, reads the page ordered by orderTag and turns each row back into
 * an entity through setters.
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

import com.gh.gamecenter.entity.NewsEntity;
import com.gh.gamecenter.room.converter.ThumbnailConverter;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the viewed-news rows (table NewsEntity) keyed by id. Every write runs in its own
 * transaction.
 */
public final class NewsHistoryDao_Impl implements NewsHistoryDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<NewsEntity> __insertionAdapterOfNewsEntity;

    /**
     * One converter instance serves both writing and reading the thumbnail column, so the JSON
     * form is the same both ways.
     */
    private final ThumbnailConverter __thumbnailConverter = new ThumbnailConverter();

    private final EntityDeletionOrUpdateAdapter<NewsEntity> __deletionAdapterOfNewsEntity;

    public NewsHistoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNewsEntity = new EntityInsertionAdapter<NewsEntity>(__db) {
            @Override
            public String createQuery() {
                // The column list fixes the placeholder numbers used in bind below, with id as 1
                // and orderTag as 14; adding or moving a column means renumbering every later
                // bind.
                return "INSERT OR REPLACE INTO `NewsEntity` (`id`,`type`,`title`,`publishOn`,`thumb`,`thumbnail`,`intro`,`views`,`link`,`gameName`,`overtime`,`priority`,`active`,`orderTag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NewsEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getType() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getType());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTitle());
                }
                // publishOn is a primitive and is bound directly, so this column always gets a
                // number.
                stmt.bindLong(4, value.getPublishOn());
                if (value.getThumb() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getThumb());
                }
                if (value.getThumbnail() == null) {
                    stmt.bindNull(6);
                } else {
                    // The thumbnail object is stored as the JSON text the converter produces; a
                    // null thumbnail becomes SQL NULL without calling the converter.
                    stmt.bindString(6, __thumbnailConverter.toJson(value.getThumbnail()));
                }
                if (value.getIntro() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getIntro());
                }
                stmt.bindLong(8, value.getViews());
                if (value.getLink() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getLink());
                }
                if (value.getGameName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getGameName());
                }
                stmt.bindLong(11, value.getOvertime());
                stmt.bindLong(12, value.getPriority());
                final int _tmp;
                // active is stored as 1 or 0; the page query reads any non-zero value back as
                // true.
                _tmp = value.getActive() ? 1 : 0;
                stmt.bindLong(13, _tmp);
                // orderTag is written on every insert, so replacing an article with a new orderTag
                // moves it within the order getPagedNews returns.
                stmt.bindLong(14, value.getOrderTag());
            }
        };
        this.__deletionAdapterOfNewsEntity = new EntityDeletionOrUpdateAdapter<NewsEntity>(__db) {
            @Override
            public String createQuery() {
                // Matches on id only; the other fields of the argument are ignored.
                return "DELETE FROM `NewsEntity` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NewsEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
    }

    @Override
    public void insert(NewsEntity news) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // With REPLACE, a row whose id is already present is deleted and the new row is
            // inserted, both inside this transaction.
            __insertionAdapterOfNewsEntity.insert(news);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(NewsEntity news) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // An id with no stored row changes nothing.
            __deletionAdapterOfNewsEntity.handle(news);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Single<List<NewsEntity>> getPagedNews(final int limit, final int offset) {
        // Example: limit 20 with offset 40 skips the 40 highest orderTag values and returns the
        // next 20, fewer if the table runs out, and an empty list once past the end.
        final String _sql = "SELECT * FROM NewsEntity ORDER BY orderTag DESC LIMIT ? OFFSET ?";
        // The statement is built when the Single is subscribed, so each subscription queries
        // afresh.
        return Single.fromCallable(() -> {
            final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
            // Placeholder 1 is LIMIT and placeholder 2 is OFFSET, in the order they appear in the
            // SQL.
            _statement.bindLong(1, limit);
            _statement.bindLong(2, offset);
            // Runs on whatever thread subscribes, since fromCallable adds no scheduler of its own.
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // Indices are resolved by name, so the read does not depend on the table's column
                // order.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfPublishOn = CursorUtil.getColumnIndexOrThrow(_cursor, "publishOn");
                final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
                final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
                final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
                final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
                final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
                final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "gameName");
                final int _cursorIndexOfOvertime = CursorUtil.getColumnIndexOrThrow(_cursor, "overtime");
                final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
                final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                final int _cursorIndexOfOrderTag = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTag");
                final List<NewsEntity> _result = new ArrayList<NewsEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    // Built with the no-argument constructor and filled through setters, so any
                    // field not set keeps the constructor's default.
                    final NewsEntity _item = new NewsEntity();
                    // id is set only when the column holds a value; a NULL id leaves the entity's
                    // default in place.
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _item.setId(_cursor.getString(_cursorIndexOfId));
                    }
                    _item.setType(_cursor.getString(_cursorIndexOfType));
                    _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                    _item.setPublishOn(_cursor.getLong(_cursorIndexOfPublishOn));
                    _item.setThumb(_cursor.getString(_cursorIndexOfThumb));
                    // A NULL thumbnail column gives a null thumbnail; otherwise the stored JSON is
                    // turned back into the object.
                    _item.setThumbnail(_cursor.isNull(_cursorIndexOfThumbnail) ? null : __thumbnailConverter.fromJson(_cursor.getString(_cursorIndexOfThumbnail)));
                    _item.setIntro(_cursor.getString(_cursorIndexOfIntro));
                    _item.setViews(_cursor.getInt(_cursorIndexOfViews));
                    _item.setLink(_cursor.getString(_cursorIndexOfLink));
                    _item.setGameName(_cursor.getString(_cursorIndexOfGameName));
                    _item.setOvertime(_cursor.getLong(_cursorIndexOfOvertime));
                    _item.setPriority(_cursor.getInt(_cursorIndexOfPriority));
                    _item.setActive(_cursor.getInt(_cursorIndexOfActive) != 0);
                    _item.setOrderTag(_cursor.getLong(_cursorIndexOfOrderTag));
                    _result.add(_item);
                }
                return _result;
            } finally {
                // Closed and released even when reading fails, and separately for each
                // subscription, since each subscription builds its own statement.
                _cursor.close();
                _statement.release();
            }
        });
    }
}
