/*
 * Carries the full detail of one article, filled from JSON by Gson and passed between Android
 * components as a Parcelable. The secondary constructor and writeToParcel mirror each other field
 * by field. Nested entities are written inline through their own writeToParcel and read back
 * through their CREATORs. The nullable commentable flag uses a presence marker, and the companion
 * object itself is the Creator.
 */
package com.gh.gamecenter.qa.entity

import android.os.Parcel
import android.os.Parcelable
import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.entity.MeEntity
import com.gh.gamecenter.entity.UserEntity
import com.google.gson.annotations.SerializedName

data class ArticleDetailEntity(@SerializedName("_id") val id: String = "",


                               var title: String = "",

                               var content: String = "",

                               var tags: MutableList<String> = ArrayList(),


                               val count: Count = Count(),

                               var user: UserEntity = UserEntity(),

                               var me: MeEntity = MeEntity(),

                               val time: TimeEntity = TimeEntity(),

                               var community: CommunityEntity = CommunityEntity(),

                               var commentable: Boolean? = true,




                               @SerializedName("is_jx")
                               var isHighlighted: Boolean = true,

                               @SerializedName("community_id")
                               var communityId: String = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            Count.CREATOR.createFromParcel(parcel),
            UserEntity.CREATOR.createFromParcel(parcel),
            MeEntity.CREATOR.createFromParcel(parcel),
            TimeEntity.CREATOR.createFromParcel(parcel),
            CommunityEntity.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            parcel.readInt() != 0,
            parcel.readString()) {
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeStringList(tags)
        // Inline writes carry no class name or null marker, so the constructor must call the
        // matching CREATORs in exactly this order.
        count.writeToParcel(parcel, 0)
        user.writeToParcel(parcel, 0)
        me.writeToParcel(parcel, 0)
        time.writeToParcel(parcel, 0)
        community.writeToParcel(parcel, 0)
        if (commentable != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (commentable!!) 1 else 0)
        } else parcel.writeInt(0)
        parcel.writeInt(if (isHighlighted) 1 else 0)
        parcel.writeString(communityId)
    }


    /**
     * Naming the companion CREATOR gives the class a static field of that name, which the
     * Parcelable machinery requires.
     */
    companion object CREATOR : Parcelable.Creator<ArticleDetailEntity> {
        override fun createFromParcel(parcel: Parcel): ArticleDetailEntity {
            return ArticleDetailEntity(parcel)
        }

        override fun newArray(size: Int): Array<ArticleDetailEntity?> {
            return arrayOfNulls(size)
        }
    }
}
