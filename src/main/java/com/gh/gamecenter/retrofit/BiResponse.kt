/*
 * Turns an RxJava BiConsumer of (value, error) into callbacks. A non-null value goes to onSuccess.
 * Otherwise the error's stack trace is printed and, only if it is an Exception, the error goes to
 * onFailure.
 */
package com.gh.gamecenter.retrofit

import com.fenvifen.utils.Utils
import io.reactivex.functions.BiConsumer
import org.json.JSONException
import java.io.IOException

abstract class BiResponse<T> : BiConsumer<T?, Throwable?> {
    @Throws(IOException::class, JSONException::class)
    override fun accept(it: T?, throwable: Throwable?) {
        if (it != null) {
            onSuccess(it)
        } else if (throwable != null) {
            throwable.printStackTrace()
            (throwable as? Exception)?.let { onFailure(it) }

        } else {
            // Reached when both arguments are null, which calls neither callback.
            Utils.log("Something serious has happened!")
        }

    }

    @Throws(IOException::class, JSONException::class)
    abstract fun onSuccess(data: T)

    @Throws(IOException::class)
    open fun onFailure(exception: Exception) {}
}
