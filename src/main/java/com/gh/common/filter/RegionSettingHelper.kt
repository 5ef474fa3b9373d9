/*
 * Holds the latest region configuration in memory and answers game and category checks against it.
 * requestRegionSetting fetches the configuration after a three second delay, applies it on the
 * main thread and caches it as JSON. When the request fails, it applies the cached copy instead.
 * Before any configuration arrives, every check returns false and lists pass through unfiltered.
 */
package com.gh.common.filter

import android.text.format.DateUtils
import com.gh.common.AppExecutor
import com.gh.common.util.GsonUtils
import com.gh.common.util.SPUtils
import com.gh.common.util.runDelayed
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import com.google.gson.reflect.TypeToken
import com.fenrovio.assistant.HaloApp
import com.steam.app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function

object RegionSettingHelper {

    /**
     * Nullable because applySetting copies Gson output, which may be null for a missing key; every
     * read treats null as empty.
     */
    private var filterGameIdSet: HashSet<String>? = HashSet()

    private var mirrorGameIdSet: HashSet<String>? = HashSet()

    private var channelControl: RegionSetting.ChannelControl? = null

    fun isMirrorGame(gameId: String): Boolean {
        return mirrorGameIdSet?.contains(gameId) ?: false
    }

    @JvmStatic
    fun isFilterGame(gameId: String?): Boolean {
        return filterGameIdSet?.contains(gameId) ?: false
    }

    @JvmStatic
    fun filterGameList(gameEntities: List<GameEntity>?): ArrayList<GameEntity> {
        gameEntities ?: return arrayListOf()

        // 跳过无过滤游戏的列表遍历操作 提高效率
        if (filterGameIdSet?.isEmpty() == true && gameEntities is ArrayList<GameEntity>) {
            return gameEntities
        }

        // An ArrayList argument is filtered in place, so the caller's own list loses blocked
        // games; other lists are copied first. For example, [a, b] with b blocked returns [a].
        val arrayList = if (gameEntities is ArrayList<GameEntity>)
            gameEntities
        else ArrayList(gameEntities)

        arrayList.removeAll { filterGameIdSet?.contains(it.id) ?: false }
        return arrayList
    }

    /**
     * RxJava mapper form of filterGameList, for use in map() chains.
     */
    @JvmField
    var filterGame = Function<List<GameEntity>, List<GameEntity>> { filterGameList(it) }

    fun isCategoryControlled(category: String): Boolean {
        if (channelControl?.effect == true) {
            // Control applies only when effect is true and the user is new, so a matching category
            // from a two-day-old install gives false.
            if (isNewUser()) {
                return channelControl?.gameCategory == category
            }
        }
        return false
    }

    private fun isNewUser(): Boolean {
        // A stored 0 means no first-use time and counts as not new; otherwise the user is new for
        // one day.
        val initialUsageTime = SPUtils.getLong("initial_usage_time", 0L)
        return if (initialUsageTime != 0L) {
            System.currentTimeMillis() - initialUsageTime <= DateUtils.DAY_IN_MILLIS
        } else false
    }

    @JvmStatic
    fun requestRegionSetting() {
        // 延迟3秒进行此网络请求
        runDelayed(R.string.app_name, 3000) {
            val api = RetrofitManager.getInstance(HaloApp.getInstance().application).sensitiveApi
            api.getRegionSetting(HaloApp.getInstance().channel)
                    .subscribeOn(AppExecutor.cachedScheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BiResponse<RegionSetting>() {

                        // Applied first, then cached, so a later failed request can fall back to
                        // this copy.
                        override fun onSuccess(data: RegionSetting) {
                            applySetting(data)
                            SPUtils.setString("region_setting", GsonUtils.toJson(data))
                        }

                        override fun onFailure(exception: Exception) {
                            val json = SPUtils.getString("region_setting")
                            // A missing or malformed cache gives null or an exception, and either
                            // way the in-memory settings stay as they were.
                            val setting: RegionSetting? = try {
                                GsonUtils.getGson().fromJson<RegionSetting>(json, object : TypeToken<RegionSetting>() {}.type)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }

                            setting?.let { applySetting(it) }
                        }
                    })
        }
    }

    private fun applySetting(setting: RegionSetting) {
        this.filterGameIdSet = setting.filterGameIdSet
        this.mirrorGameIdSet = setting.mirrorGameIdSet
        this.channelControl = setting.channelControl
    }


}
