package com.gh.gamecenter.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

// 视频创建和更新时间
@Parcelize
class VideoTimeEntity(
        val create: Long = 0L,
        val update: Long = 0L
) : Parcelable {

    // Lets Kotlin code reach the generated CREATOR (see ParcelableCreators.kt).
    companion object
}
