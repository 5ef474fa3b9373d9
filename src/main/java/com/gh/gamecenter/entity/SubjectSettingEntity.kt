/*
 * Holds a subject's display and filter settings. They are filled from JSON through the Gson field
 * names and passed between Android components as a Parcelable. The outer entity writes its nested
 * TypeEntity first, then its scalars, then the optional Size list, then the option strings; each
 * nested type writes and reads its own fields. Every createFromParcel must read in exactly the
 * order its writeToParcel wrote. Lists are framed by a count, and nullable values by a 1/0
 * presence flag before the value.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SubjectSettingEntity(
    @SerializedName("type")
    var typeEntity: TypeEntity = TypeEntity(),
    var tag: String = "",
    var filter: String = "",
    var order: Boolean = false,
    @SerializedName("show_suffix")
    var showSuffix: Boolean = true, // 是否显示游戏后缀
    @SerializedName("brief_style")
    var briefStyle: String = "", // 游戏简介样式
    @SerializedName("filter_sizes")
    var filterSizes: ArrayList<Size>? = null, // 筛选大小
    @SerializedName("filter_options")
    var filterOptions: List<String> = arrayListOf() // 筛选选项
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // TypeEntity is written inline with no presence flag, so it cannot be null here and
        // CREATOR reads it back first.
        typeEntity.writeToParcel(parcel, 0)
        parcel.writeString(tag)
        parcel.writeString(filter)
        // Booleans travel as ints; the reader treats any nonzero value as true.
        parcel.writeInt(if (order) 1 else 0)
        parcel.writeInt(if (showSuffix) 1 else 0)
        parcel.writeString(briefStyle)
        // The presence flag keeps null apart from an empty list: null writes 0, an empty list
        // writes 1 then 0, and three sizes write 1, 3 and then three Size records.
        if (filterSizes != null) {
            parcel.writeInt(1)
            parcel.writeInt(filterSizes!!.size)
            for (item in filterSizes!!) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeStringList(filterOptions)
    }

    /**
     * Named CREATOR so the companion becomes the static CREATOR field that Android looks up when
     * unparceling.
     */
    companion object CREATOR : Parcelable.Creator<SubjectSettingEntity> {
        override fun createFromParcel(parcel: Parcel): SubjectSettingEntity {
            val type = TypeEntity.CREATOR.createFromParcel(parcel)
            val tag = parcel.readString()
            val filter = parcel.readString()
            val order = parcel.readInt() != 0
            val showSuffix = parcel.readInt() != 0
            val briefStyle = parcel.readString()
            var filterSize: ArrayList<Size>? = null
            // Mirrors the presence flag; on 0 the field stays null rather than becoming an empty
            // list.
            if (parcel.readInt() != 0) {
                val filterSizeSize = parcel.readInt()
                filterSize = ArrayList(filterSizeSize)
                // Counts down from the size to 1, so the body runs exactly size times; the index
                // itself is unused.
                for (i in filterSizeSize downTo 1) {
                    filterSize.add(Size.CREATOR.createFromParcel(parcel))
                }
            }
            val filterOptions = parcel.createStringArrayList()
            // The non-null assertions throw if the parcel yields null where a String or list was
            // expected, such as when the read order drifts from the write order.
            return SubjectSettingEntity(type, tag!!, filter!!, order, showSuffix, briefStyle!!, filterSize, filterOptions!!)
        }

        override fun newArray(size: Int): Array<SubjectSettingEntity?> {
            return arrayOfNulls(size)
        }

    }

    // 内容分类
    data class TypeEntity(
        var content: List<String> = arrayListOf(), // 游戏大标签类型
        var labels: List<LabelEntity> = arrayListOf(), // 详情标签
        var layout: String = "" // 布局类型
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeStringList(content)
            // Labels carry a count and no null flag because the list is non-null; the reader loops
            // that many times.
            parcel.writeInt(labels.size)
            for (label in labels) {
                label.writeToParcel(parcel, 0)
            }
            parcel.writeString(layout)
        }

        companion object CREATOR : Parcelable.Creator<TypeEntity> {
            override fun createFromParcel(parcel: Parcel): TypeEntity {
                val content = parcel.createStringArrayList()
                val labels = ArrayList<LabelEntity>()
                val labelsSize = parcel.readInt()
                for (i in labelsSize.downTo(1)) {
                    labels.add(LabelEntity.CREATOR.createFromParcel(parcel))
                }
                val layout = parcel.readString()
                return TypeEntity(content!!, labels, layout!!)
            }

            override fun newArray(size: Int): Array<TypeEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    // 内容分类详情标签
    data class LabelEntity(
        var name: String = "", // 标签名
        var label: List<String> = arrayListOf() // 标签包含的类型
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeStringList(label)
        }

        companion object CREATOR : Parcelable.Creator<LabelEntity> {
            override fun createFromParcel(parcel: Parcel): LabelEntity {
                val name = parcel.readString()
                val label = parcel.createStringArrayList()
                return LabelEntity(name!!, label!!)
            }

            override fun newArray(size: Int): Array<LabelEntity?> {
                return arrayOfNulls(size)
            }

        }
    }

    // 筛选
    data class Size(
        var min: Int? = -1, // 最小
        var max: Int? = -1, // 最大
        var text: String? = "全部大小" // 显示文案
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Each nullable bound is a flag followed by the value only when present, so min =
            // null, max = 500 writes 0, 1, 500.
            if (min == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(min!!)
            }
            if (max == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(max!!)
            }
            // writeString accepts null, so text needs no flag.
            parcel.writeString(text)
        }

        companion object CREATOR : Parcelable.Creator<Size> {
            override fun createFromParcel(parcel: Parcel): Size {
                // Bounds start as null rather than the -1 default, so a 0 flag restores null
                // exactly.
                var min: Int? = null
                var max: Int? = null
                if (parcel.readInt() != 0) {
                    min = parcel.readInt()
                }
                if (parcel.readInt() != 0) {
                    max = parcel.readInt()
                }
                val text = parcel.readString()
                return Size(min, max, text)
            }

            override fun newArray(size: Int): Array<Size?> {
                return arrayOfNulls(size)
            }
        }
    }
}
