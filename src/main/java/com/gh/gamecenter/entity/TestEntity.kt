package com.gh.gamecenter.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Test (尝鲜) information of a game still in testing: the kind of test and when it starts, as
 * epoch seconds. A game carrying it shows "尝鲜" instead of "下载".
 */
@Parcelize
data class TestEntity(
        var type: String? = null,
        var start: Long = 0
) : Parcelable
