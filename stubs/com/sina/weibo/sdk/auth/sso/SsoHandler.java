// Stand-in for the Weibo SDK 4.x's SsoHandler: there is no Weibo client here, so every
// authorization is answered at once with onFailure (client not available); it never succeeds.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {

    private final Activity activity;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorizeClientSso(WbAuthListener listener) {
        listener.onFailure(new WbConnectErrorMessage("client_not_available",
                "No Weibo client: this is a stand-in Weibo SDK"));
    }

    /** No Weibo screen is ever started, so there is no result to hand on. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
