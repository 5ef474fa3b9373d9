package com.gh.gamecenter.gamedetail.entity

/**
 * Every field defaults to an empty string rather than null.
 */
data class Contact(
    var hint: String = "",
    var key: String = "",
    var qq: String = "",
    var type: String = "")
