/*
 * Extension checks on a download that decide how a finished file is treated: by whether its
 * package is installed now, or by the extension of its saved path.
 */
package com.gh.common.util

import com.fenrovio.assistant.HaloApp
import com.fenvifen.download.DownloadEntity

/**
 * Whether this download belongs to a package that is installed on the device right now, for
 * example an update of an installed game.
 */
fun DownloadEntity.isInstalledEntity(): Boolean {
    return PackageUtils.isInstalled(HaloApp.getInstance().app, packageName)
}

/**
 * Whether a finished download should be taken as complete without parsing it as an APK. XAPK
 * archives are zip files that PackageManager cannot read, so their check is skipped.
 */
fun DownloadEntity.shouldSkipPackageCheck(): Boolean {
    return path.getExtension() == "xapk"
}
