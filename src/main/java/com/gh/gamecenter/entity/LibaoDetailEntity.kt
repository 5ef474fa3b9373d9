/*
 * Gson fills this detail record from JSON; fields missing from the JSON stay null, and
 * installRequired stays false.
 */
package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

class LibaoDetailEntity {
    var des: String? = null

    var time: LibaoDetailTimeEntity? = null

    @SerializedName("d_button_add_word")
    var downloadAddWord: String? = null

    /**
     * 是否需要安装
     */
    @SerializedName("install_required")
    var installRequired: Boolean = false

    @SerializedName("me")
    var me: MeEntity? = null
}
