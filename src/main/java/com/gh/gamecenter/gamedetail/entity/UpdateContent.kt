/*
 * Gson-mapped update info: a historical APK count, its status and an update description, read from
 * snake_case keys and defaulting to zero or empty.
 */
package com.gh.gamecenter.gamedetail.entity

import com.google.gson.annotations.SerializedName

data class UpdateContent(
        @SerializedName("history_apk_count")
        val historyApkCount: Int = 0,

        @SerializedName("history_apk_status")
        var historyApkStatus: String = "",

        @SerializedName("update_des")
        val updateDes: String = "")
