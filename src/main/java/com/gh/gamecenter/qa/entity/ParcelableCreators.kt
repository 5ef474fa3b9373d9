/*
 * Each property below fetches the class's static CREATOR by reflection on every read, with no
 * caching.
 */
@file:Suppress("UNCHECKED_CAST")

package com.gh.gamecenter.qa.entity

import android.os.Parcelable

/*
 * The CREATOR of a @Parcelize class is generated into its bytecode but is not visible to Kotlin
 * source. These properties on the companions make `X.CREATOR` usable from Kotlin for the classes
 * whose bodies are read inline by hand-written parcel code; they return the generated field.
 */

private fun <T> creatorOf(type: Class<T>): Parcelable.Creator<T> =
        type.getField("CREATOR").get(null) as Parcelable.Creator<T>

/**
 * getField throws if the class has no public CREATOR field. The cast to the typed Creator is
 * unchecked.
 */
val CommunityVideoEntity.Companion.CREATOR: Parcelable.Creator<CommunityVideoEntity>
    get() = creatorOf(CommunityVideoEntity::class.java)

val Count.Companion.CREATOR: Parcelable.Creator<Count>
    get() = creatorOf(Count::class.java)

val Time.Companion.CREATOR: Parcelable.Creator<Time>
    get() = creatorOf(Time::class.java)
