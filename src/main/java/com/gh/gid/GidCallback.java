/*
 * Callback pair through which GidHelper reports either the gid or the reason none was obtained.
 */
package com.gh.gid;

/**
 * Result of GidHelper.registerGidCallback, delivered on the main thread.
 */
public interface GidCallback {

    void onGidSuccess(String gid);

    /**
     * @param cause why no gid could be read or created
     */
    void onGidFailure(String cause);
}
