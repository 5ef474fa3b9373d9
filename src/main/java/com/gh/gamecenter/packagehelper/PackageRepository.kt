/*
 * A process-wide repository of installed package names, the games matched to them and pending
 * updates. It publishes copies of these lists to LiveData and to PackagesManager. Its first use
 * runs initData on an IO thread: that clears all state, reads installed packages, maybe uploads
 * the app list, narrows the package list, looks up each package's game and finally checks for an
 * update of this app. After that, addInstalledPackage and removeInstalledPackage adjust the state
 * one package at a time. installedGames and installedPkgList are synchronized lists, while
 * gameUpdates is a plain ArrayList filled from network callbacks.
 */
package com.gh.gamecenter.packagehelper

import android.preference.PreferenceManager
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.gh.common.exposure.meta.MetaUtil
import com.gh.common.filter.RegionSettingHelper
import com.gh.common.loghub.LoghubUtils
import com.gh.common.runOnIoThread
import com.gh.common.util.ApkActiveUtils
import com.gh.common.util.GameUtils
import com.gh.common.util.PackageUtils
import com.gh.common.util.SPUtils
import com.gh.common.util.UrlFilterUtils
import com.gh.gamecenter.entity.AppEntity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.GameInstall
import com.gh.gamecenter.entity.GameUpdateEntity
import com.gh.gamecenter.manager.FilterManager
import com.gh.gamecenter.manager.PackagesManager
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.ObservableUtil
import com.gh.gamecenter.retrofit.RetrofitManager
import com.gh.gamecenter.retrofit.Response
import com.fenrovio.assistant.HaloApp
import com.fenvifen.utils.Utils
import com.steam.app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.util.Collections
import java.util.concurrent.CountDownLatch

object PackageRepository {
    private val application = HaloApp.getInstance().application
    private val publicApi = RetrofitManager.getInstance(application).api
    private val sensitiveApi = RetrofitManager.getInstance(application).sensitiveApi
    private val preferences = PreferenceManager.getDefaultSharedPreferences(application)
    /**
     * syncInstalledPkgList passes this list to PackagesManager after each change.
     */
    private val installedPkgList = Collections.synchronizedList(mutableListOf<String>())

    val updateLiveData: MutableLiveData<List<GameUpdateEntity>> = MutableLiveData()
    val installLiveData: MutableLiveData<List<GameInstall>> = MutableLiveData()
    val installedGames: MutableList<GameInstall>
    val gameUpdates: ArrayList<GameUpdateEntity>

    init {
        installedGames = Collections.synchronizedList(mutableListOf<GameInstall>())
        gameUpdates = ArrayList<GameUpdateEntity>()
        // Because initData is called here, the first access to PackageRepository starts a full
        // reload.
        initData()
    }

    /**
     * 初始化包信息
     */
    @JvmStatic
    fun initData() {
        // Everything is cleared first, so calling this again rebuilds the lists instead of
        // appending to them.
        runOnIoThread {
            if (!installedGames.isEmpty()) {
                installedGames.clear()
            }

            if (!gameUpdates.isEmpty()) {
                gameUpdates.clear()
            }

            if (!installedPkgList.isEmpty()) {
                installedPkgList.clear()
            }

            val pkgList = PackageUtils.getInstalledPackageNames(application)
            uploadAppList()
            // Filtering runs before addAll, so installedPkgList and the game lookups both use the
            // narrowed list. uploadAppList builds its own list from PackageUtils.getAppListJson.
            filterPackages(pkgList)
            installedPkgList.addAll(pkgList)
            syncInstalledPkgList()
            // Passing false makes the response callbacks run on the main thread.
            loadInstalledGameDigestAndNotifyData(pkgList, false)
            loadGhzsUpdate()
        }

    }

    /**
     * Asks the server for the latest build of this app by package name, version code and channel.
     * If the server's versionCode is higher, a GameUpdateEntity describing this app is added, with
     * its id taken from the ghzs_id resource, and updates are notified.
     */
    private fun loadGhzsUpdate() {
        val packageName = PackageUtils.getAppPackageName()
        val versionCode = PackageUtils.getVersionCode()
        val channel = HaloApp.getInstance().channel
        publicApi.getUpdate(packageName, versionCode, channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<AppEntity>() {
                    override fun onResponse(response: AppEntity?) {
                        handleUpdate(response)
                    }

                    private fun handleUpdate(response: AppEntity?) {
                        response?.let {
                            if (it.versionCode > PackageUtils.getVersionCode()) {
                                val updateEntity = GameUpdateEntity().apply {
                                    this.name = "晨星盒子V${it.version!!}"
                                    this.packageName = HaloApp.getInstance().application.packageName
                                    this.size = it.size
                                    this.version = it.version
                                    this.url = it.url
                                    this.platform = "官方版"
                                    this.id = HaloApp.getInstance().application.getString(R.string.ghzs_id)
                                }

                                // This is added directly, without addGameUpdate's duplicate check.
                                // The clear at the start of initData keeps it to one entry per
                                // reload.
                                gameUpdates.add(updateEntity)
                                notifyUpdates()
                            }
                        }
                    }
                })
    }

