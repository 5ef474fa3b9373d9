/*
 * Collects device and network facts for reporting: identifiers and build data as JSON, a
 * network-class label, IP addresses, total memory and ping output. getDeviceInfo and
 * getUpperCaseDeviceInfo build similar records with different key casing, and both rely on
 * MetaUtil for identifiers. getNetworkType is shared with the download tracker in DataUtils.
 * getIpAddress either scans network interfaces or reads the Wi-Fi DHCP address, depending on the
 * active connection type.
 */
package com.gh.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.gh.common.exposure.meta.MetaUtil;
import com.fenrovio.assistant.HaloApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtils {

    public static JSONObject getDeviceInfo(Context context) throws JSONException {
        // The application context is passed on to getMacAddress and getNetworkType for their
        // lookups.
        context = context.getApplicationContext();
        JSONObject object = new JSONObject();
        object.put("os", "Android");
        object.put("imei", MetaUtil.getImei());
        object.put("mac", getMacAddress(context));
        object.put("model", Build.MODEL);
        object.put("manufacturer", Build.MANUFACTURER);
        object.put("android_id", MetaUtil.getAndroidId());
        object.put("android_sdk", Build.VERSION.SDK_INT);
        object.put("android_version", Build.VERSION.RELEASE);
        // The ip key is always written as an empty string; getIpAddress is not called here.
        object.put("ip", "");
        object.put("network", getNetworkType(context));
        return object;
    }
    /**
     * 返回大写字母的统一格式
     * @return JSONObject
     */
    public static JSONObject getUpperCaseDeviceInfo(Context context) {
        // Unlike getDeviceInfo, this method catches JSONException and returns whatever was added
        // before the failure. It includes no ip or network keys.
        JSONObject object = new JSONObject();
        try {
            object.put("IMEI", MetaUtil.getImei());
            object.put("ANDROID_ID", MetaUtil.getAndroidId());
            object.put("MAC", getMacAddress(context));
            object.put("MANUFACTURER", Build.MANUFACTURER);
            object.put("MODEL", Build.MODEL);
            object.put("ANDROID_SDK", Build.VERSION.SDK_INT);
            object.put("ANDROID_VERSION", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public static String getUserAgent() {
        String old = System.getProperty("http.agent");
        StringBuffer buffer = new StringBuffer();
        char[] charAry = old.toCharArray();
        int lenght = charAry.length;
        for (int i = 0; i < lenght; i++) {
            char c = charAry[i];
            if (c > 31 && c < 127) {
                buffer.append(charAry[i]);
            } else {
                buffer.append(String.format("\\u%04x", (int) c));
            }
        }
        return buffer.toString();
    }

    @SuppressWarnings("deprecation")
    public static String getIpAddress(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // Only a connected network is considered; with no active network, or a type other than
        // mobile or Wi-Fi, the result is null.
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    for (Enumeration<NetworkInterface> en = NetworkInterface
                            .getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumiIpAddr = intf
                                .getInetAddresses(); enumiIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumiIpAddr.nextElement();
                            // On mobile data, the first non-loopback IPv4 address found across all
                            // interfaces is returned, in enumeration order. If there is none, or
                            // enumeration throws, the method returns null.
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                // wifi网络
                return getWifiIpAddress();
            }
        }
        return null;
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null only when the connectivity service is missing; every other path returns a
        // label.
        if (connectivityManager == null) {
            return null;
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            int type = info.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            if (type == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    // Mobile radio types are grouped into 2G, 3G and 4G labels; any type not
                    // listed is reported as "未知".
                    switch (tm.getNetworkType()) {
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            return "2G";
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            return "3G";
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return "4G";
                        default:
                            return "未知";
                    }
                }
            }
        }
        // Reached when disconnected, when connected through a type other than Wi-Fi or mobile, or
        // on mobile without a TelephonyManager.
        return "无网络";
    }

    public static String getMacAddress(Context content) {
        return "";
    }

    public static String getOperatorCode(Context content) {
        return "";
    }

    public static String getCarrierName(Context context) {
        // The code's prefix selects a carrier label; a null or unmatched code gives an empty
        // string.
        String code = getOperatorCode(context);
        if (code == null) {
            return "";
        }
        if (code.startsWith("46000") || code.startsWith("46002")
                || code.startsWith("46007")) {
            return "中国移动";
        } else if (code.startsWith("46001")) {
            return "中国联通";
        } else if (code.startsWith("46003")) {
            return "中国电信";
        } else {
            return "";
        }
    }

    public static String ping(String domain) {
        try {
            // Sends five echo requests. Passing an argument array keeps the domain as one
            // argument, and String.valueOf turns a null domain into "null".
            Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "5", String.valueOf(domain)});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            // Standard output is read until the process closes it, so the call blocks for the
            // whole ping run. An IOException is returned as stack trace text instead of being
            // thrown.
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            return sb.toString();
        } catch (IOException e) {
            return Log.getStackTraceString(e);
        }
    }

    /**
     * 获得手机总内存
     */
    public static long getTotalMemoryMb(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        if (am != null) {
            // If the activity service is missing, MemoryInfo keeps its zero total and the method
            // returns 0.
            am.getMemoryInfo(mi);
        }
        // Bytes are divided by 1024 twice, so 4294967296 gives 4096.
        return mi.totalMem / 1024 / 1024;
    }

    /**
     * 根据当前手机连接的wifi，获取手机的ip地址
     */
    public static String getWifiIpAddress() {
        try {
            WifiManager wifiManager = (WifiManager) HaloApp.getInstance().getApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // 获取32位整型IP地址
            int ipAddress = wifiManager.getDhcpInfo().ipAddress;

            //返回整型地址转换成“*.*.*.*”地址
            return (ipAddress & 0xff) + "." + (ipAddress >> 8 & 0xff) + "."
                    + (ipAddress >> 16 & 0xff) + "." + (ipAddress >> 24 & 0xff);
        } catch (Exception e) {
            return "0.0.0.0";
        }
    }
}
