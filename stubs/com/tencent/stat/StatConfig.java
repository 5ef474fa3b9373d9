// Stand-in for Tencent MTA's StatConfig: keeps the settings it is given; the stand-in StatService
// sends nothing, so none of them changes any behaviour.
package com.tencent.stat;

import android.content.Context;

public class StatConfig {

    private static boolean autoExceptionCaught;
    private static boolean debugEnable;
    private static StatReportStrategy statSendStrategy;
    private static int sendPeriodMinutes;
    private static boolean tLinkStatus;
    private static Context context;
    private static String installChannel;
    private static boolean autoActivityLifecycleStat;
    private static String appVersion;

    private StatConfig() {
    }

    public static void setAutoExceptionCaught(boolean enabled) {
        autoExceptionCaught = enabled;
    }

    public static void setDebugEnable(boolean enabled) {
        debugEnable = enabled;
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
        statSendStrategy = strategy;
    }

    public static void setSendPeriodMinutes(int minutes) {
        sendPeriodMinutes = minutes;
    }

    public static void setTLinkStatus(boolean enabled) {
        tLinkStatus = enabled;
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void setInstallChannel(String channel) {
        installChannel = channel;
    }

    /** [sic] "Anto": the name the app calls. */
    public static void setAntoActivityLifecycleStat(boolean enabled) {
        autoActivityLifecycleStat = enabled;
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }
}
