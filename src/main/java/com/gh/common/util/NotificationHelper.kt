/*
 * Decides when to ask the user to turn notifications on, and shows NotificationHintDialogFragment
 * over a suitable activity. The ugc-only overload is the throttled path: it finds the top
 * activity, checks a per-kind timestamp stored through SPUtils, delegates to the activity
 * overload, and records the time only when a dialog was actually shown. The activity overload is
 * unthrottled and reports whether it showed anything. In both overloads the callback runs once:
 * immediately when no dialog appears, or when the dialog is destroyed.
 */
package com.gh.common.util

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.gh.base.CurrentActivityHolder
import com.gh.common.dialog.NotificationHintDialogFragment
import com.gh.gamecenter.entity.NotificationUgc
import com.fenrovio.assistant.HaloApp

/**
 * Asks the user to turn notifications on after actions whose results arrive as notifications
 * (login, posting an answer, question, rating or video).
 */
object NotificationHelper {

    /** The hint for one kind of action is shown at most once in this period. */
    private const val HINT_INTERVAL = 7 * 24 * 3600 * 1000L
    /**
     * Each kind gets its own key, this prefix plus ugc.value, so each kind is throttled
     * separately.
     */
    private const val KEY_LAST_HINT_TIME = "notification_hint_time_"

    @JvmStatic
    fun isNotificationEnabled(): Boolean {
        return NotificationManagerCompat.from(HaloApp.getInstance().app).areNotificationsEnabled()
    }

    /**
     * Shows the hint over the activity on top when notifications are off. Each kind of action
     * gets the hint at most once a week.
     *
     * @param callback runs when the hint is closed, or right away when no hint is shown
     */
    @JvmStatic
    @JvmOverloads
    fun showNotificationHintDialog(ugc: NotificationUgc, callback: (() -> Unit)? = null) {
        val key = KEY_LAST_HINT_TIME + ugc.value
        val now = System.currentTimeMillis()
        val activity = findTopActivity() as? AppCompatActivity
        // A missing key reads as 0, so the first hint of each kind passes the interval check. An
        // activity that is not an AppCompatActivity counts as no activity.
        if (activity == null || now - SPUtils.getLong(key, 0L) < HINT_INTERVAL
                || !showNotificationHintDialog(activity, ugc, callback)) {
            callback?.invoke()
            return
        }
        // The time is stored only after a dialog was shown, so a case where notifications are
        // already on, or the state is already saved, does not use up the week.
        SPUtils.setLong(key, now)
    }

    /**
     * Shows the hint right away when notifications are off, e.g. when the user asks for the
     * notification settings.
     *
     * @param callback runs when the hint is closed
     * @return whether the hint was shown
     */
    @JvmStatic
    @JvmOverloads
    fun showNotificationHintDialog(activity: AppCompatActivity, ugc: NotificationUgc, callback: (() -> Unit)? = null): Boolean {
        // Showing a DialogFragment after the state is saved would throw, so the hint is skipped in
        // that case.
        if (isNotificationEnabled() || activity.isFinishing || activity.supportFragmentManager.isStateSaved) {
            return false
        }

        val dialog = NotificationHintDialogFragment.newInstance(ugc)
        if (callback != null) {
            // An observer on the dialog's own lifecycle runs the callback on ON_DESTROY, which
            // covers every way the dialog can be closed.
            dialog.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    callback.invoke()
                }
            })
        }
        dialog.show(activity.supportFragmentManager, NotificationHintDialogFragment::class.java.name)
        return true
    }

    /**
     * The open activity that is on top of the app's task, or any open one when that is unknown.
     */
    private fun findTopActivity(): Activity? {
        val app = HaloApp.getInstance().app
        // The top activity is matched by class name against the open activities. If none matches,
        // or the match is finishing, CurrentActivityHolder's current activity is used instead.
        val topName = RunningUtils.getTopActivity(app)
        val activities = CurrentActivityHolder.activities
        return activities.firstOrNull { it.javaClass.name == topName && !it.isFinishing }
                ?: CurrentActivityHolder.getCurrentActivity()
    }
}
