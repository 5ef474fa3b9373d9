package com.gh.common

import android.app.Application
import com.fenrovio.assistant.HaloApp
import com.gh.gamecenter.manager.UserManager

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

    /**
     * After a login the push channel is registered again, now for the logged-in user.
     */
    @JvmStatic
    fun onLogin() {
        refreshPush()
    }

    /**
     * After a logout the push channel is registered again without a user.
     */
    @JvmStatic
    fun onLogout() {
        stopPush()
        initPush()
    }

    /**
     * Re-registers the push channel of the logged-in user, e.g. after the access token was
     * refreshed; does nothing while nobody is logged in.
     */
    @JvmStatic
    fun refreshPush() {
        if (UserManager.getInstance().loginToken == null) return
        stopPush()
        initPush()
    }
}
