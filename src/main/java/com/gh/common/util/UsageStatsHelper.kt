/*
 * Reads the system's per-app usage statistics and posts the games among them to the server for the
 * logged-in user. isPermissionGranted checks usage access, and openUsageStatsSettings sends the
 * user to grant it. updateUsageStats does the report. The window runs from the stored last-update
 * time to now. That time is read before the query and written back only after an empty result or a
 * successful post, so the next call starts where the last accepted report ended.
 */
package com.gh.common.util

import android.app.Activity
import android.app.AppOpsManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process
import android.preference.PreferenceManager
import android.provider.Settings
import com.fenrovio.assistant.HaloApp
import com.gh.common.runOnIoThread
import com.fenvifen.utils.Utils
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads the system's app usage statistics (with the user's "usage access" permission) to report
 * which games the user has played to their "played games" list.
 */
object UsageStatsHelper {

    /** Default-preferences switch in the settings page; on unless the user turned it off. */
    private const val SP_SWITCH_KEY = "usage_status_sp_key"
    /** When the played games were last reported, in ms. */
    private const val SP_LAST_UPDATE_KEY = "usage_stats_last_update_time"
    /** The first report looks back this far. */
    private const val FIRST_LOOK_BACK_MS = 7 * 24 * 60 * 60 * 1000L

    /**
     * Whether the user granted this app usage access.
     */
    @JvmStatic
    fun isPermissionGranted(): Boolean {
        // Usage access through AppOpsManager needs API 21, so older systems always report no
        // permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return false
        val context = HaloApp.getInstance().app
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager ?: return false
        @Suppress("DEPRECATION")
        val mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        // Only MODE_ALLOWED counts; MODE_DEFAULT, MODE_IGNORED and any other mode read as not
        // granted.
        return mode == AppOpsManager.MODE_ALLOWED
    }

    /**
     * Opens the system's usage access settings; from an activity the result comes back with
     * [requestCode].
     */
    @JvmStatic
    fun openUsageStatsSettings(context: Context, requestCode: Int) {
        val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
        try {
            // Only an activity can receive the result with requestCode. Any other context gets
            // FLAG_ACTIVITY_NEW_TASK, which starting an activity from outside an activity
            // requires.
            if (context is Activity) {
                context.startActivityForResult(intent, requestCode)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            // Some systems have no such settings page.
            e.printStackTrace()
            Utils.toast(context, "当前系统不支持查看应用使用情况")
        }
    }

    /**
     * Reports the games used in the foreground since the last report (at most a week back) to the
     * logged-in user's played games. Nothing happens without the permission, with the settings
     * switch off or when no one is logged in. Runs off the main thread.
     */
    @JvmStatic
    fun updateUsageStats() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return
        val context = HaloApp.getInstance().app
        if (!isPermissionGranted()) return
        // The switch defaults to true, so a missing key means reporting is on.
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SP_SWITCH_KEY, true)) return
        if (!UserManager.getInstance().isLoggedIn) return

        // The checks above run on the calling thread; the query and the network call happen inside
        // this block.
        runOnIoThread {
            val now = System.currentTimeMillis()
            // A stored time above 0 is used as the start however old it is. Only with nothing
            // stored does the window reach back the fixed week, e.g. now = 1,000,000,000 gives
            // since = 395,200,000.
            val since = SPUtils.getLong(SP_LAST_UPDATE_KEY, 0L).takeIf { it > 0 } ?: now - FIRST_LOOK_BACK_MS
            val manager = context.getSystemService(Context.USAGE_STATS_SERVICE) as? UsageStatsManager ?: return@runOnIoThread
            val stats = try {
                // A failing query is logged and ends the run without touching the stored time.
                manager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, since, now)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: return@runOnIoThread

            val playedGames = JSONArray()
            val reported = hashSetOf<String>()
            for (stat in stats) {
                val packageName = stat.packageName
                // Daily intervals can list one package several times. Because the conditions
                // short-circuit, a package is marked as reported only by an entry with foreground
                // time inside the window. A skipped zero-time entry doesn't block a later one. A
                // package with no game id is still marked, so its later entries are skipped too.
                if (stat.totalTimeInForeground <= 0 || stat.lastTimeUsed < since || !reported.add(packageName)) continue
                val gameId = PackageUtils.getGameIdByPackageName(packageName) ?: continue
                playedGames.put(JSONObject().put("game_id", gameId).put("package", packageName))
            }
            if (playedGames.length() == 0) {
                // With no games to send, the window still moves to now, since there is nothing to
                // retry.
                SPUtils.setLong(SP_LAST_UPDATE_KEY, now)
                return@runOnIoThread
            }

            val body = RequestBody.create(MediaType.parse("application/json"), playedGames.toString())
            RetrofitManager.getInstance(context).api
                    .postPlayedGames(UserManager.getInstance().userId, body)
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : BiResponse<ResponseBody>() {
                        override fun onSuccess(data: ResponseBody) {
                            // Only a successful report moves the window on, so a failed one is
                            // sent again next time.
                            SPUtils.setLong(SP_LAST_UPDATE_KEY, now)
                        }
                    })
        }
    }
}
