/*
 * Adds a CREATOR property to the companion object of several @Parcelize classes, so Kotlin code
 * can write X.CREATOR like it would for a hand-written Parcelable.
 */
@file:Suppress("UNCHECKED_CAST")

package com.gh.gamecenter.entity

import android.os.Parcelable

/*
 * The CREATOR of a @Parcelize class is generated into its bytecode but is not visible to Kotlin
 * source. These properties on the companions make `X.CREATOR` usable from Kotlin for the classes
 * whose bodies are read inline by hand-written parcel code; they return the generated field.
 */

private fun <T> creatorOf(type: Class<T>): Parcelable.Creator<T> =
        type.getField("CREATOR").get(null) as Parcelable.Creator<T>

/**
 * Each getter uses reflection to read the static CREATOR field again on every access, which is why
 * get takes null. getField throws NoSuchFieldException if a class has no public CREATOR. The cast
 * is unchecked, and the file-level suppression covers it.
 */
val ApkEntity.Companion.CREATOR: Parcelable.Creator<ApkEntity>
    get() = creatorOf(ApkEntity::class.java)

val SimulatorEntity.Companion.CREATOR: Parcelable.Creator<SimulatorEntity>
    get() = creatorOf(SimulatorEntity::class.java)

val PackageDialogEntity.Companion.CREATOR: Parcelable.Creator<PackageDialogEntity>
    get() = creatorOf(PackageDialogEntity::class.java)

val Permissions.Companion.CREATOR: Parcelable.Creator<Permissions>
    get() = creatorOf(Permissions::class.java)

val VideoTimeEntity.Companion.CREATOR: Parcelable.Creator<VideoTimeEntity>
    get() = creatorOf(VideoTimeEntity::class.java)

val GameDetailServer.Companion.CREATOR: Parcelable.Creator<GameDetailServer>
    get() = creatorOf(GameDetailServer::class.java)

val RatingComment.Companion.CREATOR: Parcelable.Creator<RatingComment>
    get() = creatorOf(RatingComment::class.java)
