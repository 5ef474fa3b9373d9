/*
 * Reports either of two results to one listener, each typed on its own.
 */
package com.gh.common.util

/**
 * A callback with two outcomes, each with its own value type, e.g. a loaded bitmap or a failure
 * flag.
 */
interface BiCallback<T1, T2> {
    fun onFirst(first: T1)

    fun onSecond(second: T2)
}
