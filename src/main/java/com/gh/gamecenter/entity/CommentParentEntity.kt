/*
 * Carries the data of a comment's parent, its author, badge and the viewer's own state, and
 * flattens it into an Android Parcel. writeToParcel and Creator.createFromParcel share one field
 * order: icon, id, user, content, name, comment, active, badge, me. Each nullable nested object is
 * written as an int flag, followed by its own parcel data only when the flag is 1. A null user
 * writes just 0, and the reader then consumes no user bytes.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CommentParentEntity(
        var icon: String? = "",
        @SerializedName("_id")
        var id: String? = "",
        var user: UserEntity? = null,
        var content: String? = null,
        var name: String? = null,
        var comment: String? = null,
        var active: Boolean = true,
        var badge: Badge? = null,
        var me: MeEntity? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reordering any write here without the same change in createFromParcel makes every later
     * field read the wrong bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.icon)
        dest.writeString(this.id)
        user?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        dest.writeString(this.content)
        dest.writeString(this.name)
        dest.writeString(this.comment)
        // The Boolean is stored as an int, 1 for true and 0 for false, and the reader treats any
        // non-zero value as true.
        dest.writeInt(if (this.active) 1 else 0)
        badge?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        me?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
    }

    class Creator : Parcelable.Creator<CommentParentEntity> {
        override fun createFromParcel(parcel: Parcel): CommentParentEntity {
            // Nullable nested objects are preceded by a presence flag
            return CommentParentEntity(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) UserEntity.CREATOR.createFromParcel(parcel) else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() != 0) Badge.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) MeEntity.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<CommentParentEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentParentEntity> = Creator()
    }
}
