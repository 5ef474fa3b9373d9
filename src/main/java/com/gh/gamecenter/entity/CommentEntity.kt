/*
 * Models an article comment parsed by Gson, where SerializedName maps JSON keys such as _id,
 * parent_user, is_top and attached, and carries it between Android components through a
 * hand-written Parcelable. writeToParcel and the nested Creator must agree field by field: an int
 * flag comes before each nullable child object, and the nested replies in subCommentList are
 * written and read recursively in the same format. clone gives a new top-level object that shares
 * its child objects with the source.
 */
package com.gh.gamecenter.entity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.gh.common.annotation.SyncPage
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class CommentEntity(
        @SerializedName("_id")
        var id: String? = null,
        var user: UserEntity = UserEntity(),
        var parent: ArticleCommentParent? = null,
        @SerializedName("parent_user")
        var parentUser: CommentParentEntity? = null,
        var content: String? = null,
        @SyncPage(value = ["ARTICLE_COMMENT_VOTE", "ARTICLE_COMMENT_VOTE_COUNT"])
        var vote: Int = 0,
        @SyncPage(value = ["ARTICLE_COMMENT_REPLY_COUNT"])
        var reply: Int = 0,
        var time: Long = 0,
        var priority: Int = 0,
        @SerializedName("me")
        var me: MeEntity? = null,
        @SerializedName("is_top")
        var isTop: Boolean = false,
        var floor: Int = 0,
        @SerializedName("attached")
        var subCommentList: ArrayList<CommentEntity>? = null,
) : Parcelable {

    companion object {

        const val TAG = "CommentEntity"

        @JvmField
        val CREATOR = Creator()
    }

    /**
     * Only the top-level object is new; user, parent, parentUser, me and the subCommentList list
     * are the same references, so changing them through the copy also changes the source.
     */
    fun clone(): CommentEntity {
        return CommentEntity(
                id = this.id,
                user = this.user,
                parent = this.parent,
                parentUser = this.parentUser,
                content = this.content,
                vote = this.vote,
                reply = this.reply,
                time = this.time,
                priority = this.priority,
                me = this.me,
                isTop = this.isTop,
                floor = this.floor,
                subCommentList = this.subCommentList
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            // user is non-null, so it is written with no presence flag, and the Creator always
            // reads a UserEntity right after id.
            user.writeToParcel(this, 0)

            // Writes 1 and then the parent's data, or only 0; the reader checks this int before
            // deciding whether to parse a parent, so both sides must keep this order.
            if (parent != null) {
                writeInt(1)
                parent?.writeToParcel(this, 0)

            } else {
                writeInt(0)
            }

            if (parentUser != null) {
                writeInt(1)
                parentUser?.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }

            writeString(content)
            writeInt(vote)
            writeInt(reply)
            writeLong(time)
            writeInt(priority)

            if (me != null) {
                writeInt(1)
                me?.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }

            // The Boolean travels as an int, 1 for true and 0 for false, and the reader treats any
            // non-zero value as true.
            writeInt(if (isTop) 1 else 0)
            writeInt(floor)

            // The layout is flag, count, then each reply in full; an empty list writes 1 and 0 and
            // reads back as an empty list, while null writes only 0 and reads back as null.
            if (subCommentList != null) {
                writeInt(1)
                writeInt(subCommentList!!.size)
                subCommentList?.forEach {
                    it.writeToParcel(this, 0)
                }
            } else {
                writeInt(0)
            }

        }
    }

    class Creator : Parcelable.Creator<CommentEntity?> {
        override fun createFromParcel(source: Parcel): CommentEntity? {
            // Reads in exactly the order writeToParcel wrote; named arguments are evaluated in the
            // order they are listed here, so reordering them would misalign every later read.
            with(source) {
                return CommentEntity(
                        id = readString(),
                        user = UserEntity.CREATOR.createFromParcel(this),
                        parent = if (readInt() != 0) {
                            ArticleCommentParent.CREATOR.createFromParcel(this)
                        } else null as ArticleCommentParent?,

                        parentUser = if (readInt() != 0) {
                            CommentParentEntity.CREATOR.createFromParcel(this)
                        } else null as CommentParentEntity?,

                        content = readString(),
                        vote = readInt(),
                        reply = readInt(),
                        time = readLong(),
                        priority = readInt(),
                        me = if (readInt() != 0) {
                            MeEntity.CREATOR.createFromParcel(this)
                        } else null as MeEntity?,
                        isTop = readInt() != 0,
                        floor = readInt(),
                        subCommentList = if (readInt() != 0) {
                            // Counts down from size, so with size 3 the loop parses three nested
                            // comments, and each of them may carry its own replies.
                            val size = readInt()
                            val list = ArrayList<CommentEntity>(size)
                            var i = size
                            while (i != 0) {
                                list.add(
                                        CommentEntity.CREATOR.createFromParcel(this) as CommentEntity
                                )
                                i--
                            }
                            list
                        } else null
                )
            }
        }

        override fun newArray(size: Int): Array<CommentEntity?> {
            return arrayOfNulls(size)
        }
    }
}
