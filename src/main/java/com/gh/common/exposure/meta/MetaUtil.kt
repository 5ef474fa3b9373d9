/*
 * Gathers device, network, channel, user and ROM details into one cached Meta, and offers it as
 * Base64-encoded JSON through getEncodedMeta. getMeta builds this snapshot on first use through
 * initMeta, which pulls each value from the small getters below. Later calls reuse the snapshot,
 * so values such as network or userId stay as first read until initMeta runs again. The IMEI and
 * Android ID getters keep a two-level cache, an in-memory field backed by SPUtils preferences.
 * They return an empty string without caching when HaloApp.canRunServices refuses.
 */
package com.gh.common.exposure.meta

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Base64
import com.gh.common.util.GsonUtils
import com.gh.common.util.SPUtils
import com.gh.gamecenter.manager.UserManager
import com.fenrovio.assistant.HaloApp
import com.leon.channel.helper.ChannelReaderUtil
import com.walkud.rom.checker.RomIdentifier

object MetaUtil {

    private var cachedMeta: Meta? = null
    /**
     * In-memory IMEI cache: null means not yet looked up, while an empty string is a finished
     * lookup that found nothing.
     */
    private var imei: String? = null
    private var imeiBase64: String? = null
    private var androidId: String? = null
    private val application: Application = HaloApp.getInstance().application
    /**
     * Empty means not yet loaded; loadChannel fills it lazily.
     */
    private var channel: String = ""

    fun initMeta() {
        val imei = getImei()
        val model = getModel()
        val manufacturer = getManufacturer()
        val androidId = getAndroidId()
        val androidSdk = getAndroidSdk()
        val androidVersion = getAndroidVersion()
        val network = getNetwork()
        val os = getOs()
        val gid = HaloApp.getInstance().gid
        val oaid = HaloApp.getInstance().oaid
        val channel = loadChannel()
        val userId = UserManager.getInstance().userId
        val exposureVersion = "E4"
        val romType = RomIdentifier.getRom().name
        val romVersion = romType + RomIdentifier.getRom().versionName
        // mac is always sent empty and appVersion is a fixed string. rom joins the ROM name and
        // its version name with no separator between them.
        cachedMeta = Meta("", imei, model, manufacturer, androidId, androidSdk, androidVersion, network, os, gid, oaid, channel, "4.5.2", userId, exposureVersion, romVersion)
    }

    fun getMeta(): Meta {
        if (cachedMeta == null) {
            initMeta()
        }
        return cachedMeta!!
    }

    private fun loadChannel(): String {
        // An empty result from the reader is stored as an empty string, so the lookup runs again
        // on the next call.
        if (TextUtils.isEmpty(channel)) {
            channel = if (ChannelReaderUtil.getChannel(application) != null) {
                ChannelReaderUtil.getChannel(application)
            } else ""
        }

        return channel
    }

