/*
 * Reacts to package install and uninstall events by matching the package against the download
 * list, updating the local installed-package record, and reporting the change to analytics and the
 * server. onPackageChanged is the single entry point. It first scans all download entities to pick
 * a matching one. It then runs the install or uninstall branch by event type, and always ends by
 * uploading the change through DataCollectionUtils. The install branch leads, on an IO thread, to
 * postInstalledApp; the uninstall branch ends in reportUninstalled.
 */
package com.gh.download

import android.app.NotificationManager
import android.content.Context
import android.preference.PreferenceManager
import android.text.TextUtils

import com.gh.common.runOnIoThread
import com.gh.common.loghub.LoghubUtils
import com.gh.common.util.ConcernUtils
import com.gh.common.util.DataCollectionUtils
import com.gh.common.util.DataUtils
import com.gh.common.util.PackageInstaller
import com.gh.common.util.PackageUtils
import com.gh.common.util.ThirdPartyPackageHelper
import com.gh.common.util.UrlFilterUtils
import com.gh.gamecenter.entity.GameDigestEntity
import com.gh.gamecenter.eventbus.EBPackage
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.packagehelper.PackageRepository
import com.gh.gamecenter.packagehelper.PackageViewModel
import com.gh.gamecenter.retrofit.EmptyResponse
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenrovio.assistant.HaloApp
import com.fenvifen.download.DownloadEntity
import com.fenvifen.utils.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

object PackageObserver {
    /**
     * Built on first use from the application instance, so HaloApp must be initialised before the
     * first event arrives; every later event reuses the same instance.
     */
    private val mPackageViewModel by lazy {
        PackageViewModel(HaloApp.getInstance().application, PackageRepository)
    }

    /**
     * packageEvent.type is compared to the literal "安装" and "卸载"; any other type skips both branches
     * and is only passed to DataCollectionUtils.
     */
    @JvmStatic
    fun onPackageChanged(packageEvent: EBPackage) {
        val context = HaloApp.getInstance().application
        val packageName = packageEvent.packageName
        val versionName = packageEvent.versionName
        // Every match assigns gameId and findEntity from the same entity, so after the loop gameId
        // is findEntity's real game id, or stays empty when no download has this package.
        var gameId = ""
        var findEntity: DownloadEntity? = null
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Picks the download to act on: the first same-package entity whose version equals the
        // event's, or the first same-package entity when the event has no version; failing both,
        // the last same-package entity seen. Example: downloads A (1.0) and B (2.0) for one
        // package and an event for 2.0 pass over A, then stop on B; an event for 3.0 also ends on
        // B, as the last match.
        for (entity in DownloadManager.getInstance(context).getAllDownloadEntities()) {
            if (packageName == entity.packageName) {
                gameId = entity.getRealGameId(":")
                // 安装和下载的版本一致时，优先对安装的版本进行操作
                if (TextUtils.isEmpty(packageEvent.versionName) || versionName == entity.versionName) {
                    findEntity = entity
                    break
                }
                findEntity = entity
            }
        }
        if ("安装" == packageEvent.type) {
            // 记录安装
            mPackageViewModel.addPackage(packageName)
            // 取消新安装游戏的通知
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The notification id is the package name's hash, so this only clears a notification
            // posted under that same id.
            manager.cancel(packageName.hashCode())
            if (findEntity != null && findEntity.isPluggable) {
                val map: MutableMap<String, Any> = HashMap()
                map["安装或卸载"] = "安装完成"
                DataUtils.trackCustomEvent(context, "插件化", findEntity.name, map)
            }
            // A null "gh_id" meta-data value in the installed package is what marks it as
            // third-party here; it is then saved with the download's game id.
            if (findEntity != null && PackageUtils.getMetaData(context, findEntity.packageName, "gh_id") == null) {
                ThirdPartyPackageHelper.saveThirdPartyPackage(findEntity.packageName, findEntity.gameId)
            }
            if (findEntity != null) {
                // Runs after the tracking and third-party steps above, which read findEntity's
                // fields first; the download is identified to DownloadManager by its url.
                DownloadManager.getInstance(context).cancel(findEntity.url, false, true)
            }

            // 关注相关
            if (sharedPreferences.getBoolean("concerngame", true)) {
                RetrofitManager.getInstance(context).sensitiveApi.getGameDigestByPackageName(UrlFilterUtils.getFilterQuery("package", packageName))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Response<List<GameDigestEntity>>() {
                            override fun onResponse(data: List<GameDigestEntity>?) {
                                for (digest in data!!) {
                                    // Only a digest whose id is non-empty and equals the found
                                    // download's real game id is followed, so an install with no
                                    // matching download follows nothing even when the server
                                    // returns digests.
                                    if (!digest?.id.isNullOrEmpty() && findEntity != null && digest?.id == findEntity.getRealGameId(":")) {
                                        val id = digest?.id ?: ""
                                        ConcernUtils.postConcernGameId(context, id, null, false)
                                    }
                                }
                            }
                        })
            }
            // Moved off the caller's thread because it does package lookups and builds requests;
            // an empty gameId here skips the played-game post.
            runOnIoThread {
                postInstalledApp(gameId, packageName)
            }

        }

