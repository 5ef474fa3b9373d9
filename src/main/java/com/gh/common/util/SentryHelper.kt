/*
 * Sends a Sentry event at LOG level whose message is eventId and whose tags come from kv, read as
 * alternating key and value. The event is also written to the local log.
 */
package com.gh.common.util

import android.text.TextUtils
import com.fenvifen.utils.Utils
import io.sentry.core.Sentry
import io.sentry.core.SentryEvent
import io.sentry.core.SentryLevel
import io.sentry.core.protocol.Message

object SentryHelper {

    fun reportEvent(eventId: String, vararg kv: String) {
        val event = SentryEvent()

        val message = Message().apply{
            message = eventId
        }

        event.message = message
        event.level = SentryLevel.LOG

        // Each odd index pairs with the even index before it, so ("a","1","b") sets tag a=1 and
        // ignores the trailing "b"; a pair with an empty key or value is skipped.
        kv.indices.forEach {
            if(it % 2 != 0) {
                val key = kv[it - 1]
                val value = kv[it]

                if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    event.setTag(key, value)
                }
            }
        }

        Utils.log("Sentry", "$eventId + [${kv.joinToString(" , ")}]")
        Sentry.captureEvent(event)
    }
}
