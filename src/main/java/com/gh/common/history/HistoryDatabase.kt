/*
 * Declares the Room database that holds history records, exposing one DAO per history kind and a
 * lazily built singleton. Each migration in the companion adds columns or a table for one version
 * step. The builder registers all of them so Room can chain them on upgrade: a file at version 3
 * runs 3→4, 4→5, 5→6 and 6→7 in order. None of the migrations drops or rewrites existing rows.
 */
package com.gh.common.history

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.gh.gamecenter.room.dao.AnswerHistoryDao
import com.gh.gamecenter.room.dao.ArticleHistoryDao
import com.gh.gamecenter.room.dao.GameDao
import com.gh.gamecenter.room.dao.NewsHistoryDao
import com.gh.gamecenter.room.dao.VideoHistoryDao
import com.fenrovio.assistant.HaloApp

abstract class HistoryDatabase : RoomDatabase() {

    abstract fun getArticleHistoryDao(): ArticleHistoryDao

    abstract fun getAnswerHistoryDao(): AnswerHistoryDao

    abstract fun getNewsHistoryDao(): NewsHistoryDao

    abstract fun getGameDao(): GameDao

    abstract fun getVideoHistoryDao(): VideoHistoryDao

    companion object {

        val migration2To3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite lets ADD COLUMN declare NOT NULL only when a non-null default is given,
                // so existing rows get 0 here, and get '' or 0 in the later steps.
                database.execSQL("Alter TABLE HistoryGameEntity add isLibaoExist INTEGER NOT NULL DEFAULT 0")
            }
        }

        val migration3To4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("Alter TABLE AnswerEntity add videos TEXT NOT NULL DEFAULT ''")
                database.execSQL("Alter TABLE ArticleEntity add videos TEXT NOT NULL DEFAULT ''")
            }

        }

        val migration4To5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The columns and constraints must match what Room expects for MyVideoEntity, or
                // Room's schema check after migration fails when the database opens.
                val sqlClause = "CREATE TABLE MyVideoEntity(" +
                        "id TEXT NOT NULL PRIMARY KEY," +
                        "poster TEXT NOT NULL DEFAULT ''," +
                        "url TEXT NOT NULL DEFAULT ''," +
                        "vote INTEGER NOT NULL DEFAULT 0," +
                        "length INTEGER NOT NULL DEFAULT 0," +
                        "time INTEGER NOT NULL DEFAULT 0," +
                        "videoStreamRecord INTEGER NOT NULL DEFAULT 0," +
                        "status TEXT NOT NULL DEFAULT ''" +
                        ")"
                database.execSQL(sqlClause)
            }
        }

        val migration5To6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("Alter TABLE MyVideoEntity add title TEXT NOT NULL DEFAULT ''")
                database.execSQL("Alter TABLE MyVideoEntity add commentCount INTEGER NOT NULL DEFAULT 0")
                database.execSQL("Alter TABLE MyVideoEntity add user TEXT NOT NULL DEFAULT ''")
            }
        }

        val migration6To7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Unlike the other added columns, this one stays nullable, so existing rows get ''
                // but later rows may hold null.
                database.execSQL("Alter TABLE HistoryGameEntity add iconSubscript TEXT DEFAULT ''")
            }
        }


        /**
         * Kotlin's lazy is synchronized by default, so only one instance is built, on first
         * access.
         */
        val instance: HistoryDatabase by lazy {
            Room.databaseBuilder(HaloApp.getInstance().application, HistoryDatabase::class.java, "USER_TRACK_HISTORY_DATABASE")
                    .addMigrations(
                            migration2To3,
                            migration3To4,
                            migration4To5,
                            migration5To6,
                            migration6To7
                    )
                    .build()
        }

    }

}
