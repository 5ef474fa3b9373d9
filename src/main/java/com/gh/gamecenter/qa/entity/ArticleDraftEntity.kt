/*
 * Holds a saved article draft, filled from JSON through the SerializedName keys and passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order: id, title, content, count, time, articleId, community. Nested objects
 * write themselves inline with no null marker, so the two sides only stay in step while that order
 * matches.
 */
package com.gh.gamecenter.qa.entity

import android.os.Parcel
import android.os.Parcelable

import com.gh.gamecenter.entity.CommunityEntity
import com.google.gson.annotations.SerializedName

data class ArticleDraftEntity(
    @SerializedName("_id")
    var id: String = "",
    val title: String = "",
    val content: String = "",
    val count: Count = Count(),
    val time: Time = Time(),
    @SerializedName("article_id")
    val articleId: String = "",
    val community: CommunityEntity = CommunityEntity()
) : Parcelable {
    /**
     * Each readString result is asserted non-null with !!, so a parcel holding a null string at
     * any of these positions throws instead of building an entity.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        Count.CREATOR.createFromParcel(parcel),
        Time.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        CommunityEntity.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(content)
        count.writeToParcel(parcel, 0)
        time.writeToParcel(parcel, 0)
        parcel.writeString(articleId)
        community.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<ArticleDraftEntity> {
        override fun createFromParcel(parcel: Parcel): ArticleDraftEntity {
            return ArticleDraftEntity(parcel)
        }

        override fun newArray(size: Int): Array<ArticleDraftEntity?> {
            return arrayOfNulls(size)
        }
    }
}
