/*
 * Decides a game's download-button label from the installed state of each of its apks, styles a
 * TextView to match, and copies game and apk fields into update entries. getDownloadBtnText
 * gathers flags over all apks and picks the label by priority. setDownloadBtnStatus then picks the
 * style by comparing that label with the same string resources, so the two must use identical
 * strings.
 */
package com.gh.common.util

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.g00fy2.versioncompare.Version
import com.gh.gamecenter.entity.ApkEntity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.GameUpdateEntity
import com.gh.gamecenter.entity.PluginLocation
import com.steam.app.R

/**
 * The download button of a game as far as installed packages decide it. Download progress is
 * drawn by the callers on top of this.
 */
object GameUtils {

    /**
     * The label for the game's button, checked over all its apks in this order:
     * "插件化" when an installed ordinary build can be replaced by the plugin build shown at this
     * location, "更新" when an installed package has a newer version or plugin version, "启动"
     * when a package is installed, otherwise "下载" ("尝鲜" for a test game). A game without apks
     * gives "暂无".
     */
    @JvmStatic
    fun getDownloadBtnText(context: Context, gameEntity: GameEntity, pluginLocation: PluginLocation): String {
        val apks = gameEntity.getApk()
        if (apks.isEmpty()) return "暂无"

        // Flags accumulate over all apks. The final label comes from the strongest flag, not from
        // the last apk checked.
        var installed = false
        var update = false
        var pluggable = false
        for (apk in apks) {
            // Apks that are not installed add nothing, so a game with none installed falls through
            // to the download or trial label.
            if (!PackageUtils.isInstalled(context, apk.packageName)) continue
            installed = true
            // The plugin check comes first, so an apk that is pluggable here is never also counted
            // as an update. Example: one installed apk with a newer version and another installed
            // and pluggable apk give 插件化.
            when {
                gameEntity.isPluggable && apk.isShowPlugin(pluginLocation)
                        && PackageUtils.isPluggableForGame(apk, gameEntity.id) -> pluggable = true
                isUpdatable(apk, gameEntity.id) -> update = true
            }
        }

        return when {
            pluggable -> context.getString(R.string.pluggable)
            update -> context.getString(R.string.update)
            installed -> context.getString(R.string.launch)
            // A test game that is not installed shows the trial label instead of the plain
            // download label.
            gameEntity.test != null -> context.getString(R.string.attempt)
            else -> context.getString(R.string.download)
        }
    }

    /**
     * Without a plugin version, the apk's version is compared with the installed version name as a
     * version, so 1.2.10 counts as higher than 1.2.9. With a plugin version, PackageUtils decides.
     */
    private fun isUpdatable(apk: ApkEntity, gameId: String): Boolean {
        return if (apk.ghVersion.isNullOrEmpty()) {
            Version(apk.version).isHigherThan(PackageUtils.getVersionName(apk.packageName))
        } else {
            PackageUtils.isPluginUpdatable(apk, gameId)
        }
    }

    /**
     * Sets the button's label from [getDownloadBtnText] and the matching style: the open style
     * with the theme colour for "启动", the plugin style for "插件化", and the download style for
     * the rest.
     */
    @JvmStatic
    fun setDownloadBtnStatus(context: Context, gameEntity: GameEntity, downloadBtn: TextView, pluginLocation: PluginLocation) {
        val text = getDownloadBtnText(context, gameEntity, pluginLocation)
        downloadBtn.text = text
        // Every label leaves the button clickable, 暂无 included.
        downloadBtn.isClickable = true
        when (text) {
            context.getString(R.string.launch) -> {
                downloadBtn.setBackgroundResource(R.drawable.detail_download_open_style)
                downloadBtn.setTextColor(ContextCompat.getColor(context, R.color.theme_font))
            }
            context.getString(R.string.pluggable) -> {
                downloadBtn.setBackgroundResource(R.drawable.game_item_btn_plugin_style)
                downloadBtn.setTextColor(Color.WHITE)
            }
            else -> {
                // 更新, 下载, 尝鲜 and 暂无 all take the download style.
                downloadBtn.setBackgroundResource(R.drawable.game_item_btn_download_style)
                downloadBtn.setTextColor(Color.WHITE)
            }
        }
    }

    /**
     * An update entry for one apk of the game, carrying the game's display fields and the apk's
     * package fields. An apk with a plugin version makes a plugin update.
     */
    @JvmStatic
    fun createUpdateEntity(gameEntity: GameEntity, apkEntity: ApkEntity): GameUpdateEntity {
        return GameUpdateEntity().apply {
            id = gameEntity.id
            name = gameEntity.name
            icon = gameEntity.icon
            rawIcon = gameEntity.rawIcon
            iconSubscript = gameEntity.iconSubscript
            brief = gameEntity.brief
            tag = gameEntity.getTag()
            tagStyle = gameEntity.tagStyle
            download = gameEntity.download
            indexPlugin = gameEntity.indexPlugin
            pluginDesc = gameEntity.pluginDesc
            pluggableCollection = gameEntity.pluggableCollection
            exposureEvent = gameEntity.exposureEvent

            packageName = apkEntity.packageName
            size = apkEntity.size
            version = apkEntity.version
            ghVersion = apkEntity.ghVersion
            url = apkEntity.url
            platform = apkEntity.getPlatform()
            etag = apkEntity.etag
            plugin = apkEntity.plugin
            format = apkEntity.format
            // Set from the apk's plugin version alone, matching how isUpdatable chooses the plugin
            // check.
            isPluggable = !apkEntity.ghVersion.isNullOrEmpty()
        }
    }
}
