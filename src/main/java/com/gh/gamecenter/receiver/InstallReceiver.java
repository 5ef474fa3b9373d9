/*
 * Runs when an install notification is tapped: it reads an APK path and an optional JSON-encoded
 * DownloadEntity from the intent, marks the entity as having triggered installation, then either
 * installs directly or sends the user to the download manager. When direct install is not
 * possible, the route depends on whether the app is running and whether DownloadManagerActivity is
 * already open. A cold start goes through the splash launcher with a bundle whose "to" key names
 * the target, the same key ActivitySkipReceiver reads.
 */
package com.gh.gamecenter.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gh.common.util.DownloadNotificationHelper;
import com.gh.common.util.ExtensionsKt;
import com.gh.common.util.GsonUtils;
import com.gh.common.util.PackageInstaller;
import com.gh.common.util.PackageUtils;
import com.gh.common.util.RunningUtils;
import com.gh.gamecenter.DownloadManagerActivity;
import com.gh.gamecenter.SplashScreenActivity;
import com.gh.gamecenter.eventbus.EBMiPush;
import com.fenvifen.download.DownloadEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * 安装通知触发
 */
public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ExtensionsKt.runWithContext(context, () -> handleInstallIntent(intent, context));
    }

    private void handleInstallIntent(Intent intent, Context context) {
        String path = intent.getStringExtra("path");
        DownloadEntity downloadEntity;
        // A missing or malformed "data" extra leaves downloadEntity null, and the method goes on
        // with only the path.
        try {
            String data = intent.getStringExtra("data");
            downloadEntity = GsonUtils.fromJson(data, DownloadEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
            downloadEntity = null;
        }
        // Runs before any install branch, so the notification is updated even when the user is
        // redirected instead of installing.
        markInstallationTriggered(downloadEntity);

        if (PackageUtils.canInstallDirectly(context, path)) {
            // With an entity, install goes through PackageInstaller.install; without one, only the
            // raw path is available for installApk.
            if (downloadEntity != null) {
                PackageInstaller.install(context, downloadEntity);
            } else {
                PackageInstaller.installApk(context, path);
            }
        } else {
            if (RunningUtils.isRunning(context)) {
                if (RunningUtils.isActivityRunning(context, DownloadManagerActivity.class.getName())) {

                    // Brings the existing DownloadManagerActivity forward instead of stacking a
                    // new one, then posts the path as a "plugin_install" EBMiPush event so
                    // EventBus subscribers receive it.
                    Intent downloadManagerIntent = new Intent();
                    downloadManagerIntent.setAction(Intent.ACTION_MAIN);
                    downloadManagerIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    ComponentName cn = new ComponentName(context, DownloadManagerActivity.class);
                    downloadManagerIntent.setComponent(cn);
                    downloadManagerIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(downloadManagerIntent);
                    EventBus.getDefault().post(new EBMiPush("plugin_install", path));

                } else {

                    Intent mainIntent;
                    mainIntent = new Intent(context, DownloadManagerActivity.class);
                    // Tab index 0, the path and the entrance label travel as extras;
                    // FLAG_ACTIVITY_NEW_TASK is needed since the context belongs to a receiver.
                    mainIntent.putExtra("index", 0);
                    mainIntent.putExtra("path", path);
                    mainIntent.putExtra("entrance", "(安装跳转)");
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mainIntent);

                }
            } else {
                // The target is named by the plain string "DownloadManagerActivity" rather than a
                // class, and the other extras match the running-app branch.
                Bundle bundle = new Bundle();
                bundle.putString("to", "DownloadManagerActivity");
                bundle.putInt("index", 0);
                bundle.putString("path", path);
                bundle.putString("entrance", "(安装跳转)");
                context.startActivity(SplashScreenActivity.createLauncherIntent(context, bundle));

            }
        }
    }

    // 标记已触发安装并更新下载通知
    private void markInstallationTriggered(DownloadEntity downloadEntity) {
        // Null entities are skipped, and any exception from updating meta or the notification is
        // printed and swallowed, so it never stops the install flow.
        if (downloadEntity != null) {
            try {
                downloadEntity.getMeta().put("triggered_installation", "YES");
                DownloadNotificationHelper.addOrUpdateDownloadNotification(downloadEntity);
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
    }
}
