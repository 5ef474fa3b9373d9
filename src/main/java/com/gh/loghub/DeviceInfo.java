/*
 * Collects the device's brand, model, Android release and SDK level, and formats them together
 * with exceptionInfo into one line for the fallback log.
 */
package com.gh.loghub;

import android.os.Build;

/**
 * Device description sent with a log when the upload to the log service failed; exceptionInfo
 * holds the reason of that failure.
 */
public class DeviceInfo {

    public String brand = Build.BRAND;
    public String model = Build.MODEL;
    public String osVersion = Build.VERSION.RELEASE;
    public int sdkInt = Build.VERSION.SDK_INT;
    public String exceptionInfo;

    @Override
    public String toString() {
        return "brand=" + brand + ", model=" + model + ", android=" + osVersion + " (" + sdkInt + ")"
                + ", exception=" + exceptionInfo;
    }
}
