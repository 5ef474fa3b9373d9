/*
 * Counts seconds on the shared TimeElapsedThreadHolder thread while running is set, and calls
 * callback.onTimeout on the main thread when the count reaches timeoutSeconds. When built with an
 * activity or fragment, lifecycle callbacks start counting on resume, stop it on pause and
 * unregister themselves on destroy. The no-argument constructor leaves resumeCounting and
 * stopCounting to the caller. elapsedSeconds survives a pause, so counting continues from where it
 * stopped unless resetCounting is called.
 */
package com.gh.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.fenrovio.assistant.HaloApp

class TimeElapsedHelper(val fragment: Fragment?, val activity: Activity?) {
    private var running = false
    var elapsedSeconds: Int = 0
    /**
     * 0 turns the timeout off.
     */
    var timeoutSeconds: Int = 0
    var callback: TimeoutCallback? = null

    constructor() : this(null, null)

    constructor(fragment: Fragment) : this(fragment, null)

    public fun resumeCounting() {
        running = true
        // The shared executor has one thread, so a loop submitted while another helper's loop runs
        // waits until that loop ends.
        TimeElapsedThreadHolder.threadService.execute(object : Runnable {
            override fun run() {
                while (running) {
                    try {
                        // Counted before the check, so starting from zero with timeoutSeconds 3
                        // the callback fires on the third pass, about 2 seconds after the loop
                        // starts.
                        elapsedSeconds++
                        if (timeoutSeconds != 0 && timeoutSeconds == elapsedSeconds) {
                            // The equality test matches only once per count; the timeout can fire
                            // again only after resetCounting.
                            callback?.let {
                                AppExecutor.uiExecutor.execute { it.onTimeout() }
                            }
                        }
                        // The loop sees running turn false only after this sleep, so stopping
                        // takes up to a second.
                        Thread.sleep(1000)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
            }
        })
    }

    public fun resetCounting() {
        elapsedSeconds = 0
    }

    public fun stopCounting() {
        running = false
    }

    init {
        if (activity != null) {
            val application = activity.getApplication()
            if (application != null) {
                application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                    override fun onActivityCreated(
                        activity: Activity,
                        savedInstanceState: Bundle?
                    ) {
                        // do nothing
                    }

                    override fun onActivityStarted(activity: Activity) {
                        // do nothing
                    }

                    override fun onActivityResumed(activity: Activity) {
                        // Callbacks arrive for every activity in the application, so each one is
                        // matched against the activity given.
                        if (this@TimeElapsedHelper.activity == activity) {
                            resumeCounting()
                        }
                    }

                    override fun onActivityPaused(activity: Activity) {
                        if (this@TimeElapsedHelper.activity == activity) {
                            stopCounting()
                        }
                    }

                    override fun onActivityStopped(activity: Activity) {
                        // do nothing
                    }

                    override fun onActivitySaveInstanceState(
                        activity: Activity,
                        outState: Bundle
                    ) {
                        // do nothing
                    }

                    override fun onActivityDestroyed(activity: Activity) {
                        if (this@TimeElapsedHelper.activity == activity) {
                            // Unregistering on destroy drops the application's reference to this
                            // helper.
                            HaloApp.getInstance().application.unregisterActivityLifecycleCallbacks(
                                this
                            )
                        }
                    }
                })
            }
        }
        if (fragment != null) {
            val fragmentManager = fragment.getFragmentManager()
            if (fragmentManager != null) {
                // With false, only fragments managed directly by this FragmentManager are
                // reported, not their children.
                fragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentResumed(
                        fm: FragmentManager,
                        f: Fragment,
                    ) {
                        // Compared by identity, unlike the activity check above, which uses ==.
                        if (f === this@TimeElapsedHelper.fragment) {
                            resumeCounting()
                        }
                    }

                    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
                        if (f === this@TimeElapsedHelper.fragment) {
                            stopCounting()
                        }
                    }

                    override fun onFragmentDestroyed(
                        fm: FragmentManager,
                        f: Fragment
                    ) {
                        if (f === this@TimeElapsedHelper.fragment) {
                            this@TimeElapsedHelper.fragment?.getFragmentManager()?.unregisterFragmentLifecycleCallbacks(this)
                        }
                    }
                }, false)
            }
        }
    }
}
