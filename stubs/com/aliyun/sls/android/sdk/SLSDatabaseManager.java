// Stand-in for the Aliyun SLS SDK's SLSDatabaseManager (the store for logs waiting to be resent):
// the stand-in client resends nothing, so this only keeps the application context it is given.
package com.aliyun.sls.android.sdk;

import android.content.Context;

public class SLSDatabaseManager {

    private static final SLSDatabaseManager INSTANCE = new SLSDatabaseManager();

    private Context context;

    private SLSDatabaseManager() {
    }

    /** The process-wide instance. */
    public static SLSDatabaseManager getInstance() {
        return INSTANCE;
    }

    /** Sets up the store with the given context. */
    public void setupDB(Context context) {
        this.context = context.getApplicationContext();
    }
}
