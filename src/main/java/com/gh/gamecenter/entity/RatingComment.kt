/*
 * Models a rating comment decoded by Gson, with JSON keys remapped through SerializedName, and
 * passed between Android components as a Parcelable generated by Parcelize. Every constructor
 * parameter has a default, so an instance can be built with no arguments and missing values fall
 * back to those defaults. The nested Reply holds whatever sits under the "attached" key.
 */
package com.gh.gamecenter.entity

import android.os.Parcelable
import com.gh.common.annotation.Synchronize
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
class RatingComment(@SerializedName("_id") val id: String = "",
                    @Synchronize var content: String = "",
                    val order: Int = 0,
                    @Synchronize val me: MeEntity = MeEntity(),
                    @Synchronize private var device: String = "",
                    @Synchronize var time: Long = 0,
                    @Synchronize var vote: Int = 0,
                    @Synchronize var star: Int = 0,
                    @Synchronize var reply: Int = 0,
                    val user: UserEntity = UserEntity(),
                    var isServiceComment: Boolean = false,
                    @SerializedName("attached") var replyData: Reply? = null,
                    @Synchronize @SerializedName("is_edit_content")
                    var isEditContent: Boolean? = null,
                    @SerializedName("game_version")
                    val gameVersion: String = "",
                    @SerializedName("is_jingxuan")
                    val isWonderful: Boolean = false,
                    val active: Boolean = true,
                    @Synchronize var audit: Boolean = false,
                    var ignore: Boolean = false) : Parcelable {

    // Lets Kotlin code reach the generated CREATOR (see ParcelableCreators.kt).
    companion object

    // 读取时去掉首尾空白
    fun getDevice(): String = device.trim()

    /**
     * Stores the value untrimmed, and Parcelize writes this raw field, so surrounding whitespace
     * survives a parcel round trip and is dropped only by getDevice, e.g. " x " reads back as "x".
     */
    fun setDevice(device: String) {
        this.device = device
    }

    @Parcelize
    class Reply(
            val user: UserEntity = UserEntity(),
            val content: String = "",
            @SerializedName("is_service")
            var isService: Boolean = false) : Parcelable
}
