/*
 * Holds a share link with its title and summary, all defaulting to empty.
 */
package com.gh.gamecenter.entity

data class ShareEntity(
    var shareUrl: String = "",
    var shareTitle: String = "",
    var summary: String = ""
)
