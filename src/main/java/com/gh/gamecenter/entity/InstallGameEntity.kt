/*
 * Mutable record of a game package: names, version, bitmap, size, file path and integer install
 * status.
 */
package com.gh.gamecenter.entity

import android.graphics.Bitmap

class InstallGameEntity {
    var packageName: String? = null
    var gameName: String? = null
    var gameVersion: String? = null
    var gameBm: Bitmap? = null
    var gameSize: Long = 0
    var gamePath: String? = null
    var installStatus: Int = 0
}
