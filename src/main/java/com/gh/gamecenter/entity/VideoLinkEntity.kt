/*
 * Parcelable bundle of a video link with its title, category and activity tag; every field is
 * nullable, defaulting to empty strings.
 */
package com.gh.gamecenter.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VideoLinkEntity(
    val title: String? = "",
    val categoryId: String? = "",
    val link: String? = "",
    val tagActivityId: String? = "",
    val tagActivityName: String? = ""
) : Parcelable
