package com.gh.gamecenter.entity

/**
 * An analytics event sent from a web page: the event name and one key/value pair.
 */
data class MtaEvent(
        var name: String = "",
        var key: String = "",
        var value: String = ""
)
