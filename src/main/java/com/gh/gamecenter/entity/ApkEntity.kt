/*
 * Holds one downloadable package of a game, read from JSON through Gson field names and passed
 * between Android components as a Parcelable. The platform label, name and icon getters fall back
 * to other data. An empty platform reads as the official-version label. An empty name or icon is
 * looked up from the platform code through PlatformUtils with the application instance.
 * isShowPlugin decides plugin visibility from a location and the plugin field.
 */
package com.gh.gamecenter.entity

import android.os.Parcelable
import android.text.TextUtils
import com.gh.common.util.PlatformUtils
import com.google.gson.annotations.SerializedName
import com.fenrovio.assistant.HaloApp
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ApkEntity(
        @SerializedName("package")
        var packageName: String = "",
        var size: String? = null,
        var url: String? = null,
        private var platform: String? = null,
        var version: String? = null,

        @SerializedName("gh_version")
        var ghVersion: String? = null,

        var etag: String? = null,
        var apkCollection: GameCollectionEntity? = null,
        var order: Int = 0,

        @SerializedName("active")
        var isActive: Boolean = true,

        var force: Boolean = false,
        var apkLink: ApkLink? = null,

        var plugin: String? = "",
        var time: Long? = null,

        @SerializedName("platform_name")
        private var platformName: String = "",

        val remark: String = "",

        @SerializedName("platform_icon")
        private var platformIcon: String = "",

        @SerializedName("download_instruction")
        val downloadInstruction: String = "",

        @SerializedName("update_time")
        var updateTime: Long = 0,

        @SerializedName("update_des")
        var updateDesc: String = "",

        @SerializedName("download_status")
        var downloadStatus: String = "",

        var format: String = ""
) : Parcelable {

    // Lets Kotlin code reach the generated CREATOR (see ParcelableCreators.kt).
    companion object

    // 平台为空时显示为官方版
    fun getPlatform(): String? {
        // TextUtils.isEmpty is true for both null and "", so either one shows the official label.
        if (TextUtils.isEmpty(platform)) {
            return "官方版"
        }
        return platform
    }

    fun setPlatform(platform: String) {
        this.platform = platform
    }

    fun getPlatformName(): String {
        if (platformName.isNotEmpty()) {
            return platformName
        } else {
            // The lookup passes the raw platform field rather than getPlatform(), so a null or
            // empty code goes through unchanged; a null result becomes "".
            return PlatformUtils.getInstance(HaloApp.getInstance().application).getPlatformName(platform).orEmpty()
        }
    }

    fun setPlatformName(platformName: String) {
        this.platformName = platformName
    }

    fun getPlatformIcon(): String {
        if (platformIcon.isNotEmpty()) {
            return platformIcon
        } else {
            // Falls back the same way as the name: the raw platform field is looked up and a null
            // icon becomes "".
            return PlatformUtils.getInstance(HaloApp.getInstance().application).getPlatformIcon(platform).orEmpty()
        }
    }

    fun setPlatformIcon(platformIcon: String) {
        this.platformIcon = platformIcon
    }

    fun isShowPlugin(location: PluginLocation) : Boolean {

        // Branch order matters: the two forced locations win over any plugin value, and null,
        // empty or "open" shows the plugin for every other location.
        return when {

            // 强制关闭
            location == PluginLocation.force_close -> {
                return false
            }

            // 强制打开
            location == PluginLocation.force_open -> {
                return true
            }

            // 数据为空，默认显示
            plugin.isNullOrEmpty() -> {
                return true
            }

            "open" == plugin -> {
                return true
            }

            // This is a case-sensitive match against the enum constant's name, so a plugin value
            // equal to location.name shows it there only.
            plugin == location.name -> {
                return true
            }

            else -> {
                return false
            }
        }
    }
}
