/*
 * Reacts to system package added, removed and replaced broadcasts by logging them, updating
 * install state and posting an EBPackage event both to EventBus and to PackageObserver. The three
 * action checks are separate ifs, but a broadcast carries one action, so only one branch runs.
 * Listeners receive the event's type string, the package name and an app name; removed packages
 * carry an empty app name.
 */
package com.gh.gamecenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gh.common.AppExecutor;
import com.gh.common.util.DataUtils;
import com.gh.common.util.ExtensionsKt;
import com.gh.common.util.InstallUtils;
import com.gh.common.util.PackageHelper;
import com.gh.common.util.PackageUtils;
import com.gh.download.PackageObserver;
import com.gh.gamecenter.eventbus.EBPackage;
import com.fenvifen.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class InstallAndUninstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ExtensionsKt.runWithContext(context, () -> handlePackageEvent(intent, context));
    }

    private static void handlePackageEvent(Intent intent, Context context) {
        Utils.log("InstallAndUninstallReceiver:: onReceive->" + intent.getAction()
                + "==" + intent.getDataString());
        //接受安装广播
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            // The data string is a package URI such as "package:com.example.game"; cutting after
            // the first colon leaves "com.example.game", and with no colon indexOf gives -1 so the
            // whole string is kept.
            String packageName = intent.getDataString();
            packageName = packageName.substring(packageName.indexOf(":") + 1);
            Utils.log("安装了:" + packageName + "包名的程序");
            InstallUtils.getInstance(context).onPackageInstalled(packageName);
            PackageHelper.refreshInstalledPackages();
            String appName = PackageUtils.getAppName(packageName);
            final EBPackage ebp = new EBPackage("安装", packageName, appName);
            EventBus.getDefault().post(ebp);
            // In the foreground, observers are told at once; otherwise the same event reaches
            // PackageObserver one second later through the UI executor.
            if (PackageUtils.isAppOnForeground(context)) {
                PackageObserver.onPackageChanged(ebp);
            } else {
                AppExecutor.getUiExecutor().postDelayed(() -> notifyPackageObserver(ebp), 1000);
            }
        }
        // 接受卸载广播
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            String packageName = intent.getDataString();
            packageName = packageName.substring(packageName.indexOf(":") + 1);
            Utils.log("卸载了:" + packageName + "包名的程序");
            InstallUtils.getInstance(context).onPackageRemoved(packageName);
            PackageHelper.refreshInstalledPackages();
            //通知界面
            EBPackage ebp = new EBPackage("卸载", packageName, "");
            EventBus.getDefault().post(ebp);
            PackageObserver.onPackageChanged(ebp);
        }

        //替换广播
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {

            // getSchemeSpecificPart already drops the "package:" scheme, so the substring below
            // normally keeps the whole name.
            String packageName = intent.getData().getSchemeSpecificPart();
            packageName = packageName.substring(packageName.indexOf(":") + 1);
            Utils.log("替换了:" + packageName + "包名的程序");
            // Only when the replaced package is this app itself is an update-completed event
            // tracked.
            if (packageName.equals(context.getPackageName())) {
                DataUtils.trackEvent(context, "软件更新", "更新完成");
            }
            //通知界面
            String appName = PackageUtils.getAppName(packageName);
            EBPackage ebp = new EBPackage("替换", packageName, appName);
            // EventBus gets a separate instance with the same values as the ebp handed to
            // PackageObserver.
            EventBus.getDefault().post(new EBPackage("替换", packageName, appName));
            PackageObserver.onPackageChanged(ebp);
        }
    }

    /**
     * Target of the delayed runnable posted for the background case.
     */
    private static void notifyPackageObserver(EBPackage ebp) {
        PackageObserver.onPackageChanged(ebp);
    }
}
