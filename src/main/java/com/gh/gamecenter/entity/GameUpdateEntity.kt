/*
 * Holds one record deserialized by Gson, where each SerializedName maps a JSON key onto a field,
 * and turns it into a GameEntity with a single ApkEntity. isShowPlugin decides from the plugin
 * field whether the record shows at a given PluginLocation. transformGameEntity copies display
 * fields onto the GameEntity and package and download fields onto the ApkEntity.
 */
package com.gh.gamecenter.entity

import com.gh.common.exposure.ExposureEvent
import com.google.gson.annotations.SerializedName

data class GameUpdateEntity(
    @SerializedName("game_id")
    var id: String = "",
    var name: String? = null,
    var icon: String? = null,
    @SerializedName("ori_icon")
    var rawIcon: String? = null,
    @SerializedName("icon_subscript")
    var iconSubscript: String? = "",

    @SerializedName("package")
    var packageName: String = "",
    var size: String? = null,
    var version: String? = null,
    @SerializedName("gh_version")
    var ghVersion: String? = null,
    var url: String? = null,
    var platform: String? = null,

    var isPluggable: Boolean = false,
    var etag: String? = null,

    var brief: String? = null,
    var tag: ArrayList<String>? = null,
    var tagStyle: ArrayList<TagStyleEntity> = ArrayList(),

    /* 分流 */
    var plugin: String? = "",
    @SerializedName("index_plugin")
    var indexPlugin: String = "open",
    var exposureEvent: ExposureEvent? = null,
    var download: Int = 0,
    @SerializedName("p_button_add_word")
    var pluginDesc: String = "",
    var pluggableCollection: GameCollectionEntity? = null,

    var format: String = "",
    ) {
        /**
         * Returns true when plugin is null, empty or "open", or when it equals the location's enum
         * name; for example, plugin "X" shows only at a location named X.
         */
        fun isShowPlugin(location: PluginLocation): Boolean {
            return plugin.isNullOrEmpty() || "open" == plugin || plugin == location.name
        }

        fun transformGameEntity(): GameEntity {
            val gameEntity = GameEntity()
            gameEntity.id = id
            gameEntity.name = name
            gameEntity.icon = icon
            gameEntity.rawIcon = rawIcon
            gameEntity.iconSubscript = iconSubscript
            gameEntity.setTag(tag)
            gameEntity.tagStyle = tagStyle
            gameEntity.brief = brief
            gameEntity.download = download
            // The result is always marked pluggable, whatever this record's isPluggable holds.
            gameEntity.isPluggable = true
            gameEntity.indexPlugin = indexPlugin
            gameEntity.pluginDesc = pluginDesc
            gameEntity.pluggableCollection = pluggableCollection

            val apkEntity = ApkEntity()
            apkEntity.url = url
            apkEntity.packageName = packageName
            apkEntity.size = size
            apkEntity.version = version
            apkEntity.ghVersion = ghVersion
            // A null platform throws NullPointerException here, so a record without a platform
            // cannot be converted.
            apkEntity.setPlatform(platform!!)
            apkEntity.etag = etag
            apkEntity.plugin = plugin
            apkEntity.format = format
            // The built game always carries exactly one package, made from this record.
            val apkList = arrayListOf(apkEntity)
            gameEntity.setApk(apkList)

            return gameEntity
        }
}
