/*
 * Models one game record that Gson fills from the JSON keys in the @SerializedName annotations and
 * that Android components pass around as a Parcelable. Many display fields are stored privately
 * and read through getters that switch to the nested mirrorData entity whenever
 * shouldUseMirrorInfo() is true. The matching setters always write this instance's own fields, so
 * a value just set may not be what the getter returns. getApk picks a package list from
 * gameLocation and a per-id config flag. writeToParcel and the CREATOR below handle every
 * constructor field in one fixed order, with 1/0 presence flags for nullable values, so the two
 * must always change together.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.collection.ArrayMap
import com.gh.common.constant.Config
import com.gh.common.exposure.ExposureEvent
import com.gh.common.filter.RegionSettingHelper
import com.gh.gamecenter.game.data.GameSubjectData
import com.gh.gamecenter.gamedetail.entity.ZoneEntity
import com.google.gson.annotations.SerializedName
import com.fenrovio.assistant.HaloApp
import com.fenvifen.download.DownloadEntity
import com.steam.app.R

/**
 * Parameter order matters: createFromParcel in CREATOR passes its arguments by position, so
 * inserting or moving a parameter here needs the same change there and in writeToParcel. Only
 * these constructor parameters take part in the generated equals, hashCode, copy and toString.
 * Body properties such as gameLocation, exposureEvent and entryMap do not.
 */
