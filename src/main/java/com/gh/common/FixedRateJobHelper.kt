/*
 * Runs periodic background jobs from one timer thread, but only in the app's main process or when
 * the process name cannot be read. Every 15 seconds the timer counts a tick, and taskTicks times
 * 15000 gives the milliseconds since the first run. Each job runs when that value is a multiple of
 * its interval, so tick 0 runs all of them. Server time fetched from the API is kept in
 * serverTime.
 */
package com.gh.common

import com.gh.common.exposure.ExposureManager
import com.gh.common.filter.RegionSettingHelper
import com.gh.common.loghub.LoghubUtils
import com.gh.common.util.DeviceTokenUtils
import com.gh.common.util.PackageUtils
import com.gh.common.videolog.VideoRecordUtils
import com.gh.download.DownloadDataHelper
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenrovio.assistant.HaloApp
import com.fenvifen.utils.Utils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlin.concurrent.fixedRateTimer

object FixedRateJobHelper {

    // Task Ticks for different time interval task
    private var taskTicks = 0

    /**
     * Stays 0 until a response parses to a positive value; failed requests and non-positive
     * results leave the last value in place.
     */
    var serverTime: Long = 0

    @JvmStatic
    fun startTimer() {
        val context = HaloApp.getInstance().application
        val currentProcessName = PackageUtils.getCurrentProcessName(context)
        if (null == currentProcessName || context.packageName == currentProcessName) {
            // First run after 100 ms, then every 15000 ms, on a thread that is not a daemon.
            fixedRateTimer("Global-Fixed-Rate-Timer", false, 100L, 15000L) {
                // Ten minutes is every 40th tick.
                if ((taskTicks * 15000L) % (10 * 60 * 1000) == 0L) { // 每十分钟获取服务器时间
                    HaloApp.getInstance().application.let { RetrofitManager.getInstance(it).api
                        .time
                        .subscribeOn(AppExecutor.cachedScheduler)
                        .subscribe(object : Observer<Any> {
                            override fun onSubscribe(d: Disposable) = Unit

                            override fun onNext(t: Any) {
                                DeviceTokenUtils.parseTime(t).let { if (it > 0) serverTime = it }
                            }

                            override fun onError(e: Throwable) = Unit

                            override fun onComplete() = Unit
                        })
                    }
                }

                // Five minutes is every 20th tick.
                if ((taskTicks * 15000L) % (5 * 60 * 1000) == 0L) { // 每五分钟提交曝光事件
                    ExposureManager.commitSavedExposureEvents(true)
                }

                // Always true, so the progress report runs on every tick; the flag passed to it is
                // true on every 4th tick, once a minute.
                if ((taskTicks * 15000L) % 15000L == 0L) { // 每 15 秒提交下载进度
                    // Catching here keeps an exception from ending the timer thread, which would
                    // stop all later jobs.
                    try {
                        DownloadDataHelper.reportProgress((taskTicks * 15000L) % (60 * 1000) == 0L)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }

                // Two minutes is every 8th tick.
                if ((taskTicks * 15000L) % (2 * 60 * 1000) == 0L) { // 每两分钟提交日志发送统计
                    LoghubUtils.commitSavedLoghubEvents()
                }

                if ((taskTicks * 15000L) % (5 * 60 * 1000) == 0L) { // 每五分钟刷新开关信息
                    // The region settings are refreshed only while the app is in the foreground;
                    // missed ticks are not made up later.
                    if (HaloApp.getInstance().isInForeground) {
                        RegionSettingHelper.requestRegionSetting()
                    }
                }

                if ((taskTicks * 15000L) % (1 * 60 * 1000) == 0L) { // 每分钟提交视频播放统计
                    VideoRecordUtils.commitVideoRecord()
                }

                // Counted last, so all jobs of one tick see the same value.
                taskTicks += 1
            }
        } else {
            try {
                // Outside the main process no timer starts; only this log line is written, and a
                // failure while building it is swallowed.
                Utils.log("Block one useless sub process method call from ${Thread.currentThread().stackTrace[3].methodName} -> ${Thread.currentThread().stackTrace[2].methodName}.")
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

    }
}
