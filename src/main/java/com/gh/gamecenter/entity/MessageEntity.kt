/*
 * Gson model of one message, built from JSON keys mapped by SerializedName. The top level holds
 * the id, type, read flag, time and sender, plus one nested object for each kind of content. Every
 * nested part except Fold starts as an empty instance, so it is non-null when its key is missing
 * from the JSON. Article and Answer also implement Parcelable. For both, the Parcel constructor
 * must read fields in the exact order that writeToParcel writes them.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class MessageEntity {
    // 折叠消息
    var fold: Fold? = null
    // 时间
    var time: Long = 0
    /**
     * Gson fills this from "_id" or, failing that, from "message_id"; it stays empty when neither
     * key is present.
     */
    @SerializedName(value = "_id", alternate = ["message_id"]) var id: String = ""
    var article = Article()
    var comment = Comment()
    var dialogue = Dialogue()
    var question = Question()
    var answer = Answer()
    var type: String = ""
    /**
     * Defaults to true, so a payload without a "read" key is treated as already read.
     */
    var read: Boolean = true
    /**
     * Filled from the JSON key "user", not "userEntity".
     */
    @SerializedName("user") var userEntity = UserEntity()
    var game = SimpleGame()
    var video = Video()
    var reply = Reply()
    var activity = Activity()

    /**
     * Stays null when the payload has no fold key, unlike the other nested parts; number and
     * resource_id default to 0 and empty.
     */
    class Fold {
        var number: Int = 0
        @SerializedName("resource_id") var resourceId: String = ""
    }

    class Article : Parcelable {
        @SerializedName("_id") var id: String? = null
        var title: String? = null
        var thumb: String? = null
        @SerializedName("community_id") var communityId: String? = null
        var images: List<String> = ArrayList()

        companion object {
            const val TAG = "Article"
            // JvmField exposes CREATOR as a plain static field, which is where the Parcelable
            // machinery looks for it when rebuilding an Article.
            @JvmField
            val CREATOR = object : Parcelable.Creator<Article> {
                override fun createFromParcel(parcel: Parcel): Article {
                    return Article(parcel)
                }

                // Returns an array of nulls; the framework fills the slots itself.
                override fun newArray(size: Int): Array<Article?> {
                    return arrayOfNulls(size)
                }
            }
        }

        constructor()
        /**
         * Reads in the write order id, title, thumb, communityId, images; swapping any two steps
         * here or in writeToParcel shifts every later value into the wrong field.
         */
        constructor(parcel: Parcel) : this() {
            id = parcel.readString()
            title = parcel.readString()
            thumb = parcel.readString()
            communityId = parcel.readString()
            images = parcel.createStringArrayList()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(title)
            parcel.writeString(thumb)
            parcel.writeString(communityId)
            parcel.writeStringList(images)
        }

        /**
         * Zero because only strings and a string list are written, with no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }
    }

    class Comment {
        var content: String? = null
        @SerializedName("_id") var id: String? = null
        @SerializedName("top_id") var topId: String? = null
    }

    class Dialogue {
        /**
         * From and To start empty so that dialogue.from and dialogue.to can be read without null
         * checks.
         */
        var from = From()
        var to = To()
    }

    class From {
        var content: String? = null
        @SerializedName("_id") var id: String? = null
    }

    class To {
        var content: String? = null
        @SerializedName("_id") var id: String? = null
        /**
         * Only the To side carries a top_id; From has just content and id.
         */
        @SerializedName("top_id") var topId: String? = null
    }

    class Question {
        @SerializedName("_id") var id: String? = null
        var title: String? = null
        var images: List<String> = ArrayList()
    }

    class Answer : Parcelable {
        @SerializedName("_id") var id: String? = null
        var content: String? = null
        var images: List<String> = ArrayList()

        companion object {
            const val TAG = "MessageAnswer"

            @JvmField
            val CREATOR = object : Parcelable.Creator<Answer> {
                override fun createFromParcel(parcel: Parcel): Answer {
                    return Answer(parcel)
                }

                override fun newArray(size: Int): Array<Answer?> {
                    return arrayOfNulls(size)
                }
            }
        }

        constructor()
        /**
         * Mirrors writeToParcel order: id, then content, then images.
         */
        constructor(parcel: Parcel) : this() {
            id = parcel.readString()
            content = parcel.readString()
            images = parcel.createStringArrayList()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(content)
            parcel.writeStringList(images)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    class Video {
        @SerializedName("_id") var id: String? = null
        var poster: String? = null
        var title: String? = null
    }

    class Reply {
        /**
         * The JSON key is "comment_id", kept apart from the reply's own "_id".
         */
        @SerializedName("comment_id") var commentId: String? = null
        var content: String? = null
        @SerializedName("_id") var id: String? = null
    }

    class Activity {
        @SerializedName("_id") var id: String? = null
        var title: String? = null
        var url: String? = null
        /**
         * Filled from "image_url"; the next field comes from "url_comment".
         */
        @SerializedName("image_url") var imageUrl: String? = null
        @SerializedName("url_comment") var urlComment: String? = null
    }
}
