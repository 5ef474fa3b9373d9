/*
 * Keeps one SettingsEntity in memory. getSettings fills it lazily from the cached
 * SharedPreferences JSON, and refreshSettings replaces it when the server answers. Every query
 * method (download policies, the extra-info switch, the news filter, the fix entry) reads through
 * getSettings, so all of them see the cached settings until a refresh arrives. A successful
 * refresh writes memory and disk, then posts EBReuse("Refresh") on EventBus so screens can
 * re-read. The crash-message helpers read and write the default SharedPreferences directly.
 */
package com.gh.common.constant

import android.annotation.SuppressLint
import android.preference.PreferenceManager
import com.gh.common.util.GsonUtils
import com.gh.common.util.PackageUtils
import com.gh.common.util.SPUtils
import com.gh.gamecenter.entity.NewsEntity
import com.gh.gamecenter.entity.SettingsEntity
import com.gh.gamecenter.eventbus.EBReuse
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenrovio.assistant.HaloApp
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * Server-side settings of the app. The last settings received are kept as JSON in SharedPreferences,
 * so getSettings() answers from the cache at once after a restart and refreshSettings() only
 * replaces them when the server sends new ones.
 */
object Config {

    /**
     * Key under SPUtils for the cached settings JSON; the crash message uses the key below in the
     * default SharedPreferences.
     */
    private const val SP_SETTINGS = "settings"
    private const val SP_EXCEPTION_MSG = "exception_msg"

    /** Switch value that turns a setting off; anything else, including a missing value, means on. */
    private const val SWITCH_OFF = "off"

    /** Download policy that hides the download button of a game while the policy is in effect. */
    private const val DOWNLOAD_POLICY_HIDE = "hide"

    /**
     * Volatile because updateSettings is reached from the subscription on the io scheduler while
     * other threads read these fields.
     */
    @Volatile
    private var mSettingsEntity: SettingsEntity? = null

    @Volatile
    private var isSettingsLoaded = false

