/*
 * A single no-argument callback, so implementations carry whatever context they need.
 */
package com.gh.common

/**
 * Called by TimeElapsedHelper on the main thread once its count reaches timeoutSeconds.
 */
interface TimeoutCallback {
    fun onTimeout()
}