        if ("卸载" == packageEvent.type) {
            // 记录删除
            mPackageViewModel.removePackage(packageName)
            if (findEntity != null && findEntity.isPluggable) {
                val map: MutableMap<String, Any> = HashMap()
                map["安装或卸载"] = "卸载完成"
                DataUtils.trackCustomEvent(context, "插件化", findEntity.name, map)
                // For a pluggable download, the uninstall is followed by installing the same
                // download entity again through PackageInstaller.
                PackageInstaller.install(context, findEntity)
            }
            reportUninstalled(packageName)
        }

        // Runs for every event type, including ones that matched neither branch above.
        DataCollectionUtils.uploadPackageChanged(context, packageEvent.type, packageEvent.packageName)
    }

    /**
     * Reports a new install three ways: it re-uploads the installed-app list, queues a "POST" log
     * record with device id, app info and time, and posts the app info to the server. A fourth
     * request, recording the game as played, is sent only when gameId is non-empty and a user is
     * logged in. EmptyResponse discards every response.
     */
    private fun postInstalledApp(gameId: String, packageName: String) {
        PackageRepository.uploadInstalledApps()
        val installedApp = PackageUtils.getAppInfo(packageName)
        val tencentField = JSONObject()
        val tencentLog = JSONObject()
        // If any put throws, the exception is only printed, and the possibly partial record is
        // still queued below.
        try {
            tencentField.put("type", "POST")
            tencentField.put("device_id", HaloApp.getInstance().gid)
            tencentField.put("app", installedApp)
            tencentField.put("time", Utils.getTime(HaloApp.getInstance().application))
            tencentLog.put("content", tencentField.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        LoghubUtils.addJsonEvent(tencentLog, "halo-api-device-installed", true)

        // The body is the JSON text of the same app info placed in the log record.
        val body = RequestBody.create(MediaType.parse("application/json"), installedApp.toString())
        RetrofitManager.getInstance(HaloApp.getInstance().application)
                .api
                .postNewlyInstalledApp(HaloApp.getInstance().gid, body)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(EmptyResponse())

        if (!gameId.isNullOrEmpty()) {
            if (UserManager.getInstance().isLoggedIn()) {
                val playedGame = JSONObject()
                try {
                    playedGame.put("game_id", gameId)
                    playedGame.put("package", packageName)
                    val playedGameBody = RequestBody.create(MediaType.parse("application/json"), playedGame.toString())
                    RetrofitManager.getInstance(HaloApp.getInstance().application)
                            .api
                            .postPlayedGame(UserManager.getInstance().getUserId(), playedGameBody)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(EmptyResponse())
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }

    }

    /**
     * Counterpart of postInstalledApp for removals: the record uses type "DELETE" and the package
     * name instead of app info. Besides the installed-app list upload, it sends no server request.
     */
    private fun reportUninstalled(packageName: String) {
        PackageRepository.uploadInstalledApps()
        val tencentField = JSONObject()
        val tencentLog = JSONObject()
        try {
            tencentField.put("type", "DELETE")
            tencentField.put("device_id", HaloApp.getInstance().gid)
            tencentField.put("package", packageName)
            tencentField.put("time", Utils.getTime(HaloApp.getInstance().application))
            tencentLog.put("content", tencentField.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        LoghubUtils.addJsonEvent(tencentLog, "halo-api-device-installed", true)
    }
}
