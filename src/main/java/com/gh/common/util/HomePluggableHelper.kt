/*
 * Keeps per-package "never remind" choices in the Room table behind homePluggableFilterDao and in
 * a synchronized in-memory set. updateNeverRemind changes the set at once and writes the rows on a
 * background executor. refreshPluggableData later rebuilds the set from the table and deletes the
 * rows of packages that are no longer installed.
 */
package com.gh.common.util

import com.gh.common.AppExecutor
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.HomePluggableFilterEntity
import com.gh.gamecenter.room.AppDatabase
import com.fenrovio.assistant.HaloApp
import java.util.Collections

/**
 * Keeps the "never remind" choices of the home page's plugin update row. Each choice is stored
 * per package as a [HomePluggableFilterEntity] (tag = the game id, active = never remind) and
 * mirrored in memory.
 */
object HomePluggableHelper {

    private val neverRemindPackages: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /**
     * Opened lazily on first use, with the application context taken from HaloApp.
     */
    private val dao by lazy {
        AppDatabase.getInstance(HaloApp.getInstance().app).homePluggableFilterDao
    }

    /**
     * Reloads the stored choices, dropping those of packages that are no longer installed.
     * Reads the database, so call it off the main thread.
     */
    @JvmStatic
    fun refreshPluggableData() {
        val context = HaloApp.getInstance().app
        val stored = dao.getAll()
        val active = HashSet<String>()
        for (filter in stored) {
            if (!PackageUtils.isInstalled(context, filter.pkgName)) {
                dao.delete(filter)
            } else if (filter.active) {
                active.add(filter.pkgName)
            }
        }
        // Clearing and refilling under the set's own lock makes the swap a single step, so code
        // that takes the same lock never sees the set empty between the two calls.
        synchronized(neverRemindPackages) {
            neverRemindPackages.clear()
            neverRemindPackages.addAll(active)
        }
    }

    /**
     * Records whether the plugin update of every package of the game should stop being shown.
     */
    @JvmStatic
    fun updateNeverRemind(gameEntity: GameEntity, neverRemind: Boolean) {
        // Packages with an empty name are skipped, and a game with several apks gets one row per
        // package.
        val filters = gameEntity.getApk()
                .filter { it.packageName.isNotEmpty() }
                .map { HomePluggableFilterEntity(it.packageName, gameEntity.id, neverRemind) }
        for (filter in filters) {
            if (neverRemind) neverRemindPackages.add(filter.pkgName) else neverRemindPackages.remove(filter.pkgName)
        }
        AppExecutor.lightWeightIoExecutor.execute {
            filters.forEach { dao.insert(it) }
        }
    }
}
