/*
 * Keeps a service in the foreground while it has notifications, with one id holding the foreground
 * slot and the rest posted as ordinary notifications. Every read and write of the map and
 * currentId happens under a lock on notifications. Cancelling the foreground notification promotes
 * another tracked one, and foreground is dropped only when the last one goes.
 */
package com.fenvifen.download

import android.app.Application
import android.app.Notification
import android.app.Service
import androidx.core.app.NotificationManagerCompat

class ForegroundNotificationManager(private val service: Service,
                                    private val application: Application) {

    /**
     * Id attached through startForeground; reset to 0 when nothing is tracked.
     */
    private var currentId: Int = 0
    private val notifications: MutableMap<Int, Notification> = mutableMapOf()
    private val notificationManager by lazy {
        NotificationManagerCompat.from(application)
    }

    fun showNotification(notificationId: Int, notification: Notification) {
        synchronized(notifications) {
            // An empty map means nothing holds the slot yet, so the first notification claims it;
            // a later call with currentId refreshes it through startForeground.
            if (!notifications.isNullOrEmpty()) {
                if (notificationId == currentId) service.startForeground(notificationId, notification)
                else notificationManager.notify(notificationId, notification)
                notifications[notificationId] = notification
            } else {
                service.startForeground(notificationId, notification)
                notifications[notificationId] = notification
                currentId = notificationId
            }
        }
    }

    fun cancelNotification(notificationId: Int) {
        synchronized(notifications) {
            if (notifications.containsKey(notificationId)) {
                if (notificationId == currentId) {
                    if (notifications.size == 1) {
                        service.stopForeground(true)
                        notifications.remove(notificationId)
                        currentId = 0
                    } else {
                        // Promotes the first other entry in map order: cancelling 5 with {5, 7}
                        // makes 7 the foreground notification, then cancels 5.
                        notifications.entries.first { it.key != notificationId }.apply {
                            service.startForeground(key, value)
                            this@ForegroundNotificationManager.currentId = key
                            notificationManager.cancel(notificationId)
                            notifications.remove(notificationId)
                        }
                    }
                } else {
                    notificationManager.cancel(notificationId)
                    notifications.remove(notificationId)
                }
            }
        }
    }
}
