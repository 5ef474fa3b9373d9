/*
 * Keeps a map from package name to game id as one JSON object string in preferences; each save
 * reads, updates and writes back the whole object.
 */
package com.gh.common.util

import org.json.JSONObject

/**
 * Remembers which game a third-party package (one without a "gh_id" meta-data entry) was
 * downloaded for, so an installed package can still be tied to its game later.
 */
object ThirdPartyPackageHelper {

    private const val SP_KEY = "third_party_packages"

    /**
     * Guards the read-modify-write of the stored object so that two saves in this process cannot
     * drop each other's entry.
     */
    private val lock = Any()

    /**
     * Records that [packageName] was installed from the download of game [gameId]. A later record
     * for the same package replaces the earlier one; a blank package name or game id is ignored.
     */
    @JvmStatic
    fun saveThirdPartyPackage(packageName: String?, gameId: String?) {
        if (packageName.isNullOrBlank() || gameId.isNullOrBlank()) return
        synchronized(lock) {
            val packages = load()
            packages.put(packageName, gameId)
            SPUtils.setString(SP_KEY, packages.toString())
        }
    }

    /**
     * The game id recorded for [packageName], or null when none was recorded.
     */
    @JvmStatic
    fun getGameId(packageName: String?): String? {
        if (packageName.isNullOrBlank()) return null
        synchronized(lock) {
            // optString gives an empty string for a missing key, which is turned into null here.
            return load().optString(packageName).takeIf { it.isNotEmpty() }
        }
    }

    private fun load(): JSONObject {
        val json = SPUtils.getString(SP_KEY)
        return try {
            // An empty stored string means nothing was saved yet.
            if (json.isEmpty()) JSONObject() else JSONObject(json)
        } catch (e: Exception) {
            // A damaged record is dropped and started again.
            JSONObject()
        }
    }
}