    /**
     * The current settings, or null while none has ever been received.
     */
    @JvmStatic
    fun getSettings(): SettingsEntity? {
        // Without the flag, a missing cache would be fetched and parsed again on every call. Once
        // the flag is set, only updateSettings can supply settings.
        if (mSettingsEntity == null && !isSettingsLoaded) {
            // The cached JSON is read once; a broken cache counts as no settings.
            isSettingsLoaded = true
            mSettingsEntity = try {
                val json = SPUtils.getString(SP_SETTINGS)
                if (json.isNullOrEmpty()) null else GsonUtils.fromJson(json, SettingsEntity::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        return mSettingsEntity
    }

    /**
     * Requests the settings for this channel and version; on success they replace the current ones
     * and the cache. A failed request keeps whatever was there before.
     */
    @JvmStatic
    fun refreshSettings() {
        val application = HaloApp.getInstance().application
        // Settings are requested per channel and per app version name, so different builds can
        // receive different settings.
        RetrofitManager.getInstance(application).api
                .getSettings(HaloApp.getInstance().channel, PackageUtils.getVersionName())
                .subscribeOn(Schedulers.io())
                .subscribe(object : BiResponse<SettingsEntity>() {
                    override fun onSuccess(data: SettingsEntity) {
                        updateSettings(data)
                    }
                })
    }

    private fun updateSettings(settingsEntity: SettingsEntity) {
        // Memory is set before the cache is written and the event is posted last, so a subscriber
        // reacting to "Refresh" already gets the new settings from getSettings.
        mSettingsEntity = settingsEntity
        isSettingsLoaded = true
        SPUtils.setString(SP_SETTINGS, GsonUtils.toJson(settingsEntity))
        EventBus.getDefault().post(EBReuse("Refresh"))
    }

    /**
     * Whether the download button of the game is shown: false only while a "hide" download policy
     * for this game is in effect.
     */
    @JvmStatic
    fun isShowDownload(gameId: String?): Boolean {
        // With no policy active for the game, the button shows. A policy whose value is anything
        // other than "hide" also leaves it shown.
        val policy = findActiveDownloadPolicy(gameId) ?: return true
        return DOWNLOAD_POLICY_HIDE != policy.policy
    }

    /**
     * Global switch for the extra game info (tags, tips, the per-location apk lists, plugin
     * wording). It is on unless the settings turn it off.
     */
    @JvmStatic
    fun isExtraGameInfoEnabled(): Boolean {
        // Missing settings and a null switch both compare unequal to "off", so the switch defaults
        // to on.
        return SWITCH_OFF != getSettings()?.gameDomeSwitch
    }

    /**
     * Extra game info for one game: off when the global switch is off, or when a download policy
     * in effect for the game is not pluginfied.
     */
    @JvmStatic
    fun isExtraGameInfoEnabled(gameId: String?): Boolean {
        if (!isExtraGameInfoEnabled()) return false
        val policy = findActiveDownloadPolicy(gameId) ?: return true
        // An active policy decides through its pluginfy flag, whatever its policy value. Without
        // one, only the global switch counts.
        return policy.pluginfy
    }

    /**
     * The download policy of the game whose time window contains now; a start or end of 0 leaves
     * that side of the window open. Times are in seconds.
     */
    private fun findActiveDownloadPolicy(gameId: String?): SettingsEntity.Download? {
        if (gameId.isNullOrEmpty()) return null
        val downloads = getSettings()?.download ?: return null
        // Both bounds are inclusive. With start 100 and end 200, a now of 100 or 200 matches and
        // 201 does not. A null time matches always.
        val now = System.currentTimeMillis() / 1000
        // Only the first entry matching both game and window is returned, so list order decides
        // between overlapping policies.
        return downloads.firstOrNull {
            val time = it.time
            it.game == gameId
                    && (time == null || ((time.start == 0L || time.start <= now) && (time.end == 0L || now <= time.end)))
        }
    }

    /**
     * Removes the articles that must not be listed, in place: inactive ones and those whose
     * overtime (seconds) has passed.
     */
    @JvmStatic
    fun filterNewsList(newsList: MutableList<NewsEntity>?) {
        newsList ?: return
        val now = System.currentTimeMillis() / 1000
        // An overtime of 0 means no expiry. For example, overtime 500 with now at 600 removes the
        // article. An inactive article is removed whatever its overtime.
        newsList.removeAll { !it.active || (it.overtime > 0 && it.overtime < now) }
    }

    /**
     * The "fix" entry in settings is offered while the settings hide the community or the article
     * entrance.
     */
    @JvmStatic
    fun isSettingsFixEnabled(): Boolean {
        val settings = getSettings() ?: return false
        // Without settings there is nothing to fix, so the entry stays hidden.
        return !settings.showCommunityEntrance() || !settings.showArticleEntrance()
    }

    /**
     * Latches the community and article entrances on (the same "isFixCommunity" and "isFixArticle"
     * flags SettingsEntity reads) and asks the server for fresh settings.
     */
    @JvmStatic
    fun fixSettings() {
        PreferenceManager.getDefaultSharedPreferences(HaloApp.getInstance().application).edit()
                .putBoolean("isFixCommunity", true)
                .putBoolean("isFixArticle", true)
                .apply()
        refreshSettings()
    }

    /**
     * Stores the stack trace of a crash for the next launch; null clears it. Written with commit,
     * because the process is about to die when this is called from the crash handler.
     */
    @SuppressLint("ApplySharedPref")
    @JvmStatic
    fun setExceptionMsg(exceptionMsg: String?) {
        PreferenceManager.getDefaultSharedPreferences(HaloApp.getInstance().application).edit()
                .putString(SP_EXCEPTION_MSG, exceptionMsg)
                .commit()
    }

    @JvmStatic
    fun getExceptionMsg(): String? {
        // Null when nothing was stored, or after setExceptionMsg(null) removed the key.
        return PreferenceManager.getDefaultSharedPreferences(HaloApp.getInstance().application)
                .getString(SP_EXCEPTION_MSG, null)
    }
}
