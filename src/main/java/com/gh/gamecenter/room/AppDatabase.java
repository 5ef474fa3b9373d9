/*
 * Holds the app's single Room database, stored under the name "gh-db", and declares one accessor
 * per DAO for Room's generated subclass to implement. getInstance builds the database on first use
 * from the application context. buildDatabase registers the migration chain that upgrades an older
 * file one step at a time, from version 2 (which jumps straight to 4) up to 16. DAO calls are
 * allowed on the main thread.
 */
package com.gh.gamecenter.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.gh.common.videolog.VideoRecordDao;
import com.gh.gamecenter.room.dao.AnswerDao;
import com.gh.gamecenter.room.dao.CommentDraftDao;
import com.gh.gamecenter.room.dao.HomePluggableFilterDao;
import com.gh.gamecenter.room.dao.SignDao;
import com.gh.gamecenter.room.dao.UploadDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract SignDao getSignDao();

    public abstract AnswerDao getAnswerDao();

    public abstract UploadDao getUploadDao();

    public abstract CommentDraftDao getCommentDraftDao();

    public abstract HomePluggableFilterDao getHomePluggableFilterDao();

    public abstract VideoRecordDao getVideoRecordDao();

    private static AppDatabase instance;
    /**
     * A zero-length array used only as the monitor for the lock in getInstance.
     */
    private static final byte lock[] = new byte[0];


    /**
     * The second null check inside the lock stops two threads that both saw null from building two
     * databases. Passing the application context keeps this long-lived instance from holding on to
     * the caller's own context.
     */
    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = buildDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Every step Room may chain has to be added here; a Migration defined below but left out of
     * this list would never run. allowMainThreadQueries turns off Room's check that throws when a
     * DAO is called on the main thread.
     */
    private static AppDatabase buildDatabase(Context context) {
        return Room.databaseBuilder(context,
                AppDatabase.class, "gh-db")
                .addMigrations(migration2To4, migration4To5, migration5To6, migration6To7,
                migration7To8, migration8To9, migration9To10, migration10To11, migration11To12,
                migration12To13, migration13To14, migration14To15, migration15To16)
                .allowMainThreadQueries().build();
    }

    /**
     * A file at version 2 gains both tables in one step. Later steps add the remaining
     * AnswerEntity columns and the UploadEntity table until the shapes match what the generated
     * schema check expects.
     */
    static final Migration migration2To4 = new Migration(2, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL(
                    "CREATE TABLE SignEntity" + "(id TEXT NOT NULL PRIMARY KEY, " +
                            "experience INTEGER NOT NULL, " +
                            "serialSign INTEGER NOT NULL, coefficients INTEGER NOT NULL, " +
                            "lastTime INTEGER NOT NULL, title TEXT, data TEXT)");
            database.execSQL("CREATE TABLE AnswerEntity" + "(primaryKey TEXT NOT NULL PRIMARY KEY, " +
                    "communityId TEXT, orderTag INTEGER NOT NULL, " +
                    "id TEXT, sequenceId TEXT, brief TEXT, images TEXT NOT NULL, vote INTEGER NOT NULL, " +
                    "user TEXT NOT NULL, questions TEXT NOT NULL, communityName TEXT, commentCount INTEGER NOT NULL)");
        }
    };
    static final Migration migration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // DEFAULT 1 gives every existing row a value, which SQLite requires when ALTER TABLE
            // adds a NOT NULL column.
            database.execSQL("Alter TABLE AnswerEntity add active INTEGER NOT NULL DEFAULT 1");
        }
    };

    /**
     * Empty steps still have to exist so the version chain has no gap, here between 5 and 6.
     */
    static final Migration migration5To6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //Nothing
        }
    };

    static final Migration migration6To7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("Alter TABLE AnswerEntity add articleTitle TEXT");
            database.execSQL("Alter TABLE AnswerEntity add type TEXT NOT NULL DEFAULT ''");
        }
    };

    static final Migration migration7To8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // There is no NOT NULL here, so existing rows get a null time.
            database.execSQL("ALTER TABLE AnswerEntity add time INTEGER");
        }
    };

    static final Migration migration8To9 = new Migration(8,9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //Nothing
        }
    };

    static final Migration migration9To10 = new Migration(9,10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //Nothing
        }
    };

    static final Migration migration10To11 = new Migration(10,11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("Alter TABLE AnswerEntity add videos TEXT NOT NULL DEFAULT ''");
            // key is backquoted because it is an SQL keyword.
            database.execSQL("CREATE TABLE UploadEntity" + "(uploadFilePath TEXT NOT NULL PRIMARY KEY, " +
                    "domain TEXT NOT NULL, `key` TEXT NOT NULL, success INTEGER NOT NULL)");
        }
    };

    static final Migration migration11To12 = new Migration(11,12) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //Nothing
        }
    };

    static final Migration migration12To13 = new Migration(12,13) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE CommentDraft" + "(id TEXT NOT NULL PRIMARY KEY, draft TEXT NOT NULL)");
        }
    };

    static final Migration migration13To14 = new Migration(13,14) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // fileMD5 ends up as the last column, unlike in the fresh-install CREATE statement.
            // That is accepted because the schema check compares columns by name, not by position.
            database.execSQL("Alter TABLE UploadEntity add fileMD5 TEXT");
        }
    };

    static final Migration migration14To15 = new Migration(14,15) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE HomePluggableFilterEntity" + " (pkgName TEXT NOT NULL PRIMARY KEY, tag TEXT NOT NULL, active INTEGER NOT NULL)");
            database.execSQL("CREATE TABLE VideoRecord" + " (id TEXT NOT NULL PRIMARY KEY, videoId TEXT NOT NULL, time INTEGER NOT NULL)");
        }
    };

    /**
     * This last step ends at 16, the version the generated open helper targets.
     */
    static final Migration migration15To16 = new Migration(15,16) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            //Nothing
        }
    };
}
