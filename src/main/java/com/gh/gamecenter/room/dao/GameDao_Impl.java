package com.gh.gamecenter.room.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gh.gamecenter.entity.HistoryGameEntity;
import com.gh.gamecenter.room.converter.StringArrayListConverter;
import com.gh.gamecenter.room.converter.TagStyleListConverter;

/**
 * Room DAO for the viewed-game rows (table HistoryGameEntity) keyed by id. Every write runs in its
 * own transaction.
 */
public final class GameDao_Impl implements GameDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<HistoryGameEntity> __insertionAdapterOfHistoryGameEntity;

    private final StringArrayListConverter __stringArrayListConverter = new StringArrayListConverter();

    private final TagStyleListConverter __tagStyleListConverter = new TagStyleListConverter();

    private final EntityDeletionOrUpdateAdapter<HistoryGameEntity> __deletionAdapterOfHistoryGameEntity;

    public GameDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHistoryGameEntity = new EntityInsertionAdapter<HistoryGameEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `HistoryGameEntity` (`id`,`icon`,`iconSubscript`,`name`,`brief`,`tag`,`isLibaoExist`,`tagStyle`,`orderTag`,`des`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HistoryGameEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getIcon() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getIcon());
                }
                if (value.getIconSubscript() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getIconSubscript());
                }
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getBrief() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getBrief());
                }
                if (value.getTag() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, __stringArrayListConverter.toJson(value.getTag()));
                }
                final int _tmp;
                _tmp = value.isLibaoExist() ? 1 : 0;
                stmt.bindLong(7, _tmp);
                final String _tmp_1;
                _tmp_1 = __tagStyleListConverter.toJson(value.getTagStyle());
                if (_tmp_1 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_1);
                }
                stmt.bindLong(9, value.getOrderTag());
                if (value.getDes() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getDes());
                }
            }
        };
        this.__deletionAdapterOfHistoryGameEntity = new EntityDeletionOrUpdateAdapter<HistoryGameEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `HistoryGameEntity` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HistoryGameEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
    }

    @Override
    public void insert(HistoryGameEntity game) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfHistoryGameEntity.insert(game);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(HistoryGameEntity game) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfHistoryGameEntity.handle(game);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
