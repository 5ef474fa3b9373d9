// Stand-in for the QQ open SDK's Tencent: no QQ client here. It keeps the app id, open id and
// access token it is given; login is answered at once with onError (client not available) and
// never succeeds, and since no QQ screen is ever started there are no activity results to hand on.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class Tencent {

    private static final int ERROR_CLIENT_NOT_AVAILABLE = -1;

    private final String appId;
    private final Context context;
    private String openId;
    private String accessToken;
    private long expiresAtMillis;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context.getApplicationContext();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /** Hands a QQ screen's result to the listener; there never is one, so this returns false. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** @param expiresIn the token's lifetime in seconds, as text */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        expiresAtMillis = System.currentTimeMillis() + seconds * 1000;
    }

    /** Whether an open id and an unexpired access token have been set. */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)
                && expiresAtMillis > System.currentTimeMillis();
    }

    /**
     * The QQ SDK's login returns an int code; this stub's returns nothing.
     */
    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(ERROR_CLIENT_NOT_AVAILABLE, "QQ client not available",
                "No QQ client: this is a stand-in QQ open SDK"));
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
        expiresAtMillis = 0;
    }
}
