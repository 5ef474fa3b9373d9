/*
 * Holds one pending log record, as a Room row that is also Parcelable; content holds the payload
 * and logStore picks where it is uploaded.
 */
package com.gh.common.loghub

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.android.parcel.Parcelize
import java.util.UUID

/**
 * As a data class, equality covers all four fields, and the random UUID default makes each new
 * event unequal to every other.
 */
@Parcelize
@Entity(tableName = "loghub_events")
data class LoghubEvent(

        @PrimaryKey
        @ColumnInfo(name = "id")
        val id: String = UUID.randomUUID().toString(),

        @ColumnInfo(name = "time")
        var time: String,

        @ColumnInfo(name = "content")
        var content: String,

        @ColumnInfo(name = "logStore")
        var logStore: String) : Parcelable