    @JvmStatic
    fun getImei(): String {
        if (!HaloApp.canRunServices(HaloApp.getInstance().application)) {
            return ""
        }
        // A non-null field, even the empty one set by the Q branch, ends the lookup here for the
        // rest of the process.
        if (imei != null) {
            return imei!!
        }

        imei = SPUtils.getString("imei")
        // An empty stored value falls through to a fresh read, so an earlier empty result is
        // retried after a restart.
        if (!TextUtils.isEmpty(imei)) {
            return imei!!
        }

        if (application.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return ""
        }

        val telephonyMgr = application.getSystemService(Application.TELEPHONY_SERVICE) as TelephonyManager
        imei = when {
            // From Android Q on, this branch returns from getImei directly, caching an empty
            // string in memory and in preferences. The assignment from this when completes only on
            // older versions.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                imei = ""
                SPUtils.setString("imei", "")
                return ""
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                telephonyMgr.imei ?: ""
            }
            else -> {
                telephonyMgr.deviceId ?: ""
            }
        }
        SPUtils.setString("imei", imei)
        return imei!!
    }

    @JvmStatic
    fun getImeiBase64(): String {
        // Encodes only after getImei has set the in-memory field. Before that, or while the IMEI
        // is empty, the result is an empty string, and encoding is attempted again on the next
        // call.
        if (TextUtils.isEmpty(imeiBase64) && imei != null) {
            try {
                val bytes = getImei().trim().toByteArray()
                imeiBase64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return imeiBase64 ?: ""
    }

    fun getModel(): String {
        return Build.MODEL
    }

    fun getManufacturer(): String {
        return Build.MANUFACTURER
    }

    @JvmStatic
    fun getAndroidId(): String {
        if (!HaloApp.canRunServices(HaloApp.getInstance().application)) {
            return ""
        }
        if (androidId != null) {
            return androidId!!
        }

        androidId = SPUtils.getString("android_id")
        if (!TextUtils.isEmpty(androidId)) {
            return androidId!!
        }

        // A null from Settings makes the !! below throw, and the catch turns that into a cached
        // empty string.
        return try {
            androidId = Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID)
            SPUtils.setString("android_id", androidId!!)
            androidId!!
        } catch (e: Exception) {
            e.printStackTrace()
            androidId = ""
            SPUtils.setString("android_id", androidId)
            androidId!!
        }
    }

    fun getAndroidSdk(): Int? {
        return Build.VERSION.SDK_INT
    }

    fun getAndroidVersion(): String {
        return Build.VERSION.RELEASE
    }

    fun getNetwork(): String {
        if (application.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "unknown"
        }

        val connMgr = application.getSystemService(Application.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the when is skipped and the method falls through to the final
        // unknown.
        connMgr.activeNetworkInfo?.let { netInfo ->
            return when (netInfo.type) {
                ConnectivityManager.TYPE_WIFI -> {
                    "Wifi"
                }
                // Mobile data reports a generation only when the SIM is ready. For example,
                // NETWORK_TYPE_LTE gives Cellular - 4G and EDGE gives Cellular - 2G, while types
                // not listed here give Cellular - Unknown Generation.
                ConnectivityManager.TYPE_MOBILE -> {
                    val telephonyMgr = application.getSystemService(Application.TELEPHONY_SERVICE) as TelephonyManager
                    val sim = telephonyMgr.simState
                    if (sim != TelephonyManager.SIM_STATE_READY) {
                        return "unknown"
                    }

                    when (telephonyMgr.networkType) {
                        TelephonyManager.NETWORK_TYPE_1xRTT -> "Cellular - 2G"
                        TelephonyManager.NETWORK_TYPE_CDMA -> "Cellular - 2G"
                        TelephonyManager.NETWORK_TYPE_EDGE -> "Cellular - 2G"
                        TelephonyManager.NETWORK_TYPE_EVDO_0 -> "Cellular - 3G"
                        TelephonyManager.NETWORK_TYPE_EVDO_A -> "Cellular - 3G"
                        TelephonyManager.NETWORK_TYPE_EVDO_B -> "Cellular - 3G"
                        TelephonyManager.NETWORK_TYPE_GPRS -> "Cellular - 2G"
                        TelephonyManager.NETWORK_TYPE_HSDPA -> "Cellular - 3G"
                        TelephonyManager.NETWORK_TYPE_HSPA -> "Cellular - 3G"
                        TelephonyManager.NETWORK_TYPE_HSPAP -> "Cellular - 3G"
                        TelephonyManager.NETWORK_TYPE_HSUPA -> "Cellular - 3G"
                        TelephonyManager.NETWORK_TYPE_IDEN -> "Cellular - 2G"
                        TelephonyManager.NETWORK_TYPE_LTE -> "Cellular - 4G"
                        TelephonyManager.NETWORK_TYPE_UMTS -> "Cellular - 3G"
                        TelephonyManager.NETWORK_TYPE_UNKNOWN -> "Cellular - Unknown"
                        else -> "Cellular - Unknown Generation"
                    }
                }
                ConnectivityManager.TYPE_WIMAX -> {
                    "WifiMax"
                }
                else -> "unknown"
            }
        }

        return "unknown"
    }

    fun getOs(): String {
        return "android"
    }

    /**
     * The device meta as Base64 (no line breaks) of its JSON, for the "JNFJ" request header.
     */
    @JvmStatic
    fun getEncodedMeta(): String {
        // Any failure while serializing or encoding yields an empty string instead of propagating
        // to the caller.
        return try {
            Base64.encodeToString(GsonUtils.toJson(getMeta()).toByteArray(), Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
