package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * The app's own latest release, as returned by the update check. alert is one of
 * "EVERY_TIME_OPEN", "ONCE_ONLY", "ONCE_ONLY_SECOND" or "NEVER"; content is HTML.
 */
data class AppEntity(
        var version: String? = null,
        @SerializedName("version_code")
        var versionCode: Int = 0,
        var url: String? = null,
        var size: String? = null,
        var content: String? = null,
        var alert: String? = null,
        @SerializedName("force")
        var isForce: Boolean = false
)
