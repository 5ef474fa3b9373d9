package com.gh.gamecenter.room.dao

import androidx.room.Dao

/**
 * Access to the SignEntity table. Nothing reads or writes sign records yet; the table is kept so
 * existing databases keep their schema.
 */
@Dao
interface SignDao
