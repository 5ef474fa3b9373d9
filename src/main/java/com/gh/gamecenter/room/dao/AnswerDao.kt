package com.gh.gamecenter.room.dao

import androidx.room.Dao

/**
 * Access to the AnswerEntity table of the app database. Nothing reads or writes it yet (viewed
 * answers go to HistoryDatabase); the table is kept so existing databases keep their schema.
 */
@Dao
interface AnswerDao
