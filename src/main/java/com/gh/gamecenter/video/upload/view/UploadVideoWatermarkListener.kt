/*
 * Logs each flip of the upload watermark switch through MtaHelper, with an on or off label as the
 * event value.
 */
package com.gh.gamecenter.video.upload.view

import android.widget.CompoundButton

import com.gh.common.util.MtaHelper

object UploadVideoWatermarkListener : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isOpen: Boolean) {
        MtaHelper.trackEvent("上传视频", *arrayOf("视频水印", if (isOpen) "打开" else "关闭"))
    }

}
