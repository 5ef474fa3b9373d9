/*
 * Holds process-wide lists of installed package names, installed games and game updates in one
 * Kotlin object. Its members are @JvmStatic so Java calls them as statics. The setters replace the
 * lists wholesale, and lookups read whichever list is current. The helper functions return new
 * lists built from their input and leave the input unchanged.
 */
package com.gh.gamecenter.manager

import com.gh.common.constant.Config
import com.gh.common.util.PackageUtils
import com.gh.gamecenter.entity.GameInstall
import com.gh.gamecenter.entity.GameUpdateEntity

/**
 * Snapshot of the installed packages, the installed games and the pending game updates, filled by
 * PackageRepository and read everywhere else.
 */
object PackagesManager {

    /**
     * Names of the installed packages that take part in game detection.
     */
    @JvmStatic
    var packageNames: MutableList<String> = mutableListOf()

    private var gameInstallList: ArrayList<GameInstall> = arrayListOf()

    private var gameUpdateList: ArrayList<GameUpdateEntity> = arrayListOf()

    @JvmStatic
    fun setGameInstallList(list: ArrayList<GameInstall>) {
        // The list is stored as passed, not copied, so changes the caller makes later also show
        // here.
        gameInstallList = list
    }

    @JvmStatic
    fun getGameInstallList(): ArrayList<GameInstall> = gameInstallList

    @JvmStatic
    fun setGameUpdateList(list: ArrayList<GameUpdateEntity>) {
        gameUpdateList = list
    }

    @JvmStatic
    fun getGameUpdateList(): ArrayList<GameUpdateEntity> = gameUpdateList

    @JvmStatic
    fun containsPackageName(packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) return false
        // Locks on the list object currently assigned, so writers holding that same list's lock
        // are kept out during contains.
        return synchronized(packageNames) { packageNames.contains(packageName) }
    }

    /**
     * True when the package is installed with exactly this version name.
     */
    @JvmStatic
    fun isInstalled(packageName: String?, versionName: String?): Boolean {
        if (!containsPackageName(packageName)) return false
        // Both checks must pass: a listed package installed as "1.2" gives false for versionName
        // "1.2.0".
        return PackageUtils.getVersionName(packageName) == versionName
    }

    @JvmStatic
    fun getGameInstallByPackage(packageName: String?): GameInstall? {
        // The first match wins, and the result is null when no install has that package name.
        return gameInstallList.firstOrNull { it.packageName == packageName }
    }

    /**
     * Drops installs whose package is on the download blacklist of the settings; before the
     * settings are loaded nothing is dropped.
     */
    @JvmStatic
    fun filterDownloadBlackList(list: List<GameInstall>): ArrayList<GameInstall> {
        // Without settings, or with no blacklist in them, a plain copy of the input comes back.
        val blackList = Config.getSettings()?.gameDownloadBlackList ?: return ArrayList(list)
        return ArrayList(list.filter { !blackList.contains(it.packageName) })
    }

    /**
     * Keeps the first install of each package name, e.g. a package matched to two games shows
     * once.
     */
    @JvmStatic
    fun distinctByPackageName(list: List<GameInstall>): ArrayList<GameInstall> {
        // The order of first appearances is kept.
        return ArrayList(list.distinctBy { it.packageName })
    }
}