    @JvmStatic
    fun uploadInstalledApps() {
        uploadAppList()
    }

    /**
     * The app list goes to two places: a Loghub event and a PUT to the server. Both are throttled
     * by the time stored under last_upload_applist_time.
     */
    private fun uploadAppList() {
        // The list goes to the device's gid; before it is known, DataUtils.initGid uploads once it arrives
        if (HaloApp.getInstance().gid.isNullOrEmpty()) return
        val time = Utils.getTime(application)
        val latestUploadTime = SPUtils.getLong("last_upload_applist_time", 0)
        // The gap must reach 86400 in Utils.getTime's units. When nothing was stored, the default
        // of 0 lets any time value of at least 86400 pass.
        if (time - latestUploadTime >= 24 * 60 * 60) {

            val appList = PackageUtils.getAppListJson(application)
            val l2MonitorData = JSONObject()
            val logHubData = JSONObject()
            try {
                l2MonitorData.put("type", "PUT")
                l2MonitorData.put("device_id", HaloApp.getInstance().gid)
                l2MonitorData.put("app", appList)
                l2MonitorData.put("imei", MetaUtil.getImei())
                l2MonitorData.put("user_id", UserManager.getInstance().userId)
                l2MonitorData.put("time", Utils.getTime(HaloApp.getInstance().application))
                logHubData.put("content", l2MonitorData.toString())
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // The log event is sent whether or not the server upload later succeeds.
            LoghubUtils.addJsonEvent(logHubData, "halo-api-device-installed", true)

            val body = RequestBody.create(MediaType.parse("application/json"), appList.toString())
            RetrofitManager.getInstance(application)
                    .api
                    .putInstalledApps(HaloApp.getInstance().gid, body)
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : BiResponse<ResponseBody>() {
                        override fun onSuccess(data: ResponseBody) {
                            // 记录本次上传时间
                            SPUtils.setLong("last_upload_applist_time", Utils.getTime(application))
                        }
                    })
        }
    }

    /**
     * 参与屏蔽的包
     */
    private fun filterPackages(pkgList: MutableList<String>) {
        // Keeps only the packages for which isFiltered is true. If the filter is not initialised,
        // or nothing matches, the list is left untouched. For example, [a, b, c] with only b
        // filtered becomes [b], and with none filtered it stays [a, b, c].
        val filterList = arrayListOf<String>()
        val filterManager = FilterManager(application)
        val filterInitOver: Boolean = filterManager.isInitOver
        if (filterInitOver) {
            // 遍历所有安装的包
            for (pkg in pkgList) {
                if (filterManager.isFiltered(pkg))
                    filterList.add(pkg)
            }
            if (!filterList.isEmpty()) {
                pkgList.clear()
                pkgList.addAll(filterList)
            }
        }
    }

    /**
     * 参与屏蔽的包作详细信息的加载
     */
    private fun loadInstalledGameDigestAndNotifyData(pkgList: ArrayList<String>, isLoadSingleGame: Boolean) {
        // One request is made per package. The latch is sized to the package count and counted
        // down once per response or HTTP failure, so for 3 packages the notifications fire after
        // the third callback. hasNewUpdate is shared by all callbacks of this call.
        var hasNewUpdate = false
        // When the count is reached, updates are published only if some game reported one, but
        // installs are always published.
        val loadLatch: CountDownLatch? = ObservableUtil.latch(pkgList.size, {
            // 全部加载完成后通知数据变化
            if (hasNewUpdate) notifyUpdates()
            notifyInstalls()
        }, Any())

        for (packageName in pkgList) {
            // The package name is sent through UrlFilterUtils.getFilterQuery as the "package"
            // filter.
            val sensitivePackageName = UrlFilterUtils.getFilterQuery("package", packageName)

            sensitiveApi.loadGameDataByPackageName(sensitivePackageName)
                    .map(RegionSettingHelper.filterGame)
                    .map(ApkActiveUtils.filterMapper)
                    .subscribeOn(Schedulers.io()).let {
                        // For a single added package, observeOn is skipped, so callbacks stay on
                        // the IO scheduler. The full reload delivers on the main thread.
                        if (isLoadSingleGame) it
                        else it.observeOn(AndroidSchedulers.mainThread())
                    }.subscribe(object : Response<List<GameEntity>>() {
                        override fun onResponse(response: List<GameEntity>?) {
                            handleInstalledGames(response)
                        }

                        // 加载数据出错回调
                        override fun onFailure(e: HttpException?) {
                            loadLatch?.countDown()
                        }

                        private fun handleInstalledGames(response: List<GameEntity>?) {
                            response?.let {
                                // If the installed app declares gh_id meta-data, only the returned
                                // game with that id is accepted; otherwise every returned game is
                                // accepted. For example, gh_id "x" with a response of [x, y] adds
                                // only x.
                                val ghGameId = PackageUtils.getMetaData(HaloApp.getInstance().application, packageName, "gh_id")
                                for (gameEntity in it) {
                                    if (ghGameId == null || ghGameId == gameEntity.id) {
                                        // Every accepted game is recorded as installed, whether or
                                        // not it has updates.
                                        installedGames.add(GameInstall.transformGameInstall(gameEntity, packageName))
                                        // Both checks always run, and each may add entries to
                                        // gameUpdates.
                                        val isUpdate = checkApkUpdate(gameEntity, packageName)
                                        val isContainUpdate = addUpdatesFor(gameEntity)

                                        // This parses as (!hasNewUpdate && isContainUpdate) ||
                                        // isUpdate, so either kind of update sets the flag; it is
                                        // never cleared again within this load.
                                        if (!hasNewUpdate && isContainUpdate || isUpdate) {
                                            hasNewUpdate = true
                                        }
                                    }
                                }
                            }
                            // The count goes down after handling, including when the response is
                            // null, so the latch still completes.
                            loadLatch?.countDown()
                        }

                    })
        }
    }

