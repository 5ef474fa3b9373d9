/*
 * Records which user-installed packages are present, with their version names, and stores that
 * list as JSON in preferences. On the next start, initPackageState reads the current list if
 * needed and compares it with the stored one. It posts install events for the differences and
 * saves the new list. refreshInstalledPackages keeps the stored list current while the app runs.
 */
package com.gh.common.util

import com.fenrovio.assistant.HaloApp
import com.gh.common.AppExecutor
import com.gh.download.DownloadManager
import com.gh.download.PackageObserver
import com.gh.gamecenter.eventbus.EBPackage
import org.json.JSONObject

/**
 * Keeps a snapshot of the installed packages (package name to version name), in memory and in the
 * app's preferences, so that installs that happened while the app was not running can be caught
 * up on at the next start.
 */
object PackageHelper {

    private const val SP_KEY = "installed_package_state"

    /**
     * Written from background threads and read from others; the map is only ever replaced as a
     * whole, never changed in place, so volatile is enough for readers to see a complete map.
     */
    @Volatile
    private var installedPackages: Map<String, String> = emptyMap()

    private fun readInstalledPackages(): Map<String, String> {
        val context = HaloApp.getInstance().app
        val packages = HashMap<String, String>()
        for (packageName in PackageUtils.getInstalledPackageNames(context)) {
            packages[packageName] = PackageUtils.getVersionName(packageName)
        }
        return packages
    }

    /**
     * Reads the installed packages into memory. Call off the main thread.
     */
    @JvmStatic
    fun initList() {
        installedPackages = readInstalledPackages()
    }

    /**
     * Compares the installed packages with the snapshot of the last run. A package that was
     * installed or updated meanwhile, and that has a finished download here, is passed to
     * PackageObserver as an install, as the broadcast would have been; then the snapshot is saved.
     * The first run only saves the snapshot.
     */
    @JvmStatic
    fun initPackageState() {
        // An empty map also results when no user packages are found, in which case the list is
        // simply read again.
        if (installedPackages.isEmpty()) initList()
        val current = installedPackages
        val saved = loadSnapshot()
        if (saved != null) {
            val context = HaloApp.getInstance().app
            val downloadedPackages = DownloadManager.getInstance(context).allDownloadEntities.map { it.packageName }.toSet()
            for ((packageName, versionName) in current) {
                // A package missing from the saved map compares null against its version, so new
                // installs count too. For example, saved "1.0" and now "1.1" is reported, while
                // removed packages just drop out of the next snapshot.
                if (saved[packageName] != versionName && packageName in downloadedPackages) {
                    AppExecutor.uiExecutor.execute(Runnable {
                        PackageObserver.onPackageChanged(EBPackage("安装", packageName, versionName))
                    })
                }
            }
        }
        saveSnapshot(current)
    }

    /**
     * Re-reads the installed packages after an install or removal and saves them as the new
     * snapshot.
     */
    @JvmStatic
    fun refreshInstalledPackages() {
        AppExecutor.lightWeightIoExecutor.execute {
            initList()
            saveSnapshot(installedPackages)
        }
    }

    private fun loadSnapshot(): Map<String, String>? {
        val json = SPUtils.getString(SP_KEY)
        if (json.isEmpty()) return null
        return try {
            val obj = JSONObject(json)
            obj.keys().asSequence().associateWith { obj.optString(it) }
        } catch (e: Exception) {
            null
        }
    }

    private fun saveSnapshot(packages: Map<String, String>) {
        SPUtils.setString(SP_KEY, JSONObject(packages).toString())
    }
}
