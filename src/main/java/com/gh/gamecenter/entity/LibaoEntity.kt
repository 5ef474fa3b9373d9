/*
 * Holds one gift-pack record that Gson parses and that is passed between Android components as a
 * Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes them,
 * and an int flag comes before each nullable nested object. resetLibaoEntity overwrites a record
 * in place from another one. createLibaoEntity builds a record from a ConcernEntity plus a
 * LibaoStatusEntity. The icon and its subscript come from the attached game when there is one.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LibaoEntity(
    @SerializedName(value = "_id", alternate = ["libao_id"])
    var id: String? = null,
    var content: String? = null,
    var game: SimpleGame? = null,
    private var icon: String? = null,
    var name: String? = null, // 特权名
    var des: String? = null, // 描述
    var platform: String? = null, // 平台
    @SerializedName(value = "type")
    var status: String? = null, // 领取状态
    var beforeStatus: String? = null, // 用户登录状态前的原领取状态
    var code: String? = null, // 礼包码
    var available: Int = 0, // 剩余可领取数量
    var total: Int = 0, // 总量
    @SerializedName(value = "package")
    var packageName: String? = null, // 对应游戏包名
    @SerializedName(value = "active")
    var isActive: Boolean = false, // 对应游戏是否已玩
    var time: Long = 0, // 领取时间
    var repeat: Int = 0, // 该条特权是否已循环过
    @SerializedName(value = "me")
    var me: MeEntity? = null
) : Parcelable {

    /**
     * Comes only from game, so it is null whenever game is null.
     */
    val iconSubscript: String?
        get() = game?.iconSubscript

    /**
     * Must match writeToParcel field for field. Game and me are read only when the int just before
     * them is nonzero, which keeps the stream aligned when they are absent.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it != 0) SimpleGame.CREATOR.createFromParcel(parcel) else null },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt().let { if (it != 0) MeEntity.CREATOR.createFromParcel(parcel) else null }
    )

    // 原图标链接转为游戏的图标链接
    fun getIcon(): String? {
        // When a game is attached, its icon is used even if the own icon is set.
        return if (game != null) {
            game?.getIcon()
        } else {
            // Without a game, a null own icon becomes an empty string.
            if (icon == null) "" else icon
        }
    }

    /**
     * 用 [libaoEntity] 的字段覆盖当前礼包，beforeStatus 取其 status
     */
    fun resetLibaoEntity(libaoEntity: LibaoEntity) {
        // The private icon is not copied, so this record keeps its own icon.
        id = libaoEntity.id
        content = libaoEntity.content
        game = libaoEntity.game
        name = libaoEntity.name
        des = libaoEntity.des
        platform = libaoEntity.platform
        status = libaoEntity.status
        beforeStatus = libaoEntity.status
        code = libaoEntity.code
        available = libaoEntity.available
        total = libaoEntity.total
        packageName = libaoEntity.packageName
        isActive = libaoEntity.isActive
        time = libaoEntity.time
        repeat = libaoEntity.repeat
        me = libaoEntity.me
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(content)
            // Writes 1 when game is present, so the reader knows a SimpleGame follows.
            writeInt(game.let { if (it != null) 1 else 0 })
            game?.writeToParcel(parcel, 0)
            writeString(icon)
            writeString(name)
            writeString(des)
            writeString(platform)
            writeString(status)
            writeString(beforeStatus)
            writeString(code)
            writeInt(available)
            writeInt(total)
            writeString(packageName)
            writeInt(if (isActive) 1 else 0)
            writeLong(time)
            writeInt(repeat)
            // Same flag scheme as game. The Parcel constructor reads this flag last before me.
            writeInt(me.let { if (it != null) 1 else 0 })
            me?.writeToParcel(parcel, 0)
        }
    }

    /**
     * Zero means no special objects such as file descriptors are flattened.
     */
    override fun describeContents() = 0

    companion object {
        const val TAG = "LibaoEntity"

        /**
         * JvmField exposes CREATOR as a static field, which Android needs to find the Parcelable
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LibaoEntity> = object : Parcelable.Creator<LibaoEntity> {
            override fun createFromParcel(parcel: Parcel) = LibaoEntity(parcel)
            override fun newArray(size: Int) = arrayOfNulls<LibaoEntity?>(size)
        }

        /**
         * Identity, game, icon, name, platform and me come from the concern. Status, code, counts
         * and beforeStatus come from the status entity. Des, packageName, isActive, time and
         * repeat keep their defaults.
         */
        fun createLibaoEntity(concernEntity: ConcernEntity, libaoStatusEntity: LibaoStatusEntity) = LibaoEntity().apply {
            id = concernEntity.id
            content = concernEntity.content
            game = concernEntity.game
            icon = concernEntity.gameIcon
            name = concernEntity.name
            platform = concernEntity.platform
            status = libaoStatusEntity.status
            code = libaoStatusEntity.code
            available = libaoStatusEntity.available
            total = libaoStatusEntity.total
            me = concernEntity.me
            beforeStatus = libaoStatusEntity.beforeStatus
        }
    }
}
