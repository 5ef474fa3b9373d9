// Stand-in for the Weibo SDK 4.x's WbAuthListener: the outcome of a Weibo authorization.
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {

    void onSuccess(Oauth2AccessToken token);

    void onFailure(WbConnectErrorMessage error);

    void cancel();
}
