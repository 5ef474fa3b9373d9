/*
 * Holds one calendar entry with a seconds-based timestamp, notifies data-binding observers when
 * dataMark, note or time change, and implements Parcelable by hand. writeToParcel and the Parcel
 * constructor must walk id, note, time, type and remark in the same order, and CREATOR builds
 * instances through that constructor. dataMark is not parceled, so it resets to zero on the
 * receiving side.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.BaseObservable
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Locale

class ServerCalendarEntity : BaseObservable, Parcelable {

    // 数据标记，修改时通知绑定的界面
    var dataMark: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(13)
        }

    constructor()

    /**
     * Assigns through the setters, so note and time also fire notifyPropertyChanged while
     * unparceling.
     */
    constructor(source: Parcel) : this() {
        this.id = source.readString()
        this.note = source.readString()
        this.time = source.readLong()
        this.type = source.readString()
        this.remark = source.readString() // 读取顺序需与 writeToParcel 的写入顺序一致
    }

    @SerializedName("_id")
    var id: String? = null
    var note: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(37)
        }
    var time: Long = 0
        set(value) {
            field = value
            notifyPropertyChanged(46)
        }
    var type: String? = null
    var remark: String = ""

    // time 为秒级时间戳，未设置时返回 null
    fun getFormatTime(pattern: String): String? {
        // Zero means unset, so no epoch-zero date is ever formatted.
        if (time == 0L) {
            return null
        }
        // Seconds are scaled to milliseconds before formatting, e.g. time 60 becomes 60000 ms, one
        // minute after the epoch.
        return SimpleDateFormat(pattern, Locale.CHINA).format(time * 1000)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.note)
        dest.writeLong(this.time)
        dest.writeString(this.type)
        dest.writeString(this.remark)
    }

    companion object {
        const val TAG = "ServerCalendarEntity"
        @JvmField
        val CREATOR: Parcelable.Creator<ServerCalendarEntity> = object : Parcelable.Creator<ServerCalendarEntity> {
            override fun createFromParcel(source: Parcel): ServerCalendarEntity {
                return ServerCalendarEntity(source)
            }

            override fun newArray(size: Int): Array<ServerCalendarEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
