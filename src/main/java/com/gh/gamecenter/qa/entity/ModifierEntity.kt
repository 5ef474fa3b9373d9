/*
 * Gson-read modifier record; missing JSON keys keep empty-string defaults.
 */
package com.gh.gamecenter.qa.entity

import com.google.gson.annotations.SerializedName

data class ModifierEntity(
        @SerializedName("_id")
        val id: String = "",
        val name: String = "",
        val level: String = ""
)
