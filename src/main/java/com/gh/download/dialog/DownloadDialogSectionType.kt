/*
 * Two constants that choose the title a section row shows.
 */
package com.gh.download.dialog

/**
 * Section titles of the download dialog: apks whose package is already installed, then the others.
 */
enum class DownloadDialogSectionType {
    INSTALLED,
    OTHER
}
