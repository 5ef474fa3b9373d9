package com.gh.common.util

import com.steam.app.BuildConfig

/**
 * Whether this build talks to the production services. Share links and pages then use the
 * production sites; other flavors use the test ones.
 */
fun isPublishEnv(): Boolean = BuildConfig.FLAVOR == "publish"
