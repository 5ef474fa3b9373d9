/*
 * A BiConsumer that only logs. A value is passed to Utils.log, an error has its stack trace
 * printed, and nothing else is done with either.
 */
package com.gh.gamecenter.retrofit

import com.fenvifen.utils.Utils
import io.reactivex.functions.BiConsumer

class EmptyResponse<T> : BiConsumer<T?, Throwable?> {
    override fun accept(t: T?, u: Throwable?) {
        if (t != null) {
            Utils.log(t)
        } else if (u != null) {
            u.printStackTrace()
        } else {
            Utils.log("Something serious has happened!")
        }
    }
}
