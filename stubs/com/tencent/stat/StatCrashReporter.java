// Stand-in for Tencent MTA's StatCrashReporter: reports no crashes; only keeps whether its Java
// crash handler was asked for.
package com.tencent.stat;

import android.content.Context;

public class StatCrashReporter {

    private static final StatCrashReporter INSTANCE = new StatCrashReporter();

    private boolean javaCrashHandlerStatus;

    private StatCrashReporter() {
    }

    public static StatCrashReporter getStatCrashReporter(Context context) {
        return INSTANCE;
    }

    public void setJavaCrashHandlerStatus(boolean enabled) {
        javaCrashHandlerStatus = enabled;
    }
}
