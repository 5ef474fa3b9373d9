/*
 * Bundles an optional video overview with fan and play counts in insertion-ordered maps.
 */
package com.gh.gamecenter.entity

data class VideoDataItem(
        var videoDataOverView: VideoDataOverViewEntity? = null,
        var videoFans: LinkedHashMap<String, Int>? = null,
        var videoPlay: LinkedHashMap<String, Int>? = null
)
