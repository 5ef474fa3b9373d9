/*
 * Maps AnswerEntity objects to rows and back. The insertion adapter binds each property to one of
 * seventeen placeholders, turning images, videos, user and questions into JSON strings and the
 * active flag into 1 or 0. getPagedAnswers undoes each conversion column by column. Both adapters
 * are built once in the constructor and reused by every call. Insert and delete block their
 * caller, while getPagedAnswers does nothing until its Single is subscribed.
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

import com.gh.gamecenter.qa.entity.AnswerEntity;
import com.gh.gamecenter.room.converter.AnswerUserConverter;
import com.gh.gamecenter.room.converter.CommunityVideoConverter;
import com.gh.gamecenter.room.converter.ListStringConverter;
import com.gh.gamecenter.room.converter.QuestionsConverter;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the viewed-answer rows (table AnswerEntity) keyed by primaryKey. The object
 * columns are stored as JSON through the room converters. Every write runs in its own
 * transaction.
 */
public final class AnswerHistoryDao_Impl implements AnswerHistoryDao {
    /**
     * The one database that every adapter and method works through; transactions begin and end on
     * it.
     */
    private final RoomDatabase __db;

    /**
     * Holds the INSERT OR REPLACE statement and its binding; it is created once and reused by
     * every insert.
     */
    private final EntityInsertionAdapter<AnswerEntity> __insertionAdapterOfAnswerEntity;

    /**
     * The only converter held as an instance; the images, user and questions converters are called
     * statically.
     */
    private final CommunityVideoConverter __communityVideoConverter = new CommunityVideoConverter();

    /**
     * Binds just primaryKey into the DELETE statement below.
     */
    private final EntityDeletionOrUpdateAdapter<AnswerEntity> __deletionAdapterOfAnswerEntity;

