package com.gh.gamecenter.room.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gh.gamecenter.entity.NewsEntity;
import com.gh.gamecenter.room.converter.ThumbnailConverter;

/**
 * Room DAO for the viewed-news rows (table NewsEntity) keyed by id. Every write runs in its own
 * transaction.
 */
public final class NewsHistoryDao_Impl implements NewsHistoryDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<NewsEntity> __insertionAdapterOfNewsEntity;

    private final ThumbnailConverter __thumbnailConverter = new ThumbnailConverter();

    private final EntityDeletionOrUpdateAdapter<NewsEntity> __deletionAdapterOfNewsEntity;

    public NewsHistoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNewsEntity = new EntityInsertionAdapter<NewsEntity>(__db) {
            @Override
            public String createQuery() {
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
                stmt.bindLong(4, value.getPublishOn());
                if (value.getThumb() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getThumb());
                }
                if (value.getThumbnail() == null) {
                    stmt.bindNull(6);
                } else {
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
                _tmp = value.getActive() ? 1 : 0;
                stmt.bindLong(13, _tmp);
                stmt.bindLong(14, value.getOrderTag());
            }
        };
        this.__deletionAdapterOfNewsEntity = new EntityDeletionOrUpdateAdapter<NewsEntity>(__db) {
            @Override
            public String createQuery() {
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
            __deletionAdapterOfNewsEntity.handle(news);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
