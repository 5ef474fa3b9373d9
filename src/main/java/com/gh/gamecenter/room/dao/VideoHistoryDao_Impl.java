/*
 * Maps MyVideoEntity objects to the eleven-column MyVideoEntity table and back. The user field is
 * an object, so a shared UserConverter turns it into JSON text on insert and back into a User when
 * getRecent reads a row; every other field is a plain string or number. The insert and delete
 * adapters are built once in the constructor. Insert replaces any row with the same id, delete
 * matches on id alone, and getRecent pages through rows latest time first, building each entity
 * through its full constructor.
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

import com.gh.gamecenter.entity.MyVideoEntity;
import com.gh.gamecenter.entity.User;
import com.gh.gamecenter.room.converter.UserConverter;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the watched-video rows (table MyVideoEntity) keyed by id. Every write runs in its
 * own transaction; the Single query runs when subscribed, on the subscriber's scheduler.
 */
public final class VideoHistoryDao_Impl implements VideoHistoryDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<MyVideoEntity> __insertionAdapterOfMyVideoEntity;

    /**
     * Shared by bind and getRecent, so the user is written and read in the same JSON form.
     */
    private final UserConverter __userConverter = new UserConverter();

    private final EntityDeletionOrUpdateAdapter<MyVideoEntity> __deletionAdapterOfMyVideoEntity;

    public VideoHistoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMyVideoEntity = new EntityInsertionAdapter<MyVideoEntity>(__db) {
            @Override
            public String createQuery() {
                // Placeholder numbers in bind follow this column list, from id as 1 through
                // videoStreamRecord as 11.
                return "INSERT OR REPLACE INTO `MyVideoEntity` (`id`,`poster`,`url`,`vote`,`length`,`status`,`title`,`commentCount`,`user`,`time`,`videoStreamRecord`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MyVideoEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getPoster() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPoster());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUrl());
                }
                // vote, length and commentCount are primitives bound directly, so these columns
                // always get a number.
                stmt.bindLong(4, value.getVote());
                stmt.bindLong(5, value.getLength());
                if (value.getStatus() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getStatus());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTitle());
                }
                stmt.bindLong(8, value.getCommentCount());
                final String _tmp;
                // Unlike the news thumbnail, the user is handed to the converter first and only
                // its JSON result is tested for null; a null result is stored as SQL NULL.
                _tmp = __userConverter.toJson(value.getUser());
                if (_tmp == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp);
                }
                // time is written on every insert, so storing a video again with a later time
                // moves it to the front of getRecent.
                stmt.bindLong(10, value.getTime());
                stmt.bindLong(11, value.getVideoStreamRecord());
            }
        };
        this.__deletionAdapterOfMyVideoEntity = new EntityDeletionOrUpdateAdapter<MyVideoEntity>(__db) {
            @Override
            public String createQuery() {
                // Only the id is bound; the other fields of the passed entity play no part.
                return "DELETE FROM `MyVideoEntity` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MyVideoEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
    }

    @Override
    public void insert(MyVideoEntity video) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // REPLACE removes an existing row with the same id and inserts the new one inside this
            // transaction.
            __insertionAdapterOfMyVideoEntity.insert(video);
            __db.setTransactionSuccessful();
        } finally {
            // Runs even if the insert throws, and then the transaction rolls back because it was
            // never marked successful.
            __db.endTransaction();
        }
    }

    @Override
    public void delete(MyVideoEntity video) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A video id with no stored row changes nothing.
            __deletionAdapterOfMyVideoEntity.handle(video);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Single<List<MyVideoEntity>> getRecent(final int limit, final int offset) {
        // Example: limit 10 with offset 30 skips the 30 latest rows by time and returns the next
        // 10, or fewer near the end.
        final String _sql = "SELECT * FROM MyVideoEntity ORDER BY time DESC LIMIT ? OFFSET ?";
        // The statement is built when the Single is subscribed, so each subscription queries
        // afresh.
        return Single.fromCallable(() -> {
            final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
            // Bound in the order of the placeholders: limit first, offset second.
            _statement.bindLong(1, limit);
            _statement.bindLong(2, offset);
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // Each index is found by name, so a missing column throws before any row is read.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
                final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                final int _cursorIndexOfVote = CursorUtil.getColumnIndexOrThrow(_cursor, "vote");
                final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCount");
                final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
                final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                final int _cursorIndexOfVideoStreamRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "videoStreamRecord");
                // Pre-sized to the row count; no matching rows give an empty list.
                final List<MyVideoEntity> _result = new ArrayList<MyVideoEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final MyVideoEntity _item;
                    final String _tmpId;
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                    final String _tmpPoster;
                    _tmpPoster = _cursor.getString(_cursorIndexOfPoster);
                    final String _tmpUrl;
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                    final int _tmpVote;
                    _tmpVote = _cursor.getInt(_cursorIndexOfVote);
                    final long _tmpLength;
                    _tmpLength = _cursor.getLong(_cursorIndexOfLength);
                    final String _tmpStatus;
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                    final String _tmpTitle;
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    final int _tmpCommentCount;
                    _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
                    final User _tmpUser;
                    final String _tmp;
                    // The raw column text, null for a NULL column, goes to the converter as it is;
                    // unlike the news thumbnail, there is no isNull check here.
                    _tmp = _cursor.getString(_cursorIndexOfUser);
                    _tmpUser = __userConverter.fromJson(_tmp);
                    final long _tmpTime;
                    _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                    final int _tmpVideoStreamRecord;
                    _tmpVideoStreamRecord = _cursor.getInt(_cursorIndexOfVideoStreamRecord);
                    // All eleven values go through the constructor in column order, so the entity
                    // is complete when it is added.
                    _item = new MyVideoEntity(_tmpId, _tmpPoster, _tmpUrl, _tmpVote, _tmpLength, _tmpStatus, _tmpTitle, _tmpCommentCount, _tmpUser, _tmpTime, _tmpVideoStreamRecord);
                    _result.add(_item);
                }
                return _result;
            } finally {
                // Released for each subscription, even when reading a row throws.
                _cursor.close();
                _statement.release();
            }
        });
    }
}
