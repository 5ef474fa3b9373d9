/*
 * Keeps a shared set of activities and returns one of them, or null when the set is empty.
 */
package com.gh.base

import android.app.Activity

import java.util.HashSet

object CurrentActivityHolder {
    @JvmStatic
    val activities = HashSet<Activity>()

    @JvmStatic
    fun getCurrentActivity(): Activity? {
        return if (activities.isEmpty()) null else activities.iterator().next()
    }
}
