/*
 * Holds a dialog's title, content and image gallery, plus a manufacturer and tags to exclude. Gson
 * fills it from exclude_tags.
 */
package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

data class DeviceDialogEntity(val manufacturer: String = "",
                              @SerializedName("exclude_tags") val excludeTags: ArrayList<String> = arrayListOf(),
                              val title: String = "",
                              val content: String = "",
                              val gallery: ArrayList<String> = arrayListOf())
