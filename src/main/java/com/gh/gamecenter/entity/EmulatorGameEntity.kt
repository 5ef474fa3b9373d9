/*
 * Pairs an emulator game's name with the path of its file.
 */
package com.gh.gamecenter.entity

data class EmulatorGameEntity(
    var gameName: String = "", // 模拟器游戏名称
    var filePath: String = "" // 模拟器游戏路径
)
