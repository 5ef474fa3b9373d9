/*
 * Describes one subject as Gson parses it from JSON, with SerializedName mapping keys such as _id,
 * order and show_suffix, together with its games. It is passed between Android components as a
 * Parcelable. writeToParcel and Creator.createFromParcel must keep the same field order, including
 * the presence flags written before the nullable more and data fields. getFilterName returns a
 * display name whose wording depends on Config.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.gh.common.constant.Config
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class SubjectEntity(
        @SerializedName("_id")
        var id: String? = null,
        var name: String? = null,
        var more: Int? = null,
        @SerializedName("order")
        var isOrder: Boolean = false,
        var home: String? = null,
        var tag: String? = null,
        var sort: Int = 0,
        var data: List<GameEntity>? = null,
        var type: String? = null,
        var des: String? = null,
        @SerializedName("relation_column_id")
        var relatedColumnId: String? = null,
        var style: String? = "",
        val list: Int = 0,
        @SerializedName("show_name")
        var showName: Boolean = true,
        @SerializedName("show_suffix")
        var showSuffix: Boolean = true,
        @SerializedName("type_style")
        var typeStyle: String = "",
        @SerializedName("brief_style")
        var briefStyle: String = ""


        ) : Parcelable {

    /**
     * This rewrites name in place when Config.isExtraGameInfoEnabled() is false, so later reads of name see the
     * replaced text. A repeat call finds nothing left to replace, so the result stays the same.
     */
    fun getFilterName(): String {
        if (!TextUtils.isEmpty(name)) {
            if (!Config.isExtraGameInfoEnabled()) {
                name = name?.replace("插件", "游戏")
            }
        }
        // A null name yields an empty string, and an empty name is returned without checking
        // Config.
        return name ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        // more is nullable, so a 0/1 presence flag comes before it. Creator reads the flag first
        // and reads the value only after a 1: more = 5 writes 1,5, and null writes just 0.
        if (more != null) {
            parcel.writeInt(1)
            parcel.writeInt(more!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (isOrder) 1 else 0)
        parcel.writeString(home)
        parcel.writeString(tag)
        parcel.writeInt(sort)
        // The games are written as a presence flag, then the count, then each GameEntity in turn.
        // After a round trip, an empty list (1,0) stays distinct from null (0).
        if (data != null) {
            parcel.writeInt(1)
            parcel.writeInt(data!!.size)
            // Each entry writes itself with flags 0. Creator reads it back through
            // GameEntity.CREATOR, so both sides depend on GameEntity's own parcel layout.
            data!!.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(type)
        parcel.writeString(des)
        parcel.writeString(relatedColumnId)
        parcel.writeString(style)
        parcel.writeInt(list)
        parcel.writeInt(if (showName) 1 else 0)
        parcel.writeInt(if (showSuffix) 1 else 0)
        parcel.writeString(typeStyle)
        parcel.writeString(briefStyle)
    }

    class Creator : Parcelable.Creator<SubjectEntity> {
        override fun createFromParcel(parcel: Parcel): SubjectEntity {
            val id = parcel.readString()
            val name = parcel.readString()
            val more = if (parcel.readInt() == 0) null else parcel.readInt()
            val isOrder = parcel.readInt() != 0
            val home = parcel.readString()
            val tag = parcel.readString()
            val sort = parcel.readInt()
            val data: ArrayList<GameEntity>?
            data = if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                val array = ArrayList<GameEntity>(count)
                for (i in 0 until count) {
                    array.add(GameEntity.CREATOR.createFromParcel(parcel))
                }
                array
            } else {
                null
            }
            val type = parcel.readString()
            val des = parcel.readString()
            val relatedColumnId = parcel.readString()
            val style = parcel.readString()
            val list = parcel.readInt()
            val showName = parcel.readInt() != 0
            val showSuffix = parcel.readInt() != 0
            val typeStyle = parcel.readString()
            val briefStyle = parcel.readString()

            // Arguments are passed by position, so this order must match the constructor's
            // parameter order as well as the parcel's.
            return SubjectEntity(id, name, more, isOrder, home, tag,
                    sort, data, type, des, relatedColumnId, style, list, showName, showSuffix, typeStyle, briefStyle)
        }

        override fun newArray(size: Int): Array<SubjectEntity?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubjectEntity> = SubjectEntity.Creator()
    }
}
