/*
 * Routes startActivityForResult through a tagged, view-less fragment attached to the caller's
 * FragmentActivity. The manager finds or adds that fragment once, in its constructor.
 * startForResult then hands the intent and callback to the fragment. The fragment stores the
 * callback under a fresh request code and looks it up again in onActivityResult. All pending
 * callbacks live in the fragment, so every manager built for the same activity shares them.
 */
package com.gh.common.avoidcallback

import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Starts an activity for a result and hands the result to a callback instead of to the calling
 * activity's onActivityResult. A headless fragment added to the activity receives the result, so
 * the caller does not need to override anything.
 */
class AvoidOnResultManager private constructor(activity: FragmentActivity) {

    /**
     * Resolved in the constructor, so creating a manager may add the fragment as a side effect.
     */
    private val avoidFragment: AvoidOnResultFragment = findOrAddFragment(activity.supportFragmentManager)

    /**
     * Launches intent; callback gets the result code and the returned data when the started
     * activity finishes.
     */
    fun startForResult(intent: Intent, callback: Callback) {
        avoidFragment.startForResult(intent, callback)
    }

    interface Callback {
        fun onActivityResult(resultCode: Int, data: Intent?)
    }

    private fun findOrAddFragment(fragmentManager: FragmentManager): AvoidOnResultFragment {
        val existing = fragmentManager.findFragmentByTag(TAG)
        // Reusing the fragment already under TAG keeps one callback table and one request-code
        // counter per activity, however many managers are created.
        if (existing is AvoidOnResultFragment) return existing
        val fragment = AvoidOnResultFragment()
        // commitNow so the fragment is attached before startForResult calls startActivityForResult.
        fragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
        return fragment
    }

    /**
     * Headless fragment; each request gets its own request code, and the callback is dropped once
     * its result has been delivered.
     */
    class AvoidOnResultFragment : Fragment() {

        private val callbacks = SparseArray<Callback>()
        private var nextRequestCode = FIRST_REQUEST_CODE

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // retainInstance keeps this fragment object, together with callbacks and
            // nextRequestCode, across configuration changes of the activity.
            retainInstance = true
        }

        fun startForResult(intent: Intent, callback: Callback) {
            val requestCode = nextRequestCode
            // Request codes must fit in the lower 16 bits, so the counter wraps around.
            nextRequestCode = if (nextRequestCode >= 0xffff) FIRST_REQUEST_CODE else nextRequestCode + 1
            callbacks.put(requestCode, callback)
            startActivityForResult(intent, requestCode)
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            // A result whose code has no stored callback is ignored. A stored callback is removed
            // before it runs, so each callback fires at most once.
            val callback = callbacks.get(requestCode) ?: return
            callbacks.remove(requestCode)
            callback.onActivityResult(resultCode, data)
        }

        companion object {
            private const val FIRST_REQUEST_CODE = 1
        }
    }

    companion object {
        private const val TAG = "AvoidOnResultManager"

        /**
         * Makes a new manager on every call. This is cheap because the fragment is found by tag
         * and reused.
         */
        fun getInstance(activity: FragmentActivity): AvoidOnResultManager {
            return AvoidOnResultManager(activity)
        }
    }
}
