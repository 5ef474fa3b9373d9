/*
 * Describes the parent comment that a reply points to: its author, whether it is active, its text
 * and an optional per-viewer MeEntity. A hand-written Parcelable carries it between Android
 * components.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

data class ArticleCommentParent(
        val user: User = User(),
        val active: Boolean = true,
        val comment: String = "",
        var me: MeEntity? = MeEntity()
) : Parcelable {
    /**
     * User is read directly with no presence flag, so writeToParcel must always write a user
     * first. active is restored from the 1 or 0 that was written.
     */
    constructor(parcel: Parcel) : this(
            User.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readString()!!,
            if (parcel.readInt() != 0) MeEntity.CREATOR.createFromParcel(parcel) else null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        user.writeToParcel(parcel, 0)
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeString(comment)
        me?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ArticleCommentParent> {
        override fun createFromParcel(parcel: Parcel): ArticleCommentParent {
            return ArticleCommentParent(parcel)
        }

        override fun newArray(size: Int): Array<ArticleCommentParent?> {
            return arrayOfNulls(size)
        }
    }
}
