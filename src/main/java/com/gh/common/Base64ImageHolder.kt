/*
 * One process-wide string; every write simply replaces the previous image.
 */
package com.gh.common

/**
 * Holds the base64 image a web page handed over, until the page that shows or shares it reads
 * it. Only the latest image is kept.
 */
object Base64ImageHolder {
    @JvmStatic
    var image: String = ""
}
