// Stand-in for VasDolly's ChannelReaderUtil (com.leon.channel.helper): written from this app's
// calls; VasDolly reads a channel written into the APK's signing block, which this stand-in does
// not do. It returns the manifest <application> meta-data value "CHANNEL" if there is one, and
// null otherwise (the app then uses its own fallback).
package com.leon.channel.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ChannelReaderUtil {
    private static final String META_DATA_KEY = "CHANNEL";

    private ChannelReaderUtil() {
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(META_DATA_KEY);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
