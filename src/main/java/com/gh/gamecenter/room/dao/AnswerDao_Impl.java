/*
 * Stores the RoomDatabase passed to its constructor and implements AnswerDao without adding any
 * methods of its own.
 */
package com.gh.gamecenter.room.dao;

import androidx.room.RoomDatabase;

/**
 * Room DAO for the AnswerEntity table of the app database; it declares no queries yet.
 */
public final class AnswerDao_Impl implements AnswerDao {
    private final RoomDatabase __db;

    public AnswerDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }
}
