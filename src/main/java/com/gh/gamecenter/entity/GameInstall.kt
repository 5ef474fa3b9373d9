/*
 * Describes a game detected as installed. It joins catalog data from a GameEntity with package
 * facts that PackageUtils reads for the installed package name.
 */
package com.gh.gamecenter.entity

import android.content.Context

import com.gh.common.util.PackageUtils
import com.google.gson.annotations.SerializedName
import com.fenrovio.assistant.HaloApp

/**
 * 游戏检测安装期间需要用到的实体类
 */

data class GameInstall(@SerializedName("_id")
                       var id: String? = "",
                       var packageName: String = "",
                       var name: String? = "",
                       var icon: String? = "",
                       var iconSubScript: String? = "",
                       var isSignature: Boolean = false,
                       var installTime: Long = 0,
                       var version: String = "",
                       var tag: Any? = null) {

    companion object {
        /**
         * Fills a new GameInstall field by field. Any property that is not set here, such as tag,
         * keeps its constructor default.
         */
        fun transformGameInstall(game: GameEntity, installedPkgName: String): GameInstall {

            // The application context may be null and is passed on to PackageUtils unchecked.
            val context: Context? = HaloApp.getInstance().application

            val gameInstall = GameInstall()
            gameInstall.isSignature = PackageUtils.isSignatureMatched(context, installedPkgName)
            gameInstall.installTime = PackageUtils.getInstalledTime(context, installedPkgName)
            gameInstall.id = game.id
            gameInstall.name = game.name
            // Uses rawIcon when it is not null and falls back to icon otherwise.
            gameInstall.icon = game.rawIcon ?: game.icon
            gameInstall.iconSubScript = game.iconSubscript
            // The version name is looked up by package name alone, without the context used above.
            gameInstall.version = PackageUtils.getVersionName(installedPkgName)
            gameInstall.packageName = installedPkgName
            return gameInstall
        }
    }

}
