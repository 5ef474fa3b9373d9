/*
 * Gates actions behind the login state held by UserManager. Both checkLogin overloads call the
 * listener at once for a logged-in user. Otherwise the first overload always opens LoginActivity
 * directly. The second can instead route through EntranceUtils.jumpActivity, with a bundle that
 * names LoginActivity and the page to open afterwards.
 */
package com.gh.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gh.gamecenter.LoginActivity;
import com.gh.gamecenter.manager.UserManager;

/**
 * Runs an action only for a logged-in user; anyone else is sent to the login page, with the
 * entrance telling where they came from.
 */
public class CheckLoginUtils {

    public interface OnLoginListener {
        void onLogin();
    }

    public static boolean isLogin() {
        return UserManager.getInstance().isLoggedIn();
    }

    /**
     * Runs the listener when logged in, otherwise opens the login page. The listener is not run
     * after logging in; the user repeats the action.
     */
    public static void checkLogin(Context context, String entrance, OnLoginListener listener) {
        if (isLogin()) {
            if (listener != null) {
                listener.onLogin();
            }
            return;
        }
        startLogin(context, entrance);
    }

    /**
     * Like {@link #checkLogin(Context, String, OnLoginListener)}, but when a login is needed the
     * page described by nextToBundle (a jump bundle, see {@link EntranceUtils}) is opened once the
     * login page closes.
     *
     * @param viaAppEntry go through the app's entry (needed when the app may not be open yet,
     *                    e.g. from a browser link); otherwise the login page is opened directly
     *                    and nextToBundle is not used
     */
    public static void checkLogin(Context context, Bundle nextToBundle, boolean viaAppEntry, String entrance,
                                  OnLoginListener listener) {
        if (isLogin()) {
            if (listener != null) {
                listener.onLogin();
            }
            return;
        }
        // Without the app entry, nextToBundle is dropped and this behaves like the short overload.
        if (!viaAppEntry) {
            startLogin(context, entrance);
            return;
        }
        Bundle bundle = new Bundle();
        // The login page is named by class name under KEY_TO, the same key a jump bundle uses for
        // its target.
        bundle.putString(EntranceUtils.KEY_TO, LoginActivity.class.getName());
        bundle.putString(EntranceUtils.KEY_ENTRANCE, entrance);
        // A null nextToBundle still reaches the login page; nothing is opened after it.
        if (nextToBundle != null) {
            bundle.putBundle(EntranceUtils.KEY_NEXT_TO, nextToBundle);
        }
        EntranceUtils.jumpActivity(context, bundle);
    }

    private static void startLogin(Context context, String entrance) {
        Intent intent = LoginActivity.createIntentWithEntrance(context, entrance);
        // Starting an activity from a non-activity context without NEW_TASK throws, so the
        // application context and services get the flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
