/*
 * Sends custom key-value events to StatService and logs each one under the MTA tag. Variadic
 * arguments are read as key, value pairs: each odd index is a value paired with the key before it.
 * Pairs with an empty key or value are skipped, so a trailing unpaired key is dropped. A single
 * argument is treated as both key and value. trackEventWithDeviceInfo adds fixed device, network
 * and user fields after the pairs.
 */
package com.gh.common.util

import android.os.Build
import android.text.TextUtils
import com.gh.common.exposure.meta.MetaUtil
import com.fenrovio.assistant.HaloApp
import com.fenvifen.utils.Utils
import com.tencent.stat.StatService
import java.util.Properties

object MtaHelper {

    @JvmStatic
    fun trackEvent(eventId: String, vararg eventArg: String?) {
        val properties = Properties()

        // A single argument becomes a self-mapped property, so ("share") sends {share=share}; a
        // null argument sends an empty set.
        if (eventArg.size == 1) {
            eventArg[0]?.let { properties.setProperty(it, it) }
            StatService.trackCustomKVEvent(HaloApp.getInstance().application, eventId, properties)
            Utils.log("MTA", "$eventId + [${eventArg.joinToString(" , ")}]")
        } else {
            // Example: ("k1","v1","k2") yields {k1=v1}, and calling with no arguments still sends
            // the event with no properties.
            for (index in eventArg.indices) {
                if (index % 2 == 0) {
                    continue
                } else {
                    val key = eventArg[index - 1]
                    val value = eventArg[index]
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        properties.setProperty(key, value)
                    }
                }
            }

            Utils.log("MTA", "$eventId + [${eventArg.joinToString(" , ")}]")
            StatService.trackCustomKVEvent(HaloApp.getInstance().application, eventId, properties)
        }
    }

    @JvmStatic
    fun trackTimedEvent(eventId: String, time: Int, vararg eventArg: String) {
        val properties = Properties()

        for (index in eventArg.indices) {
            // Even indices are keys, read on the following step as index - 1.
            if (index % 2 == 0 || index == 0) {
                continue
            } else {
                val key = eventArg[index - 1]
                val value = eventArg[index]

                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    properties.setProperty(key, value)
                }
            }
        }

        // Fallback for a single argument, matching trackEvent's behaviour.
        if (properties.size == 0 && eventArg.size == 1) {
            properties.setProperty(eventArg[0], eventArg[0])
        }

        // Unlike trackEvent, an event that yields no properties is not sent at all.
        if (properties.size == 0) return

        Utils.log("MTA", "$eventId + [${eventArg.joinToString(" , ")}] + last $time seconds")

        // time is passed as the interval; the log above describes it in seconds.
        StatService.trackCustomKVTimeIntervalEvent(HaloApp.getInstance().application, time, eventId, properties)
    }

    @JvmStatic
    fun trackEventWithDeviceInfo(eventId: String, vararg eventArg: String) {
        val properties = Properties()

        for (index in eventArg.indices) {
            if (index % 2 != 0){
                val key = eventArg[index - 1]
                val value = eventArg[index]

                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    properties.setProperty(key, value)
                }
            }
        }

        properties.setProperty("光环版本", "4.5.2")
        // The device and user fields are set after the caller's pairs, so they overwrite any
        // caller key with the same name.
        properties.setProperty("网络状态", DeviceUtils.getNetworkType(HaloApp.getInstance().application))
        properties.setProperty("IMEI", MetaUtil.getImei())
        properties.setProperty("机型", Build.MODEL)
        properties.setProperty("厂商", Build.MANUFACTURER)
        properties.setProperty("Android版本", Build.VERSION.RELEASE)
        // The GID is added only when a gid exists, so it is absent for users who are not
        // logged in.
        if (!TextUtils.isEmpty(HaloApp.getInstance().gid)) {
            properties.setProperty("GID", HaloApp.getInstance().gid)
        }

        Utils.log("MTA", "$eventId + [${eventArg.joinToString(" , ")}]")
        StatService.trackCustomKVEvent(HaloApp.getInstance().application, eventId, properties)
    }
}
