/*
 * Handles an uncaught exception by storing its stack trace, writing it to a timestamped log file,
 * reporting it to Sentry and then calling appExit, after first scheduling a relaunch of the splash
 * screen unless one was scheduled in the last 20 seconds. saveCrashLog and restartApp are static,
 * so they can be called without an installed handler. reportError is a separate path that sends an
 * error to the app's own collectors; uncaughtException does not call it.
 */
package com.gh.base;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.gh.common.constant.Config;
import com.gh.common.util.DataCollectionUtils;
import com.gh.common.util.DataUtils;
import com.gh.gamecenter.SplashScreenActivity;
import com.fenvifen.config.CommonDebug;
import com.fenvifen.download.FileUtils;
import com.fenvifen.utils.AppManager;
import com.fenvifen.utils.Utils;

import io.sentry.core.Sentry;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// 全局的Handler
public class AppUncaughtHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Supplies the log file path, the preferences and the alarm service that restartApp uses after
     * the crash.
     */
    private Context context;

    public AppUncaughtHandler(Context context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread t, final Throwable e) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                Utils.toast(context.getApplicationContext(), "\"光环助手\"发生错误");
                Looper.loop();
            }
        });

        // The log and the Sentry capture come before restartApp, because restartApp ends with the
        // appExit call.
        saveCrashLog(context, e);

        Sentry.captureException(e);

        restartApp(context);
    }

    /**
     * 重启整个APP
     */
    public static void restartApp(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // On the first crash the stored default of 0 makes the gap far larger than 20 seconds, so
        // a restart is scheduled.
        long lastTime = sharedPreferences.getLong("last_restart_time", 0L);
        long currentTime = System.currentTimeMillis();
        // Example: a last restart stored at 10000 ms and a crash at 25000 ms give 15000, which is
        // not above 20000, so no alarm is set and the app only exits.
        long duration = currentTime - lastTime;

        // 防止频繁重启
        if (duration > 20 * 1000) {

            // The time is saved before the alarm is set, so a second crash within 20 seconds of
            // this one skips the restart.
            sharedPreferences.edit().putLong("last_restart_time", currentTime).apply();

            //重启应用，得使用PendingIntent
            Intent intent = new Intent(context, SplashScreenActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            PendingIntent restartIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The RTC alarm fires 3 seconds later by wall-clock time and does not wake a sleeping
            // device.
            mgr.set(AlarmManager.RTC, currentTime + 3000, restartIntent); // 3秒钟后重启应用
        }

        // This runs whether or not a restart was scheduled.
        AppManager.getInstance().appExit();

    }

    public static void saveCrashLog(Context context, Throwable e) {
        String content = Log.getStackTraceString(e);
        Config.setExceptionMsg(content);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
        String fileNamePrefix = format.format(new Date());

        // The name is the local time in yyyy-MM-dd-HH-mm-ss form plus a fixed suffix. Two crashes
        // in the same second map to one file, and FileWriter then overwrites it.
        File file = new File(FileUtils.getFilePath(context.getApplicationContext(), fileNamePrefix + "_gh_assist.log"));
        FileWriter writer = null;
        try {
            file.createNewFile();
            writer = new FileWriter(file);
            writer.write(content);
            writer.flush();
        } catch (IOException ex1) {
            // Write failures are only printed, so uncaughtException still goes on to Sentry and
            // the restart.
            ex1.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ex2) {
                    ex2.printStackTrace();
                }
            }
        }
    }

    public static void reportError(Context context, final Throwable e) {
        CommonDebug.logException(context, "ERRMSG", e);
        // Any Exception from the upload is swallowed, so DataUtils.reportError below still runs.
        try {
            DataCollectionUtils.uploadError(context, Log.getStackTraceString(e));
        } catch (Exception ignored) {

        }

        DataUtils.reportError(context, e);
    }
}