    /**
     * Both adapters are created here, so they exist before insert or delete can use them.
     */
    public AnswerHistoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAnswerEntity = new EntityInsertionAdapter<AnswerEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE: viewing the same answer again overwrites the row with the new
                // orderTag.
                return "INSERT OR REPLACE INTO `AnswerEntity` (`primaryKey`,`communityId`,`orderTag`,`id`,`sequenceId`,`brief`,`articleTitle`,`images`,`videos`,`vote`,`user`,`questions`,`communityName`,`commentCount`,`active`,`type`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholder indexes follow the column list in createQuery, so a column that is added
            // or moved must change in both places; e.g. orderTag is the third column and binds at
            // index 3.
            @Override
            public void bind(SupportSQLiteStatement stmt, AnswerEntity value) {
                // Every placeholder from 1 to 17 gets a value on each path: a null property binds
                // NULL rather than being skipped.
                if (value.getPrimaryKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPrimaryKey());
                }
                if (value.getCommunityId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCommunityId());
                }
                // Bound with no null check, unlike the string columns; the descending sort in
                // getPagedAnswers orders rows by this value.
                stmt.bindLong(3, value.getOrderTag());
                if (value.getId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getId());
                }
                if (value.getSequenceId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSequenceId());
                }
                if (value.getBrief() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBrief());
                }
                if (value.getArticleTitle() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getArticleTitle());
                }
                final String _tmp;
                // The converter's result, not the list, is tested for null, so the column is NULL
                // only when the converter returns null.
                _tmp = ListStringConverter.listToJson(value.getImages());
                if (_tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = __communityVideoConverter.toJson(value.getVideos());
                if (_tmp_1 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp_1);
                }
                stmt.bindLong(10, value.getVote());
                final String _tmp_2;
                _tmp_2 = AnswerUserConverter.userToJson(value.getUser());
                if (_tmp_2 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_2);
                }
                final String _tmp_3;
                _tmp_3 = QuestionsConverter.questionsToJson(value.getQuestions());
                if (_tmp_3 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_3);
                }
                if (value.getCommunityName() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getCommunityName());
                }
                stmt.bindLong(14, value.getCommentCount());
                final int _tmp_4;
                // SQLite has no boolean type, so true is stored as 1 and false as 0.
                _tmp_4 = value.getActive() ? 1 : 0;
                stmt.bindLong(15, _tmp_4);
                if (value.getType() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getType());
                }
                // Unlike orderTag, vote and commentCount, time may be null and is then stored as
                // NULL.
                if (value.getTime() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.getTime());
                }
            }
        };
        // Built once like the insertion adapter and reused by every delete.
        this.__deletionAdapterOfAnswerEntity = new EntityDeletionOrUpdateAdapter<AnswerEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `AnswerEntity` WHERE `primaryKey` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AnswerEntity value) {
                // A null key binds NULL, and since NULL = NULL is never true in SQL, that delete
                // matches no row.
                if (value.getPrimaryKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPrimaryKey());
                }
            }
        };
    }

    /**
     * Writes or overwrites the row in one transaction; if binding or a converter throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back.
     */
    @Override
    public void insert(AnswerEntity answer) {
        // Room's guard against blocking database calls made from inside a suspending transaction;
        // it throws in that case.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAnswerEntity.insert(answer);
            // Must run before endTransaction; without it the finally block discards the write.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * A primaryKey that matches no row is not an error: the delete simply changes nothing.
     */
    @Override
    public void delete(AnswerEntity answer) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Only the primary key of the given entity is used to find the row.
            __deletionAdapterOfAnswerEntity.handle(answer);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Example: limit 20 and offset 40 skip the 40 newest rows and return the next 20, newest
     * first; an offset past the end yields an empty list, not an error.
     */
    @Override
    public Single<List<AnswerEntity>> getPagedAnswers(final int limit, final int offset) {
        final String _sql = "SELECT * FROM AnswerEntity ORDER BY orderTag DESC LIMIT ? OFFSET ?";
        // The statement is built when the Single is subscribed, so each subscription queries
        // afresh.
        return Single.fromCallable(() -> {
            // Takes two arguments, for LIMIT and OFFSET in that order; the finally block releases
            // the statement back to Room.
            final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
            _statement.bindLong(1, limit);
            _statement.bindLong(2, offset);
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // Columns are found by name once before the loop, so their order in SELECT * does
                // not matter; a missing column throws.
                final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
                final int _cursorIndexOfCommunityId = CursorUtil.getColumnIndexOrThrow(_cursor, "communityId");
                final int _cursorIndexOfOrderTag = CursorUtil.getColumnIndexOrThrow(_cursor, "orderTag");
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfSequenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceId");
                final int _cursorIndexOfBrief = CursorUtil.getColumnIndexOrThrow(_cursor, "brief");
                final int _cursorIndexOfArticleTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "articleTitle");
                final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
                final int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "videos");
                final int _cursorIndexOfVote = CursorUtil.getColumnIndexOrThrow(_cursor, "vote");
                final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
                final int _cursorIndexOfQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "questions");
                final int _cursorIndexOfCommunityName = CursorUtil.getColumnIndexOrThrow(_cursor, "communityName");
                final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCount");
                final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                // Sized to the row count, which LIMIT caps at limit.
                final List<AnswerEntity> _result = new ArrayList<AnswerEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    // Each row fills a fresh no-argument AnswerEntity through its setters; plain
                    // string columns are copied with no null check.
                    final AnswerEntity _item = new AnswerEntity();
                    _item.setPrimaryKey(_cursor.getString(_cursorIndexOfPrimaryKey));
                    _item.setCommunityId(_cursor.getString(_cursorIndexOfCommunityId));
                    _item.setOrderTag(_cursor.getLong(_cursorIndexOfOrderTag));
                    _item.setId(_cursor.getString(_cursorIndexOfId));
                    _item.setSequenceId(_cursor.getString(_cursorIndexOfSequenceId));
                    _item.setBrief(_cursor.getString(_cursorIndexOfBrief));
                    _item.setArticleTitle(_cursor.getString(_cursorIndexOfArticleTitle));
                    // A NULL images column skips the setter, leaving the entity's default value in
                    // place.
                    if (!_cursor.isNull(_cursorIndexOfImages)) {
                        _item.setImages(ListStringConverter.listFromJson(_cursor.getString(_cursorIndexOfImages)));
                    }
                    // Unlike images, user and questions, videos goes to the converter even when
                    // the column is NULL, so the converter decides what NULL becomes.
                    _item.setVideos(__communityVideoConverter.fromJson(_cursor.getString(_cursorIndexOfVideos)));
                    _item.setVote(_cursor.getInt(_cursorIndexOfVote));
                    if (!_cursor.isNull(_cursorIndexOfUser)) {
                        _item.setUser(AnswerUserConverter.userFromJson(_cursor.getString(_cursorIndexOfUser)));
                    }
                    if (!_cursor.isNull(_cursorIndexOfQuestions)) {
                        _item.setQuestions(QuestionsConverter.questionsFromJson(_cursor.getString(_cursorIndexOfQuestions)));
                    }
                    _item.setCommunityName(_cursor.getString(_cursorIndexOfCommunityName));
                    _item.setCommentCount(_cursor.getInt(_cursorIndexOfCommentCount));
                    // Reverses the 1/0 binding: any non-zero integer reads as true.
                    _item.setActive(_cursor.getInt(_cursorIndexOfActive) != 0);
                    if (!_cursor.isNull(_cursorIndexOfType)) {
                        _item.setType(_cursor.getString(_cursorIndexOfType));
                    }
                    // Read only when not NULL, so a missing time comes back as null rather than 0.
                    _item.setTime(_cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getLong(_cursorIndexOfTime));
                    _result.add(_item);
                }
                return _result;
            } finally {
                // Closing and releasing run even when a converter throws; the Single then emits
                // that exception as its error.
                _cursor.close();
                _statement.release();
            }
        });
    }
}
