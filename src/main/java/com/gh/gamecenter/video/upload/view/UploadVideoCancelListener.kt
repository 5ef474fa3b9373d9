/*
 * Shared cancel listener for DialogUtils dialogs whose cancel needs no extra handling.
 */
package com.gh.gamecenter.video.upload.view

import com.gh.common.util.DialogUtils

object UploadVideoCancelListener : DialogUtils.CancelListener {

    override fun onCancel() {
        // Do nothing
    }

}
