/*
 * Holds one process-wide tracker of installs in two maps guarded by the instance lock. One map
 * holds packages sent to the system installer, with the time they were sent; the other holds apk
 * paths waiting on an uninstall. The package broadcasts clear both maps for the named package. An
 * install logs how long it took, and a removal starts the waiting apk through PackageInstaller
 * unless the apk belongs to a plugin download.
 */
package com.gh.common.util;

import android.content.Context;

import com.fenvifen.download.DownloadEntity;
import com.fenvifen.utils.Utils;
import com.gh.download.DownloadManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Follows the installs this app starts. It learns from PackageInstaller which packages were sent
 * to the system installer, and which files wait for an old package to be uninstalled, and is told
 * by the package broadcasts when a package is added or removed.
 */
public class InstallUtils {

    private static volatile InstallUtils sInstance;

    private final Context mContext;
    /** Package name to the time the system installer was opened for it. */
    private final Map<String, Long> mInstallingPackages = new HashMap<>();
    /** Package name to the file that installs once that package has been uninstalled. */
    private final Map<String, String> mPendingInstalls = new HashMap<>();

    private InstallUtils(Context context) {
        // Only the application context is kept, so the singleton holds no activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; the context passed on later calls is ignored once the
     * instance exists.
     */
    public static InstallUtils getInstance(Context context) {
        if (sInstance == null) {
            synchronized (InstallUtils.class) {
                if (sInstance == null) {
                    sInstance = new InstallUtils(context);
                }
            }
        }
        return sInstance;
    }

    synchronized void addInstalling(String packageName) {
        mInstallingPackages.put(packageName, System.currentTimeMillis());
    }

    synchronized void addPendingInstall(String packageName, String path) {
        mPendingInstalls.put(packageName, path);
    }

    public void onPackageInstalled(String packageName) {
        Long startTime;
        // The maps are read and changed under the lock, while the logging below runs outside it.
        synchronized (this) {
            startTime = mInstallingPackages.remove(packageName);
            mPendingInstalls.remove(packageName);
        }
        if (startTime != null) {
            Utils.log("InstallUtils", packageName + " installed after " + (System.currentTimeMillis() - startTime) + "ms");
        }
    }

    /**
     * When a file was waiting for this package to be uninstalled, it is installed now. A plugin
     * download is left alone, because PackageObserver installs it again itself after the removal.
     */
    public void onPackageRemoved(String packageName) {
        String path;
        synchronized (this) {
            mInstallingPackages.remove(packageName);
            path = mPendingInstalls.remove(packageName);
        }
        if (path == null) {
            return;
        }
        for (DownloadEntity entity : DownloadManager.getInstance(mContext).getAllDownloadEntities()) {
            if (path.equals(entity.getPath()) && entity.isPluggable()) {
                return;
            }
        }
        // The map entry was removed above, so a second removal broadcast for the same package
        // finds no path and installs nothing.
        PackageInstaller.installApk(mContext, path);
    }
}
