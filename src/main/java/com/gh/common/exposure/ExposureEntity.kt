/*
 * Holds the data for one exposure: game identity, list position, download state, request host and
 * path, and welcome-dialog fields. It can be serialized by Gson and passed through a Parcel.
 * writeToParcel and Creator.createFromParcel must agree on field order, because a Parcel stores
 * values by position only.
 */
package com.gh.common.exposure

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExposureEntity(
        @SerializedName("game_id")
        val gameId: String? = "",
        val gameName: String? = "",
        val gameVersion: String? = "",
        /**
         * 游戏位置。<br></br>
         * 如果为null，表示属于不需要记录顺序的曝光事件
         */
        val sequence: Int? = 0,
        val platform: String? = "",
        val downloadType: String? = "",
        val downloadCompleteType: String? = "",
        /**
         * 请求地址
         */
        var host: String? = "",
        /**
         * 请求地址
         */
        var path: String? = "",

        /**
         * 欢迎弹窗相关
         */
        @SerializedName("dialog_id")
        var welcomeDialogId: String? = "",
        @SerializedName("link_title")
        var welcomeDialogLinkTitle: String? = ""
): Parcelable{
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(gameId)
        dest.writeString(gameName)
        dest.writeString(gameVersion)
        // The nullable sequence is written as a presence flag followed by the value. Sequence 3
        // writes 1 then 3, while null writes only 0, so the reader must check the flag before
        // reading another int.
        dest.writeInt(if (sequence == null) 0 else 1)
        sequence?.let { dest.writeInt(it) }
        dest.writeString(platform)
        dest.writeString(downloadType)
        dest.writeString(downloadCompleteType)
        dest.writeString(host)
        dest.writeString(path)
        dest.writeString(welcomeDialogId)
        dest.writeString(welcomeDialogLinkTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator: Parcelable.Creator<ExposureEntity> {
        override fun createFromParcel(source: Parcel): ExposureEntity {
            // Arguments follow constructor order, which matches the write order above, so adding a
            // field means changing both methods at the same position.
            return ExposureEntity(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() != 0) source.readInt() else null,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
            )
        }

        override fun newArray(size: Int): Array<ExposureEntity?> {
            return arrayOfNulls(size)
        }

    }

}
