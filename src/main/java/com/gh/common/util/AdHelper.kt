/*
 * Picks an ad from Config.getSettings() by exact match on the location string. When several ads
 * share a location, the order of the list decides, and no request is sent.
 */
package com.gh.common.util

import com.gh.common.constant.Config
import com.gh.gamecenter.entity.SettingsEntity

/**
 * Looks up the ad slots configured in the settings payload.
 */
object AdHelper {

    /**
     * The first ad configured for the given location, or null when the settings have not loaded
     * or no ad is set there.
     */
    fun getAd(location: String): SettingsEntity.AD? {
        return Config.getSettings()?.adList?.firstOrNull { it.location == location }
    }
}