data class GameEntity(
        @SerializedName("_id") var id: String = "",
        @SerializedName("icon") private var mIcon: String? = null,
        @SerializedName("ori_icon") private var mRawIcon: String? = null,
        @SerializedName("name") private var mName: String? = null,
        @SerializedName("name_suffix") var nameSuffix: String = "", // 游戏名挂件
        @SerializedName("brief") private var mBrief: String? = null,

        @SerializedName("appointment") private var mReservable: Boolean = false,// 可预约
        @SerializedName("appointment_button") var reserveStatus: String = "", // 可预约

        private var tag: ArrayList<String>? = null,

        private var apk: ArrayList<ApkEntity>? = null,
        @SerializedName("apk_normal") private var apkNormal: ArrayList<ApkEntity>? = null,
        @SerializedName("apk_search") var apkSearch: ArrayList<ApkEntity>? = null,
        @SerializedName("apk_index") var apkIndex: ArrayList<ApkEntity>? = null,

        var collection: ArrayList<GameCollectionEntity> = arrayListOf(),

        var slide: String? = null,
        var test: TestEntity? = null,

        @SerializedName("d_button_add_word") private var mDownloadAddWord: String? = null,

        var image: String? = null,
        var type: String? = null,
        var isPluggable: Boolean = false,

        var link: String? = null,
        var text: String? = "",

        @SerializedName(value = "link_community", alternate = ["community"]) var community: CommunityEntity? = CommunityEntity(),
        var display: Display? = null,

        @SerializedName("apk_link") var apkLink: ArrayList<ApkLink>? = null,
        @SerializedName("concern_article_exists") var isNewsExists: Boolean = true,

        @SerializedName("download_off_text") private var mDownloadOffText: String? = null,
        @SerializedName("download_off_status") private var mDownloadOffStatus: String? = null,
        @SerializedName("download_off_dialog") private var mDownloadOffDialog: Dialog? = null,

        @SerializedName("libao_exists") var isLibaoExists: Boolean = false,

        // 游戏开服信息
        @SerializedName("server_remark") var serverRemark: String? = null,
        @SerializedName("server_type") var serverType: String? = null,
        @SerializedName("server_label") var serverLabel: ColorEntity? = null,
        @SerializedName("server") var serverEntity: ServerCalendarEntity? = null,
        @SerializedName("server_genre") var serverGenre: String? = null,
        @SerializedName("remaining_server") var serverRemaining: List<GameEntity>? = null,

        var kaifuTimeHint: Long? = null,
        var subjectData: GameSubjectData? = null,
        @SerializedName(value = "tag_style", alternate = ["new_tag_style"])
        private var mTagStyle: ArrayList<TagStyleEntity> = arrayListOf(),
        var des: String? = null,
        var sequence: Int? = -1,
        var platform: String? = "",
        @SerializedName("download_type")
        var downloadType: String? = "",
        @SerializedName("download_complete_type")
        var downloadCompleteType: String? = "",
        @SerializedName("is_fixed_top")
        var fixedTop: Boolean? = false,
        var fixedTopHint: Boolean? = false,

        @SerializedName("download_notice")
        val downloadAd: LinkEntity? = null,

        var subjectName: String? = null, // 所属的游戏专题名称
        @SerializedName("relation_game_ids")
        var relatedGameIds: ArrayList<String>? = arrayListOf(), // 相关游戏

        @SerializedName("download_dialog")
        var downloadDialog: ArrayList<Dialog>? = arrayListOf(),
        @SerializedName("auth_dialog")
        var authDialog: AuthDialogEntity? = null,
        @SerializedName("is_related")
        var isRelated: Boolean = false,

        @SerializedName("rating_open")
        var isRatingOpen: Boolean = false,

        @SerializedName("zone_open")
        var isZoneOpen: Boolean = false,

        @SerializedName("show_comment")
        var showComment: Boolean = false,

        @SerializedName("category")
        private var mCategory: String? = "",

        var download: Int = 0,

        val games: List<GameEntity>? = null,
        @SerializedName("home_setting")
        val homeSetting: HomeSetting = HomeSetting(),
        var linkType: String = "",
        @SerializedName("index_plugin")
        var indexPlugin: String = "open",

        var gameVersion: String = "",

        @SerializedName("icon_subscript")
        var mIconSubscript: String? = null, // 游戏角标

    // 游戏镜像信息
        @SerializedName("mirror_status")
        var mirrorStatus: String? = "",
        @SerializedName("mirror_data")
        var mirrorData: GameEntity? = null,
        @SerializedName("new_star")
        val star: Float = 10F,
        @SerializedName("comment_count")
        val commentCount: Int = 0,

        @SerializedName("direct_comment")
        var directComment: Boolean = false,
        @SerializedName("h5_link")
        private var mH5Link: LinkEntity? = null,

        val visit: Int = 0,

        @SerializedName("played_time")
        val playedTime: Long = 0L,

        @SerializedName("played_game_id")
        val playedGameId: String = "",
        // 记录游戏不能与哪些包同时运行
        @SerializedName("mutex_package")
        val mutexPackage: List<String>? = null,
        @SerializedName("version_number")
        private val mVersionNumber: String = "",

        @SerializedName("plugin_link")
        val pluginLink: List<PluginLink> = arrayListOf(),

        @SerializedName("p_button_add_word")
        var pluginDesc: String = "",
        var pluggableCollection: GameCollectionEntity? = null,

        @SerializedName("assign_remark")
        val assignRemark: AssignRemark = AssignRemark(),

        @SerializedName("zone_setting")
        var zone: ZoneEntity = ZoneEntity(),

        @SerializedName("comment_description")
        var commentDescription: String = "",

        @SerializedName("ignore_comment")
        var ignoreComment: Boolean = false,

        @SerializedName("overseas_address_dialog")
        var overseasAddressDialog: OverseasAddressDialog? = null,

        var simulator: SimulatorEntity? = null,
        @SerializedName("simulator_type")
        var simulatorType: String = "",

        @SerializedName("is_recently_played")
        var isRecentlyPlayed: Boolean = false,

        var active: Boolean = true,
        @SerializedName("package_dialog")
        val packageDialog: PackageDialogEntity? = null,

        // 手动切换镜像信息展示
        var useMirrorInfo: Boolean = false,

        // 欢迎弹窗Id
        var welcomeDialogId: String? = null,
        // 欢迎弹窗标题
        var welcomeDialogTitle: String? = null
) : Parcelable {

        // Fills only id and leaves every other field at its default. A null id becomes a fixed
        // placeholder text, so the non-null id field always holds something.
        constructor(id: String?) : this() {
            this.id = id ?: "empty gameId"
        }

        // Works like the one-argument form, but the placeholder embeds gameName: (null, "Foo")
        // gives an id ending in "it's name is Foo". mName is set directly, so nameSuffix stays
        // empty.
        constructor(gameId: String?, gameName: String?) : this() {
            this.id = gameId ?: "empty gameId, it's name is $gameName"
            this.mName = gameName
        }

        // A small Parcelable pair that is read back in the order it is written: status, then link.
        data class OverseasAddressDialog(
                var status: String? = "",
                var link: String? = ""
        ) : Parcelable {
                constructor(parcel: Parcel) : this(
                        parcel.readString(),
                        parcel.readString()
                )

                /**
                 * Returns true only for the exact status values "show" and "show&download". Null,
                 * empty or any other text disables it.
                 */
                fun isEnable() = status == "show" || status == "show&download"

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(status)
                    parcel.writeString(link)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<OverseasAddressDialog> {
                    override fun createFromParcel(parcel: Parcel): OverseasAddressDialog {
                        return OverseasAddressDialog(parcel)
                    }

                    override fun newArray(size: Int): Array<OverseasAddressDialog?> {
                        return arrayOfNulls(size)
                    }
                }
            }

    // Reads from mirrorData when mirror info applies, otherwise from this entity. One trailing "."
    // is dropped and nameSuffix is appended, so mName "Foo." with suffix "X" gives "FooX". If the
    // chosen mName is null, Kotlin's nullable plus yields the text "null" followed by the suffix.
    // A missing mirrorData in mirror mode gives "nullnull". The setter writes only mName and
    // leaves nameSuffix and mirrorData untouched.
    var name: String?
        get() = if (shouldUseMirrorInfo())
            mirrorData?.mName?.removeSuffix(".") + mirrorData?.nameSuffix
        else
            mName?.removeSuffix(".") + nameSuffix
        set(value) {
            mName = value
        }

    // This getter and the similar ones below return mirrorData's private field when
    // shouldUseMirrorInfo() is true, and null if mirrorData is absent. Every setter writes only
    // this entity's own field.
    var h5Link
        get() = if (shouldUseMirrorInfo()) mirrorData?.mH5Link else mH5Link
        set(value) {
            mH5Link = value
        }

    var downloadOffStatus
        get() = if (shouldUseMirrorInfo()) mirrorData?.mDownloadOffStatus else mDownloadOffStatus
        set(value) {
            mDownloadOffStatus = value
        }

    var downloadOffDialog
        get() = if (shouldUseMirrorInfo()) mirrorData?.mDownloadOffDialog else mDownloadOffDialog
        set(value) {
            mDownloadOffDialog = value
        }

    /**
     * 游戏名前缀
     */
    val nameWithoutSuffix: String?
        get() = if (shouldUseMirrorInfo()) mirrorData?.mName?.removeSuffix(".") else mName?.removeSuffix(".")

    // Falls back to false when mirror info applies but mirrorData is null, so the result is never
    // null.
    var isReservable
        get() = if (shouldUseMirrorInfo()) mirrorData?.mReservable ?: false else mReservable
        set(value) {
            mReservable = value
        }

    var icon
        get() = if (shouldUseMirrorInfo()) mirrorData?.mIcon else mIcon
        set(value) {
            mIcon = value
        }

    var rawIcon
        get() = if (shouldUseMirrorInfo()) mirrorData?.mRawIcon else mRawIcon
        set(value) {
            mRawIcon = value
        }

    var iconSubscript
        get() = if (shouldUseMirrorInfo()) mirrorData?.mIconSubscript else mIconSubscript
        set(value) {
            mIconSubscript = value
        }

    // Read-only. The private is*Game checks compare against it, so it drives gameCategory.
    val category
        get() = if (shouldUseMirrorInfo()) mirrorData?.mCategory else mCategory

    var brief
        get() = if (shouldUseMirrorInfo()) mirrorData?.mBrief else mBrief
        set(value) {
            mBrief = value
        }

    val downloadOffText: String?
        get() = if (shouldUseMirrorInfo()) mirrorData?.mDownloadOffText else mDownloadOffText

    // In mirror mode the getter removes entries from mirrorData's own list in place on every read.
    // The filtering therefore persists on that list and is seen by anyone holding it. Without
    // mirrorData it returns a new empty list each time. Outside mirror mode the stored list is
    // returned unchanged.
    var tagStyle: ArrayList<TagStyleEntity>
        get() = if (shouldUseMirrorInfo()) {
            mirrorData?.mTagStyle?.apply {
                // Trace of the predicate: a key equal to "appeal" cannot contain "accelate". With
                // isTestSetting on, items keyed "appeal" are removed. With it off, the conjunction
                // is false for every key and nothing is removed.
                removeAll { item ->
                    val currentIsTest = HaloApp.getInstance().isTestSetting
                    val accelate = "accelate"
                    if (currentIsTest) (item.key.contains(accelate).not()) && item.key == "appeal" else item.key.contains(accelate) && item.key == "appeal"
                }
            } ?: ArrayList()
        } else {
            mTagStyle
        }
        set(value) {
            mTagStyle = value
        }

    val downloadAddWord
        get() = if (shouldUseMirrorInfo()) mirrorData?.mDownloadAddWord else mDownloadAddWord

    // Null when mirror info applies and mirrorData is missing. The two checks below then give
    // false and the empty string.
    val versionNumber
        get() = if (shouldUseMirrorInfo()) mirrorData?.mVersionNumber else mVersionNumber

    // Returns true only for the two exact version-number texts that getVersionNumberString maps to
    // a tip resource.
    fun isShowVersionNumber() =
            versionNumber == "无版号无内购有弹窗" || versionNumber == "无版号有内购"

    // Maps each of the two recognised version-number texts to its string resource through the
    // application context. Every other value, including null, gives an empty string.
    fun getVersionNumberString() =
            when (versionNumber) {
                "无版号有内购" -> {
                    HaloApp.getInstance().application.getString(R.string.attempt_tips_1)
                }
                "无版号无内购有弹窗" -> {
                    HaloApp.getInstance().application.getString(R.string.attempt_tips_2)
                }
                else -> {
                    ""
                }
            }

    // Both fields are overwritten on every call. as? String yields null when a cache entry is
    // missing or is not a String, which clears any earlier value.
    fun setWelcomeDialogInfoIfAvailable() {
        this.welcomeDialogId = HaloApp.getOrRemoveCache("welcome_dialog_id", false) as? String
        this.welcomeDialogTitle = HaloApp.getOrRemoveCache("welcome_dialog_link_title", false) as? String
    }

    /**
     * 游戏标签
     */
    fun getTag(): ArrayList<String> {
        // Replaces a null tag with an empty list first, so the later !! cannot fail. When
        // Config.isExtraGameInfoEnabled(id) is false, a fresh empty list is returned instead of
        // the stored one, so anything added to that result is not kept.
        if (tag == null) tag = arrayListOf()
        val isNeedGameTag = Config.isExtraGameInfoEnabled(id)
        return if (!isNeedGameTag) {
            ArrayList()
        } else tag!!
    }

    // Accepts null; the next getTag call turns it back into a stored empty list.
    fun setTag(tag: ArrayList<String>?) {
        this.tag = tag
    }

    /**
     * 游戏包信息
     */
    fun getApk(): ArrayList<ApkEntity> {
        // Mirror mode delegates wholly to mirrorData.getApk(). That call applies the mirror
        // entity's own gameLocation and id, not this one's. A missing mirrorData gives a new empty
        // list.
        if (shouldUseMirrorInfo()) {
            return mirrorData?.getApk() ?: ArrayList()
        }
        if (apk == null) {
            apk = arrayListOf()
        }
        // With the config flag off for this id, the location lists are ignored and apkNormal is
        // returned. With it on, INDEX prefers apkIndex and SEARCH prefers apkSearch, each falling
        // back to apk when null. A null gameLocation uses apk. For example, SEARCH with apkSearch
        // null and apk [a] returns [a].
        val isNeedToUseApkLimit = Config.isExtraGameInfoEnabled(id)
        return if (!isNeedToUseApkLimit) {
            getApkNormal()
        } else if (gameLocation == GameLocation.INDEX) {
            apkIndex ?: apk!!
        } else if (gameLocation == GameLocation.SEARCH) {
            apkSearch ?: apk!!
        } else {
            apk!!
        }
    }

    /**
     * 原始 Apk
     */
    fun getOriginalApk(): ArrayList<ApkEntity> {
        // Ignores both mirror mode and the config flag. It returns the stored apk list, created
        // empty if null, which is the same list writeToParcel and clone use.
        if (apk == null) {
            apk = arrayListOf()
        }
        return apk!!
    }

    fun setApk(apk: ArrayList<ApkEntity>?) {
        this.apk = apk
    }

    // Stores an empty list when apkNormal is null. The returned list is the live field, so edits
    // to it persist.
    fun getApkNormal(): ArrayList<ApkEntity> {
        if (apkNormal == null) {
            apkNormal = arrayListOf()
        }
        return apkNormal!!
    }

    fun setApkNormal(apkNormal: ArrayList<ApkEntity>?) {
        this.apkNormal = apkNormal
    }

    // Prefers rawIcon, then icon, then the empty string. Both getters honour mirror mode.
    fun getRawIconInAdvanced(): String {
        return rawIcon ?: icon ?: ""
    }

    // Set by callers rather than by JSON; it selects the package list in getApk.
    enum class GameLocation { INDEX, SEARCH }

    // Not a constructor property, so it is excluded from equals, hashCode and copy and is never
    // written to a Parcel. An unparcelled or cloned entity starts with null here.
    var gameLocation: GameLocation? = null

    // Also body-only: it is neither parcelled nor copied by clone.
    var exposureEvent: ExposureEvent? = null

    // The checks run in order, welfare first. A null, empty or unrecognised category falls to
    // LOCAL_GAME. For example, category "gjonline" gives INTERNATIONAL_ONLINE_GAME, whose toString
    // is "gjonline_game".
    val gameCategory: GameCategory
        get() = when {
            isWelfareGame() -> GameCategory.WELFARE_GAME
            isOnlineGame() -> GameCategory.ONLINE_GAME
            isLocalGame() -> GameCategory.LOCAL_GAME
            isInternationalLocalGame() -> GameCategory.INTERNATIONAL_LOCAL_GAME
            isInternationalOnlineGame() -> GameCategory.INTERNATIONAL_ONLINE_GAME
            else -> GameCategory.LOCAL_GAME
        }

    // Each constant overrides toString to return its value. String templates and concatenation
    // therefore produce the lowercase code, such as "online_game", rather than the enum name.
    enum class GameCategory(val value: String) {
        ONLINE_GAME("online_game") {
            override fun toString(): String {
                return value
            }
        },
        LOCAL_GAME("local_game") {
            override fun toString(): String {
                return value
            }
        },
        WELFARE_GAME("welfare_game") {
            override fun toString(): String {
                return value
            }
        },
        INTERNATIONAL_LOCAL_GAME("gjlocal_game") {
            override fun toString(): String {
                return value
            }
        },
        INTERNATIONAL_ONLINE_GAME("gjonline_game") {
            override fun toString(): String {
                return value
            }
        }
    }

    // Each of these five checks compares the mirror-aware category against one exact lowercase
    // code, so case or spacing differences do not match.
    private fun isOnlineGame(): Boolean {
        return category == "online"
    }

    private fun isLocalGame(): Boolean {
        return category == "local"
    }

    private fun isWelfareGame(): Boolean {
        return category == "welfare"
    }

    private fun isInternationalLocalGame(): Boolean {
        return category == "gjlocal"
    }

    private fun isInternationalOnlineGame(): Boolean {
        return category == "gjonline"
    }

    // Mirror info applies only when mirrorStatus is exactly "on" and either useMirrorInfo is set
    // or RegionSettingHelper reports this id. Because of short-circuiting, the region lookup runs
    // only when useMirrorInfo is false.
    fun shouldUseMirrorInfo() =
            mirrorStatus == "on" && (useMirrorInfo || RegionSettingHelper.isMirrorGame(id))


    // Builds a new entity field by field rather than through copy(). Values read through
    // mirror-aware getters (icon, name, brief, downloadAddWord, downloadOffText, tagStyle) land in
    // the clone's own fields. mirrorStatus and mirrorData are not copied, so the clone holds the
    // resolved values without mirror switching. Fields not listed keep their defaults.
    fun clone(): GameEntity {
        val gameEntity = GameEntity()
        gameEntity.id = id
        gameEntity.icon = icon
        gameEntity.rawIcon = rawIcon
        gameEntity.iconSubscript = iconSubscript
        // name already includes nameSuffix, and the setter stores it into mName, while nameSuffix
        // itself is not copied. A source named "Foo" with suffix "X" becomes a clone with mName
        // "FooX" and an empty suffix.
        gameEntity.name = name
        gameEntity.brief = brief

        // List fields get new ArrayList copies, but the elements inside are shared with the
        // source.
        tag?.let {
            gameEntity.tag = ArrayList(it)
        }

        apk?.let {
            gameEntity.setApk(ArrayList(it))
        }

        apkNormal?.let {
            gameEntity.setApkNormal(ArrayList(it))
        }

        // collection is non-null by type, so this block always runs.
        collection?.let {
            gameEntity.collection = ArrayList(it)
        }

        gameEntity.slide = slide
        gameEntity.test = test
        gameEntity.mDownloadAddWord = downloadAddWord
        // The clone receives the same ArrayMap instance, so download entries added through either
        // entity are visible in both.
        gameEntity.setEntryMap(entryMap)
        gameEntity.image = image
        gameEntity.type = type
        gameEntity.isPluggable = isPluggable
        gameEntity.link = link
        gameEntity.isNewsExists = isNewsExists
        gameEntity.mDownloadOffText = downloadOffText
        // Assigns the list the getter returns, so the clone and its source, or mirrorData, share
        // one list instance.
        gameEntity.tagStyle = tagStyle
        gameEntity.des = des
        gameEntity.serverLabel = serverLabel
        gameEntity.serverGenre = serverGenre
        gameEntity.sequence = sequence
        gameEntity.platform = platform
        gameEntity.downloadType = downloadType
        gameEntity.downloadCompleteType = downloadCompleteType
        gameEntity.fixedTop = fixedTop
        gameEntity.pluginDesc = pluginDesc
        gameEntity.gameVersion = gameVersion
        gameEntity.welcomeDialogId = welcomeDialogId
        gameEntity.welcomeDialogTitle = welcomeDialogTitle
        gameEntity.mCategory = mCategory
        gameEntity.simulator = simulator
        gameEntity.simulatorType = simulatorType

        return gameEntity
    }

    // One plugin link. The Parcel constructor reads the five strings and the two flagged objects
    // in exactly the order writeToParcel writes them.
    data class PluginLink(
            @SerializedName("link_id")
            var linkId: String = "",
            var title: String = "",
            @SerializedName("link_type")
            var linkType: String = "",
            @SerializedName("link_text")
            var linkText: String = "",
            var content: String = "",
            @SerializedName(value = "link_community")
            var community: CommunityEntity? = CommunityEntity(),
            var display: Display? = null
    ) : Parcelable {
        /**
         * Null strings are read back as empty text. Each takeIf consumes the 1/0 flag int. When
         * the flag is 0, the object is not read and the field becomes null rather than the
         * CommunityEntity() default.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.takeIf { it.readInt() != 0 }?.run { CommunityEntity.CREATOR.createFromParcel(parcel) },
                parcel.takeIf { it.readInt() != 0 }?.run { Display.CREATOR.createFromParcel(parcel) }
        )

        /**
         * Copies linkId into LinkEntity.link and linkType into type. content is not carried over.
         */
        fun getLinkEntity() = LinkEntity(
                title = title,
                link = linkId,
                type = linkType,
                linkText = linkText,
                community = community,
                display = display
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(linkId)
            parcel.writeString(title)
            parcel.writeString(linkType)
            parcel.writeString(linkText)
            parcel.writeString(content)
            // Writes 1 followed by the object, or only 0, which matches the takeIf reads in the
            // Parcel constructor.
            community?.let {
                parcel.writeInt(1)
                community?.writeToParcel(parcel, 0)
            } ?: parcel.writeInt(0)
            display?.let {
                parcel.writeInt(1)
                display?.writeToParcel(parcel, 0)
            } ?: parcel.writeInt(0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PluginLink> {
            override fun createFromParcel(parcel: Parcel): PluginLink {
                return PluginLink(parcel)
            }

            override fun newArray(size: Int): Array<PluginLink?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class AssignRemark(
            @SerializedName("first_line")
            val firstLine: String = "",
            @SerializedName("second_line")
            val secondLine: String = "",
            @SerializedName("marked_red")
            val markedRed: Boolean = false,
            val recommend: Boolean = false,
            @SerializedName("start_time")
            val startTime: Long = 0L,
            @SerializedName("end_time")
            val endTime: Long = 0L
    ) : Parcelable {
        /**
         * Null strings become empty text, and any nonzero int reads as true. The two times follow
         * as longs in declaration order.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readLong())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(firstLine)
            parcel.writeString(secondLine)
            parcel.writeInt(if (markedRed) 1 else 0)
            parcel.writeInt(if (recommend) 1 else 0)
            parcel.writeLong(startTime)
            parcel.writeLong(endTime)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AssignRemark> {
            override fun createFromParcel(parcel: Parcel): AssignRemark {
                return AssignRemark(parcel)
            }

            override fun newArray(size: Int): Array<AssignRemark?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Parcel layout: title, content, the site count followed by each site, the close text,
    // confirmButton via writeParcelable, rule inline with no flag, then alert.
    data class Dialog(
            var title: String = "",
            var content: String = "",
            var sites: List<Site> = emptyList(),
            @SerializedName("close_button_text")
            var closeButtonText: String = "",
            @SerializedName("confirm_button")
            var confirmButton: LinkEntity = LinkEntity(),
            var rule: Rule = Rule(),
            var alert: String = ""
    ) : Parcelable {
        /**
         * Sites are read one by one using the count written before them, so a count of 0 yields an
         * empty list. confirmButton is asserted non-null on read, which matches the non-null field
         * written by writeToParcel.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                mutableListOf<Site>().apply {
                    repeat(parcel.readInt()) {
                        add(Site.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString() ?: "",
                parcel.readParcelable(Dialog::class.java.classLoader)!!,
                Rule.CREATOR.createFromParcel(parcel),
                parcel.readString() ?: "")

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Dialog> {
                override fun createFromParcel(parcel: Parcel): Dialog {
                    return Dialog(parcel)
                }

                override fun newArray(size: Int): Array<Dialog?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class Site(var url: String = "", var text: String = "") : Parcelable {
            constructor(parcel: Parcel) : this(
                    parcel.readString() ?: "",
                    parcel.readString() ?: ""
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(url)
                parcel.writeString(text)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Site> {
                override fun createFromParcel(parcel: Parcel): Site {
                    return Site(parcel)
                }

                override fun newArray(size: Int): Array<Site?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Each list is written as its size followed by that many strings. The reader adds only
         * strings that come back non-null.
         */
        data class Rule(
                @SerializedName("package")
                var packageName: String = "",
                var models: ArrayList<String> = ArrayList(),
                @SerializedName("system_versions")
                var systemVersions: ArrayList<String> = ArrayList()
        ) : Parcelable {
            constructor(parcel: Parcel) : this(
                    parcel.readString() ?: "",
                    arrayListOf<String>().apply {
                        repeat(parcel.readInt()) {
                            parcel.readString()?.let { add(it) }
                        }
                    },
                    arrayListOf<String>().apply {
                        repeat(parcel.readInt()) {
                            parcel.readString()?.let { add(it) }
                        }
                    })

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(packageName)
                parcel.writeInt(models.size)
                models.forEach {
                    parcel.writeString(it)
                }
                parcel.writeInt(systemVersions.size)
                systemVersions.forEach {
                    parcel.writeString(it)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Rule> {
                override fun createFromParcel(parcel: Parcel): Rule {
                    return Rule(parcel)
                }

                override fun newArray(size: Int): Array<Rule?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Rule is written without a presence flag because the field is non-null, and the Parcel
         * constructor always reads it back unconditionally.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(content)
            parcel.writeInt(sites.size)
            sites.forEach { it.writeToParcel(parcel, 0) }
            parcel.writeString(closeButtonText)
            parcel.writeParcelable(confirmButton, flags)
            rule.writeToParcel(parcel, 0)
            parcel.writeString(alert)
        }

        override fun describeContents(): Int {
            return 0
        }


    }

    // A body property, left out of the data-class methods and the Parcel. An unparcelled entity
    // therefore starts with a new empty map.
    private var entryMap: ArrayMap<String, DownloadEntity>? = ArrayMap()

    // The !! holds because the field starts non-null and setEntryMap never stores null.
    fun getEntryMap(): ArrayMap<String, DownloadEntity> {
        return entryMap!!
    }

    // null 时保留原有的 entryMap
    fun setEntryMap(entryMap: ArrayMap<String, DownloadEntity>?) {
        entryMap?.let { this.entryMap = it }
    }

    // The order here is the contract for CREATOR.createFromParcel: each value must be read back at
    // the same position it was written. Nullable values get a leading 1/0 int, and lists get a
    // size int. Types sent through writeParcelable carry their own null marker.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The raw private fields are written, not the mirror-aware getters, so the mirror choice
        // is worked out again after reading.
        parcel.writeString(mIcon)
        parcel.writeString(mRawIcon)
        parcel.writeString(mName)
        parcel.writeString(nameSuffix)
        parcel.writeString(mBrief)
        parcel.writeInt(if (mReservable) 1 else 0)
        parcel.writeString(reserveStatus)
        // A null list writes only 0, while an empty list writes 1 and then 0. Null and empty
        // therefore come back as different values.
        tag?.let {
            parcel.writeInt(1)
            parcel.writeInt(tag!!.size)
            tag!!.forEach {
                parcel.writeString(it)
            }
        } ?: parcel.writeInt(0)
        apk?.let {
            parcel.writeInt(1)
            parcel.writeInt(apk!!.size)
            apk!!.forEach {
                it.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
        apkNormal?.let {
            parcel.writeInt(1)
            parcel.writeInt(apkNormal!!.size)
            apkNormal!!.forEach { it.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
        apkSearch?.let {
            parcel.writeInt(1)
            parcel.writeInt(apkSearch!!.size)
            apkSearch!!.forEach { it.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
        apkIndex?.let {
            parcel.writeInt(1)
            parcel.writeInt(apkIndex!!.size)
            apkIndex!!.forEach { it.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
        // collection is non-null, so only its size is written, with no presence flag.
        parcel.writeInt(collection.size)
        collection.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeString(slide)
        // writeParcelable records the class name, or null, which readParcelable uses later, so no
        // separate flag is needed.
        parcel.writeParcelable(test, flags)
        parcel.writeString(mDownloadAddWord)
        parcel.writeString(image)
        parcel.writeString(type)
        parcel.writeInt(if (isPluggable) 1 else 0)
        parcel.writeString(link)
        parcel.writeString(text)
        community?.let {
            parcel.writeInt(1)
            community!!.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        display?.let {
            parcel.writeInt(1)
            display!!.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        apkLink?.let {
            parcel.writeInt(1)
            parcel.writeInt(apkLink!!.size)
            apkLink!!.forEach { it.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
        parcel.writeInt(if (isNewsExists) 1 else 0)
        parcel.writeString(mDownloadOffText)
        parcel.writeString(mDownloadOffStatus)
        mDownloadOffDialog?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeInt(if (isLibaoExists) 1 else 0)
        parcel.writeString(serverRemark)
        parcel.writeString(serverType)
        serverLabel?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeParcelable(serverEntity, flags)
        parcel.writeString(serverGenre)
        // Nested GameEntity values are written recursively with this same layout.
        serverRemaining?.let {
            parcel.writeInt(1)
            parcel.writeInt(serverRemaining!!.size)
            serverRemaining!!.forEach { game -> game.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
        // kaifuTimeHint is written as a flag followed by the long.
        kaifuTimeHint?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        subjectData?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        // The raw mTagStyle list is written as a size and entries with no flag, because the field
        // is non-null.
        parcel.writeInt(mTagStyle.size)
        mTagStyle.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeString(des)
        // A null sequence writes only 0 and is read back as null, not as the -1 default.
        sequence?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(platform)
        parcel.writeString(downloadType)
        parcel.writeString(downloadCompleteType)
        // A nullable Boolean takes two ints: presence, then the value.
        fixedTop?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        fixedTopHint?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (fixedTopHint!!) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeParcelable(downloadAd, flags)
        parcel.writeString(subjectName)
        relatedGameIds?.let {
            parcel.writeInt(1)
            parcel.writeInt(relatedGameIds!!.size)
            relatedGameIds!!.forEach { parcel.writeString(it) }
        } ?: parcel.writeInt(0)
        downloadDialog?.let {
            parcel.writeInt(1)
            parcel.writeInt(downloadDialog!!.size)
            downloadDialog!!.forEach { dialog -> dialog.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
        authDialog?.let {
            parcel.writeInt(1)
            authDialog!!.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeInt(if (isRelated) 1 else 0)
        parcel.writeInt(if (isRatingOpen) 1 else 0)
        parcel.writeInt(if (isZoneOpen) 1 else 0)
        parcel.writeInt(if (showComment) 1 else 0)
        parcel.writeString(mCategory)
        parcel.writeInt(download)
        games?.let {
            parcel.writeInt(1)
            parcel.writeInt(games!!.size)
            games!!.forEach { game -> game.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
        // homeSetting, assignRemark and zone are non-null, so they are written inline with no
        // flags.
        homeSetting.writeToParcel(parcel, 0)
        parcel.writeString(linkType)
        parcel.writeString(indexPlugin)
        parcel.writeString(gameVersion)
        parcel.writeString(mIconSubscript)
        parcel.writeString(mirrorStatus)
        // mirrorData is written with this same method, so a mirror that has its own mirrorData
        // nests further.
        mirrorData?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeFloat(star)
        parcel.writeInt(commentCount)
        parcel.writeInt(if (directComment) 1 else 0)
        parcel.writeParcelable(mH5Link, flags)
        parcel.writeInt(visit)
        parcel.writeLong(playedTime)
        parcel.writeString(playedGameId)
        // writeStringList accepts null itself, and createStringArrayList returns null for it on
        // the read side.
        parcel.writeStringList(mutexPackage)
        parcel.writeString(mVersionNumber)
        parcel.writeInt(pluginLink.size)
        pluginLink.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeString(pluginDesc)
        pluggableCollection?.let {
            parcel.writeInt(1)
            pluggableCollection?.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        assignRemark.writeToParcel(parcel, 0)
        zone.writeToParcel(parcel, 0)

        parcel.writeString(commentDescription)
        parcel.writeInt(if (ignoreComment) 1 else 0)
        overseasAddressDialog?.let {
            parcel.writeInt(1)
            overseasAddressDialog?.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        simulator?.let {
            parcel.writeInt(1)
            simulator?.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        parcel.writeString(simulatorType)
        parcel.writeInt(if (isRecentlyPlayed) 1 else 0)
        parcel.writeInt(if (active) 1 else 0)

        packageDialog?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        // useMirrorInfo travels with the entity, so shouldUseMirrorInfo gives the same answer
        // after unparcelling as long as the region setting is unchanged.
        parcel.writeInt(if (useMirrorInfo) 1 else 0)
        parcel.writeString(welcomeDialogId)
        parcel.writeString(welcomeDialogTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val TAG = "GameEntity"

        @JvmField
        val CREATOR: Parcelable.Creator<GameEntity> = object : Parcelable.Creator<GameEntity> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): GameEntity {
                // Arguments are positional and follow the primary constructor's order. Each one
                // consumes exactly what writeToParcel wrote at that position, and a mismatch
                // shifts every later read.
                return GameEntity(
                        parcel.readString() ?: "",
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString() ?: "",
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readString() ?: "",
                        parcel.takeIf { it.readInt() != 0 }?.run {
                            // Reads the size, then that many strings, dropping any that come back
                            // null.
                            arrayListOf<String>().apply {
                                repeat(parcel.readInt()) { parcel.readString()?.let { add(it) } }
                            }
                        },
                        parcel.takeIf { it.readInt() != 0 }?.run {
                            arrayListOf<ApkEntity>().apply {
                                repeat(parcel.readInt()) {
                                    add(ApkEntity.CREATOR.createFromParcel(parcel))
                                }
                            }
                        },
                        parcel.takeIf { it.readInt() != 0 }?.run {
                            arrayListOf<ApkEntity>().apply {
                                repeat(parcel.readInt()) {
                                    add(ApkEntity.CREATOR.createFromParcel(parcel))
                                }
                            }
                        },
                        parcel.takeIf { it.readInt() != 0 }?.run {
                            arrayListOf<ApkEntity>().apply {
                                repeat(parcel.readInt()) {
                                    add(ApkEntity.CREATOR.createFromParcel(parcel))
                                }
                            }
                        },
                        parcel.takeIf { it.readInt() != 0 }?.run {
                            arrayListOf<ApkEntity>().apply {
                                repeat(parcel.readInt()) {
                                    add(ApkEntity.CREATOR.createFromParcel(parcel))
                                }
                            }
                        },
                        arrayListOf<GameCollectionEntity>().apply {
                            repeat(parcel.readInt()) {
                                add(GameCollectionEntity.CREATOR.createFromParcel(parcel))
                            }
                        },
                        parcel.readString(),
                        parcel.readParcelable(GameEntity::class.java.classLoader),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.takeIf { it.readInt() != 0 }?.run { CommunityEntity.CREATOR.createFromParcel(parcel) },
                        parcel.takeIf { it.readInt() != 0 }?.run { Display.CREATOR.createFromParcel(parcel) },
                        parcel.takeIf { it.readInt() != 0 }?.run {
                            arrayListOf<ApkLink>().apply {
                                repeat(parcel.readInt()) { add(ApkLink.CREATOR.createFromParcel(parcel)) }
                            }
                        },
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.takeIf { it.readInt() != 0 }?.run { Dialog.CREATOR.createFromParcel(parcel) },
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.takeIf { it.readInt() != 0 }?.run { ColorEntity.CREATOR.createFromParcel(parcel) },
                        parcel.readParcelable(GameEntity::class.java.classLoader),
                        parcel.readString(),
                        parcel.takeIf { it.readInt() != 0 }?.run {
                            arrayListOf<GameEntity>().apply {
                                repeat(parcel.readInt()) { add(GameEntity.CREATOR.createFromParcel(parcel)) }
                            }
                        },
                        parcel.takeIf { it.readInt() != 0 }?.readLong(),
                        parcel.takeIf { it.readInt() != 0 }?.run { GameSubjectData.CREATOR.createFromParcel(parcel) },
                        arrayListOf<TagStyleEntity>().apply {
                            repeat(parcel.readInt()) { add(TagStyleEntity.CREATOR.createFromParcel(parcel)) }
                        },
                        parcel.readString(),
                        parcel.takeIf { it.readInt() != 0 }?.run { parcel.readInt() },
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.takeIf { it.readInt() != 0 }?.run { parcel.readInt() != 0 },
                        parcel.takeIf { it.readInt() != 0 }?.run { parcel.readInt() != 0 },
                        parcel.readParcelable(GameEntity::class.java.classLoader),
                        parcel.readString(),
                        parcel.takeIf { it.readInt() != 0 }?.run {  arrayListOf<String>().apply {
                            repeat(parcel.readInt()) { parcel.readString()?.let { add(it) } }
                        } },
                        parcel.takeIf { it.readInt() != 0 }?.run {
                            arrayListOf<Dialog>().apply {
                                repeat(parcel.readInt()) { add(Dialog.CREATOR.createFromParcel(parcel)) }
                            }
                        },
                        parcel.takeIf { it.readInt() != 0 }?.run {
                            AuthDialogEntity.CREATOR.createFromParcel(parcel)
                        },
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.takeIf { it.readInt() != 0 }?.run {
                            arrayListOf<GameEntity>().apply {
                                repeat(parcel.readInt()) { add(GameEntity.CREATOR.createFromParcel(parcel)) }
                            }
                        },
                        HomeSetting.CREATOR.createFromParcel(parcel),
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readString() ?: "",
                        parcel.readString(),
                        parcel.readString(),
                        parcel.takeIf { it.readInt() != 0 }?.run { createFromParcel(parcel) },
                        parcel.readFloat(),
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        parcel.readParcelable(GameEntity::class.java.classLoader),
                        parcel.readInt(),
                        parcel.readLong(),
                        parcel.readString() ?: "",
                        parcel.createStringArrayList(),
                        parcel.readString() ?: "",
                        arrayListOf<PluginLink>().apply {
                            repeat(parcel.readInt()) { add(PluginLink.CREATOR.createFromParcel(parcel)) }
                        },
                        parcel.readString() ?: "",
                        parcel.takeIf { it.readInt() != 0 }?.run { GameCollectionEntity.CREATOR.createFromParcel(parcel) },
                        AssignRemark.CREATOR.createFromParcel(parcel),
                        ZoneEntity.CREATOR.createFromParcel(parcel),
                        parcel.readString() ?: "",
                        parcel.readInt() != 0,
                        parcel.takeIf { it.readInt() != 0 }?.run { OverseasAddressDialog.CREATOR.createFromParcel(parcel) },
                        parcel.takeIf { it.readInt() != 0 }?.run { SimulatorEntity.CREATOR.createFromParcel(parcel) },
                        parcel.readString() ?: "",
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.takeIf { it.readInt() != 0 }?.run { PackageDialogEntity.CREATOR.createFromParcel(parcel) },
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString()
                )
            }

            // Used by Parcel for typed arrays; every slot starts as null.
            override fun newArray(size: Int): Array<GameEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
