package com.gh.gamecenter.room.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gh.gamecenter.qa.entity.ArticleEntity;
import com.gh.gamecenter.room.converter.AnswerUserConverter;
import com.gh.gamecenter.room.converter.CommunityConverter;
import com.gh.gamecenter.room.converter.CommunityVideoConverter;
import com.gh.gamecenter.room.converter.CountConverter;
import com.gh.gamecenter.room.converter.TimeConverter;

/**
 * Room DAO for the viewed-article rows (table ArticleEntity) keyed by id. The object columns are
 * stored as JSON through the room converters. Every write runs in its own transaction.
 */
public final class ArticleHistoryDao_Impl implements ArticleHistoryDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ArticleEntity> __insertionAdapterOfArticleEntity;

    private final CommunityVideoConverter __communityVideoConverter = new CommunityVideoConverter();

    private final CountConverter __countConverter = new CountConverter();

    private final CommunityConverter __communityConverter = new CommunityConverter();

    private final TimeConverter __timeConverter = new TimeConverter();

    private final EntityDeletionOrUpdateAdapter<ArticleEntity> __deletionAdapterOfArticleEntity;

    public ArticleHistoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfArticleEntity = new EntityInsertionAdapter<ArticleEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ArticleEntity` (`id`,`title`,`brief`,`active`,`orderTag`,`videos`,`count`,`community`,`time`,`user`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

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
                _tmp = value.getActive() ? 1 : 0;
                stmt.bindLong(4, _tmp);
                stmt.bindLong(5, value.getOrderTag());
                final String _tmp_1;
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
                    stmt.bindString(9, __timeConverter.toJson(value.getTime()));
                }
                final String _tmp_4;
                _tmp_4 = AnswerUserConverter.userToJson(value.getUser());
                if (_tmp_4 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_4);
                }
            }
        };
        this.__deletionAdapterOfArticleEntity = new EntityDeletionOrUpdateAdapter<ArticleEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `ArticleEntity` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ArticleEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
    }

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
}
