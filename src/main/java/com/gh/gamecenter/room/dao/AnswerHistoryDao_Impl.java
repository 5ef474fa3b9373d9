package com.gh.gamecenter.room.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gh.gamecenter.qa.entity.AnswerEntity;
import com.gh.gamecenter.room.converter.AnswerUserConverter;
import com.gh.gamecenter.room.converter.CommunityVideoConverter;
import com.gh.gamecenter.room.converter.ListStringConverter;
import com.gh.gamecenter.room.converter.QuestionsConverter;

/**
 * Room DAO for the viewed-answer rows (table AnswerEntity) keyed by primaryKey. The object
 * columns are stored as JSON through the room converters. Every write runs in its own
 * transaction.
 */
public final class AnswerHistoryDao_Impl implements AnswerHistoryDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<AnswerEntity> __insertionAdapterOfAnswerEntity;

    private final CommunityVideoConverter __communityVideoConverter = new CommunityVideoConverter();

    private final EntityDeletionOrUpdateAdapter<AnswerEntity> __deletionAdapterOfAnswerEntity;

    public AnswerHistoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAnswerEntity = new EntityInsertionAdapter<AnswerEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE: viewing the same answer again overwrites the row with the new
                // orderTag.
                return "INSERT OR REPLACE INTO `AnswerEntity` (`primaryKey`,`communityId`,`orderTag`,`id`,`sequenceId`,`brief`,`articleTitle`,`images`,`videos`,`vote`,`user`,`questions`,`communityName`,`commentCount`,`active`,`type`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AnswerEntity value) {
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
                _tmp_4 = value.getActive() ? 1 : 0;
                stmt.bindLong(15, _tmp_4);
                if (value.getType() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getType());
                }
                if (value.getTime() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.getTime());
                }
            }
        };
        this.__deletionAdapterOfAnswerEntity = new EntityDeletionOrUpdateAdapter<AnswerEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `AnswerEntity` WHERE `primaryKey` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AnswerEntity value) {
                if (value.getPrimaryKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPrimaryKey());
                }
            }
        };
    }

    @Override
    public void insert(AnswerEntity answer) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAnswerEntity.insert(answer);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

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
}
