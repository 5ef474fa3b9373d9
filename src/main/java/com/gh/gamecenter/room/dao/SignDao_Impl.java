/*
 * Keeps only the database handle passed in; SignDao declares no methods, so nothing else is
 * implemented.
 */
package com.gh.gamecenter.room.dao;

import androidx.room.RoomDatabase;

/**
 * Room DAO for the SignEntity table; it declares no queries yet.
 */
public final class SignDao_Impl implements SignDao {
    private final RoomDatabase __db;

    public SignDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }
}