    /**
     * Returns true whenever PackageUtils reports any update entities, even if addGameUpdate skips
     * all of them as duplicates.
     */
    private fun addUpdatesFor(gameEntity: GameEntity): Boolean {
        val updates = PackageUtils.getUpdateEntities(gameEntity)
        if (updates.size > 0) {
            var update: GameUpdateEntity
            for (index in updates.indices) {
                update = updates[index]
                addGameUpdate(update)
            }
            return true
        }
        return false
    }

    /**
     * 检查游戏APK是否需要更新，需要则加入更新列表
     */
    private fun checkApkUpdate(gameEntity: GameEntity, packageName: String): Boolean {
        // Only games with tags and APKs are checked. The first APK entry for this package that has
        // a ghVersion and is not reported as installed decides the result.
        if (!gameEntity.getTag().isEmpty() && !gameEntity.getApk().isEmpty()) {
            for (item in gameEntity.getApk()) {
                // apk是已安装
                if (item.packageName == packageName && !TextUtils.isEmpty(item.ghVersion)) {
                    //实际未安装（可能旧安装包）
                    if (!PackageUtils.isInstalled(HaloApp.getInstance().application, item.packageName)) {
                        for (collection in gameEntity.collection) {
                            if (collection.packages.contains(item.packageName)) {
                                for (itemPkg in collection.packages) {
                                    // A sibling package in the same collection that
                                    // PackagesManager knows and that maps to this game's id means
                                    // no update is added. The id is compared as a string, so a
                                    // null lookup becomes "null".
                                    if (PackagesManager.containsPackageName(itemPkg) && "${PackageUtils.getGameIdByPackageName(itemPkg)}" == gameEntity.id)
                                        return false
                                }
                            }
                        }
                        val updateEntity = GameUtils.createUpdateEntity(gameEntity, item)
                        addGameUpdate(updateEntity)
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * A duplicate is an entry with the same packageName and the same id. The loop does not stop at
     * a match, but the result is the same.
     */
    private fun addGameUpdate(updateEntity: GameUpdateEntity) {
        var isContain = false
        for (item in gameUpdates) {
            if (item.packageName == updateEntity.packageName && item.id == updateEntity.id) {
                isContain = true
            }
        }

        if (!isContain) {
            gameUpdates.add(updateEntity)
        }
    }

    /**
     * Adds the package without clearing anything and without filterPackages, then looks up only
     * this one package's game.
     */
    fun addInstalledPackage(pkgName: String) {
        installedPkgList.add(pkgName)
        syncInstalledPkgList()
        val list = arrayListOf<String>()
        list.add(pkgName)
        loadInstalledGameDigestAndNotifyData(list, true)
    }

    /**
     * Removes every update and installed game for this package.
     */
    fun removeInstalledPackage(pkgName: String) {
        installedPkgList.remove(pkgName)
        syncInstalledPkgList()
        /**
         * 更新列表
         */
        var i = 0
        // The index only moves forward when nothing was removed, because removal shifts later
        // items down. notifyUpdates runs once for each removed update.
        while (i < gameUpdates.size) {
            val item = gameUpdates[i]
            if (item.packageName == pkgName) {
                gameUpdates.remove(item)
                notifyUpdates()
            } else {
                ++i
            }
        }

        /**
         * 已安装游戏列表
         */
        i = 0
        while (i < installedGames.size) {
            val gameInstall = installedGames[i]
            if (gameInstall.packageName == pkgName) {
                installedGames.remove(gameInstall)
            } else {
                ++i
            }
        }

        // Installs are published even if no game for this package was found.
        notifyInstalls()
    }

    private fun notifyInstalls() {
        // Both receivers get new ArrayList copies, so they never hold the repository's own mutable
        // list. Setting installLiveData.value must happen on the main thread.
        PackagesManager.setGameInstallList(ArrayList(installedGames))
        installLiveData.value = ArrayList(installedGames)
    }

    private fun notifyUpdates() {
        PackagesManager.setGameUpdateList(ArrayList(gameUpdates))
        updateLiveData.value = ArrayList(gameUpdates)
    }

    private fun syncInstalledPkgList() {
        PackagesManager.packageNames = installedPkgList
    }

}
