/*
 * Caches the bottom bar tab as Gson JSON in SPUtils under one key. Reading it back turns every
 * failure (nothing stored, bad JSON, a JSON null) into an empty entity.
 */
package com.gh.common.util

import com.gh.gamecenter.entity.SubjectRecommendEntity
import com.google.gson.Gson

/**
 * Stores the configurable tab of the home bottom bar, so it can be drawn before the request for
 * it returns.
 */
object HomeBottomBarHelper {

    private const val KEY_HOME_BOTTOM_BAR = "home_bottom_bar"

    @JvmStatic
    fun setHomeBottomBar(entity: SubjectRecommendEntity) {
        // Each call overwrites whatever tab was stored before.
        SPUtils.setString(KEY_HOME_BOTTOM_BAR, Gson().toJson(entity))
    }

    /**
     * The stored tab, or an empty entity (no link, so no tab) when none has been stored.
     */
    @JvmStatic
    fun getHomeBottomBar(): SubjectRecommendEntity {
        val json = SPUtils.getString(KEY_HOME_BOTTOM_BAR)
        if (json.isNullOrEmpty()) return SubjectRecommendEntity()
        return try {
            // fromJson gives null for the text "null", hence the elvis fallback.
            Gson().fromJson(json, SubjectRecommendEntity::class.java) ?: SubjectRecommendEntity()
        } catch (e: Exception) {
            e.printStackTrace()
            SubjectRecommendEntity()
        }
    }
}
