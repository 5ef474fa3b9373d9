package com.gh.common

import android.app.Application
import com.fenrovio.assistant.HaloApp

object PushManager {

    @JvmStatic
    fun initPush() {
    }

    @JvmStatic
    fun stopPush() {
    }

    private var pushToken: String = ""

    /**
     * Read when this object is first accessed, so HaloApp must already be set up by then.
     */
    private var application: Application = HaloApp.getInstance().application
}
