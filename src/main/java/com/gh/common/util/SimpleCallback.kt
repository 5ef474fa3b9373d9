/*
 * TextHelper.highlightWrappedText hands each clicked piece of text to one of these.
 */
package com.gh.common.util

/**
 * A callback with one argument.
 */
interface SimpleCallback<T> {
    fun onCallback(arg: T)
}
