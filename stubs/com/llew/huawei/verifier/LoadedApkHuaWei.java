// Stand-in for HuaWeiVerifier's LoadedApkHuaWei (com.llew.huawei.verifier): written from this
// app's calls; the real hook patches a Huawei-only limit on registered receivers through
// reflection. This stand-in does nothing and logs that it did nothing.
package com.llew.huawei.verifier;

import android.content.Context;
import android.util.Log;

public final class LoadedApkHuaWei {
    private LoadedApkHuaWei() {
    }

    /** No-op: nothing is hooked. */
    public static void hookHuaWeiVerifier(Context context) {
        Log.i("LoadedApkHuaWei", "hookHuaWeiVerifier: stand-in, nothing hooked");
    }
}
