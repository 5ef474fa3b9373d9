package com.gh.common.exposure

/**
 * Kind of an exposure event; the name is what goes into the "event" field of the uploaded log.
 */
enum class ExposureType {
    /** The item was seen on screen. */
    EXPOSURE,
    /** The item was tapped. */
    CLICK,
    /** A download of the game was started. */
    DOWNLOAD,
    /** A download of the game finished. */
    DOWNLOAD_COMPLETE
}
