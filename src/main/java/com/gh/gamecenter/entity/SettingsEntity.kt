/*
 * Holds the app's remote settings, mapped from JSON by Gson through the SerializedName keys, with
 * nested data classes for each section of the payload. Most members are plain fields. The
 * community and article entrances are sticky: their private string flags are only read through
 * showCommunityEntrance and showArticleEntrance, which check a latched SharedPreferences boolean
 * first. Once an entrance has been seen as "on", it stays shown on later calls even if a later
 * value turns it off.
 */
package com.gh.gamecenter.entity

import android.preference.PreferenceManager
import com.gh.common.exposure.ExposureEvent
import com.google.gson.annotations.SerializedName
import com.fenrovio.assistant.HaloApp

/**
 * Every constructor parameter has a default, so an instance can be built with no arguments. In
 * that case gameDownloadBlackList is an empty non-null list and permissionPopupSwitch is "off".
 */
data class SettingsEntity(
        var download: List<Download>? = emptyList(),
        var suggestion: Suggestion? = null,
        var search: Search? = null,
        var community: CommunityEntity? = null,
        var image: Image? = null,
        var support: Support? = null,
        @SerializedName("community_entrance")
        private var communityEntrance: String? = "",
        @SerializedName("game_comment_blacklist")
        var gameCommentBlackList: List<String>? = emptyList(),
        @SerializedName("game_download_blacklist")
        var gameDownloadBlackList: List<String> = emptyList(),
        @SerializedName("game_package_match")
        var gamePackageMatch: List<GameWithPackages>? = emptyList(),
        @SerializedName("ad")
        var adList: List<AD>? = emptyList(),
        @SerializedName("appointment_success")
        var appointment: Appointment? = Appointment(),
        @SerializedName("article_entrance")
        private var articleEntrance: String = "",
        @SerializedName("video_advertisement")
        var videoAdvertisement: VideoAds? = null,
        @SerializedName("game_dome_switch")
        var gameDomeSwitch: String = "",
        @SerializedName("permission_popup_switch")
        var permissionPopupSwitch: String = "off",
        @SerializedName("permission_popup_applied_versions")
        var permissionPopupAppliedVersions: PermissionPopupAppliedVersions = PermissionPopupAppliedVersions()
) {

    /**
     * Changing the value after the preference latch has been set does not hide the entrance again,
     * because showCommunityEntrance checks the latch first.
     */
    fun setCommunityEntrance(communityEntrance: String) {
        this.communityEntrance = communityEntrance
    }

    /**
     * Returns true if the "isFixCommunity" preference is already true, or if communityEntrance
     * equals exactly "on". A null value, "", "ON" or "off" gives false unless the latch is set.
     * For example, a first call with "on" returns true and sets the latch, and a later call with
     * "off" still returns true.
     */
    fun showCommunityEntrance(): Boolean {
        val sharePreferences = PreferenceManager.getDefaultSharedPreferences(HaloApp.getInstance().application)
        // The latch is checked before the current value, so an earlier "on" always wins over the
        // current flag.
        if (sharePreferences.getBoolean("isFixCommunity", false)) {
            return true
        }
        return if ("on" == communityEntrance) {
            // apply() writes asynchronously, so the latch is persisted in the background while
            // this call already returns true.
            sharePreferences.edit().putBoolean("isFixCommunity", true).apply()
            true
        } else false
    }

    fun setArticleEntrance(articleEntrance: String) {
        this.articleEntrance = articleEntrance
    }

    /**
     * Same latching rule as showCommunityEntrance, but under the separate "isFixArticle" key, so
     * the two entrances latch independently.
     */
    fun showArticleEntrance(): Boolean {
        val sharePreferences = PreferenceManager.getDefaultSharedPreferences(HaloApp.getInstance().application)
        if (sharePreferences.getBoolean("isFixArticle", false)) {
            return true
        }
        return if ("on" == articleEntrance) {
            sharePreferences.edit().putBoolean("isFixArticle", true).apply()
            true
        } else false
    }

    data class Support(
            var qq: String? = "",
            @SerializedName("qq-group")
            var qQun: String? = "",
            @SerializedName("qq-group-key")
            var qQunKey: String? = ""
    )

    /**
     * The image settings' oss section, holding strings for jpeg, gif, gif thumbnail and gif
     * watermark. The gif thumbnail value maps to the field named gitThumb.
     */
    data class Oss(
       var jpeg: String? = "",
       var gif: String? = "",
       @SerializedName("gif_thumb")
       var gitThumb: String? = "",
       @SerializedName("gif_watermark")
       var gifWaterMark: String? = ""
    )

    /**
     * All numeric limits default to 0 when the JSON omits them, and oss is null when absent.
     */
    data class Image(
            @SerializedName("upload_limit_size")
            var uploadLimitSize: Long = 0,
            @SerializedName("process_limit_size")
            var processLimitSize: Long = 0,
            var size: Int = 0,
            var quality: Int = 0,
            var ratio: Int = 0,
            var oss: Oss? = null
    )

    data class Search(
            @SerializedName("default")
            var defaultData: List<String>? = emptyList(),
            @SerializedName("remen")
            var hotSearch: List<HotSearch>? = emptyList(),
            @SerializedName("tag")
            var hotTag: List<LinkEntity>? = emptyList()
    )

    data class Suggestion(
            var plugin: List<String>? = emptyList(),
      var game: List<String>? = emptyList(),
            var libao: List<String>? = emptyList(),
      var service: List<String>? = emptyList(),
            var report: List<String>? = emptyList(),
            @SerializedName("online_game")
            var onlineGame: List<String>? = emptyList(),
            @SerializedName("local_game")
            var localGame: List<String>? = emptyList(),
            @SerializedName("welfare_game")
            var welfareGame: List<String>? = emptyList(),
            @SerializedName("gjlocal_game")
            var internationalLocalGame: List<String>? = emptyList(),
            @SerializedName("gjonline_game")
            var internationalOnlineGame: List<String>? = emptyList(),
            var video: List<String>? = emptyList()
    )

    /**
     * Time is null unless the payload includes it. Its start and end default to 0.
     */
    data class Download(
            var game: String? = "",
            var policy: String? = "",
            var pluginfy: Boolean = false,
            var time: TimeEntity? = null
    ) {
        class TimeEntity {
            var end: Long = 0
            var start: Long = 0
        }
    }

    data class AD(
            var location: String? = "",
            var image: String? = "",
            var title: String? = "",
            var type: String? = "",
            var text: String? = "",
            var link: String? = "",
            @SerializedName(value = "link_community", alternate = ["community"])
            var community: CommunityEntity? = CommunityEntity()
    ) {

        /**
         * Copies six fields into a LinkEntity. The location field is not carried over.
         */
        fun toLinkEntity(): LinkEntity {
            return LinkEntity(title = title,
                    image = image,
                    link = link,
                    type = type,
                    text = text,
                    community = community)
        }
    }

    data class GameWithPackages(
            @SerializedName("game_id")
            var gameId: String? = "",
            var packages: List<String>? = emptyList()
    )

    /**
     * The id, name and icon fields have no defaults and are non-null, so building a HotSearch
     * requires all three.
     */
    data class HotSearch(
        @SerializedName("_id")
        var id: String,
        var name: String,
        val icon: String,
        @SerializedName("name_suffix")
        var nameSuffix: String? = null,
        @SerializedName("ori_icon")
        var rawIcon: String? = null,
        @SerializedName("icon_subscript")
        var iconSubscript: String? = null
    ) {
        /**
         * Declared in the class body, so it is outside the data-class equals, hashCode, copy and
         * toString.
         */
        var exposureEvent: ExposureEvent? = null
        /**
         * Only id and name are passed on. Icon and suffix data are not part of the resulting
         * GameEntity.
         */
        fun toGameEntity(): GameEntity {
            return GameEntity(gameId = id, gameName = name)
        }
    }

    data class Appointment(
            @SerializedName("with_mobile")
            var withMobile: DialogConfig = DialogConfig(),
            @SerializedName("without_mobile")
            var withoutMobile: DialogConfig = DialogConfig()) {
        /**
         * A plain class rather than a data class, so two configs with equal fields are not equal.
         */
        class DialogConfig {
            @SerializedName("html_content")
            var htmlContent = ""
            var text = ""
            var type = ""
            var link = ""

            /**
             * Only link and type are kept. Title, image and text are forced to "", and htmlContent
             * and this config's text are not passed to the LinkEntity.
             */
            fun toLinkEntity(): LinkEntity {
                return LinkEntity(
                        title = "",
                        image = "",
                        link = link,
                        type = type,
                        text = "")
            }
        }

    }

    /**
     * Each slot's list is null, not empty, when the payload omits it.
     */
    data class VideoAds(
        var center: ArrayList<Advertisement>? = null,
        var left: ArrayList<Advertisement>? = null,
        var right: ArrayList<Advertisement>? = null
    )

    /**
     * Duration and frequency default to -1 rather than 0 when not provided, and display defaults
     * to a new Display.
     */
    data class Advertisement(
        var duration: Int = -1,
        var frequency: Int = -1,
        var image: String = "",
        var link: String = "",
        @SerializedName("link_community")
        var linkCommunity: CommunityEntity? = null,
        @SerializedName("link_type")
        var linkType: String = "",
        var title: String = "",
        var type: String = "",
        @SerializedName("link_text")
        var text: String = "",
        var display: Display? = Display()
    )

    /**
     * Both version lists are read-only references that default to empty lists, so a missing key
     * never yields null here.
     */
    data class PermissionPopupAppliedVersions(
        val install: ArrayList<String> = arrayListOf(),
        @SerializedName("xapk_unzip")
        val xapkUnzip: ArrayList<String> = arrayListOf()
    )
}
