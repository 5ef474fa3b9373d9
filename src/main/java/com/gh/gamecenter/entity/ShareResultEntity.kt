/*
 * Records one share outcome: the shared content, the share method and the result string.
 */
package com.gh.gamecenter.entity

/**
 * A DTO for share result
 */
data class ShareResultEntity(
    var content: Content,
    var method: String,
    var result: String
) {
    data class Content(
        var url: String,
        var title: String,
        var summary: String
    )
}
