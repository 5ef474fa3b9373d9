package com.gh.download.dialog

import com.gh.gamecenter.entity.ApkEntity
import com.gh.gamecenter.entity.GameEntity

/**
 * One row of the download dialog. Exactly one field is set, and it decides the row's view type in
 * DownloadDialogAdapter: a plugin link, a section title, an apk of the installed section, a
 * download instruction, the platform request footer, or an apk of the other section.
 */
data class DownloadDialogItemData(
        val link: GameEntity.PluginLink? = null,
        val section: DownloadDialogSectionType? = null,
        val installed: ApkEntity? = null,
        val instruction: String? = null,
        /**
         * Only marks the footer row; its content comes from DownloadViewModel.getPlatformRequestData.
         */
        val platformRequest: Any? = null,
        val apk: ApkEntity? = null
)
