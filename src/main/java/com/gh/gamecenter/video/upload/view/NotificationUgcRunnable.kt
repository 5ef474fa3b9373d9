/*
 * Singleton Runnable that, when run, asks NotificationHelper to show the notification hint dialog
 * for video content.
 */
package com.gh.gamecenter.video.upload.view

import com.gh.common.util.NotificationHelper
import com.gh.gamecenter.entity.NotificationUgc

object NotificationUgcRunnable : Runnable {

    override fun run() {
        NotificationHelper.showNotificationHintDialog(NotificationUgc.VIDEO)
    }

}
