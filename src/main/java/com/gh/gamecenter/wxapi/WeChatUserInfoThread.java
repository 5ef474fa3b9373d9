/*
 * Exchanges a WeChat OAuth authorization code for tokens on its own thread and reports the outcome
 * through OnUserInfoCallBackListener. run builds the access-token request and fetches it with
 * requestUrl. It then repackages the openid, both tokens, an expiry and the unionid into a new
 * JSONObject for onUserInfoReceived. Any missing value or error ends in onUserInfoFailed instead.
 * Both callbacks run on this worker thread, so a listener that touches the UI switches threads
 * itself.
 */
package com.gh.gamecenter.wxapi;

import android.content.Context;
import android.text.TextUtils;

import com.fenvifen.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 根据 CODE 获取微信用户信息
 */

public class WeChatUserInfoThread extends Thread {

    private String refreshTokenUrl = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=APPID&grant_type=refresh_token&refresh_token=REFRESH_TOKEN";

    private OnUserInfoCallBackListener listener;
    private String code;
    private Context context;

    public WeChatUserInfoThread(OnUserInfoCallBackListener listener, String code, Context context) {
        this.listener = listener;
        this.code = code;
        this.context = context;
    }

    @Override
    public void run() {
        super.run();
        try {
            String accessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID"
                    + "&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code";
            String jsonStr = requestUrl(accessTokenUrl);
            JSONObject result = new JSONObject(jsonStr);
            // getString throws when a key is absent, so a response lacking any of these four
            // fields, unionid included, goes to the catch and reports failure.
            String accessToken = result.getString("access_token");
            String refreshToken = result.getString("refresh_token");
            String openid = result.getString("openid");
            String unionid = result.getString("unionid");
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openid) && !TextUtils.isEmpty(refreshToken) && listener != null) {
                JSONObject object = new JSONObject();
                object.put("openid", openid);
                object.put("access_token", accessToken);
                // Expiry is stored as Utils.getTime(context) plus 7200, so a time of 1000 stores
                // 8200.
                object.put("access_token_expire", Utils.getTime(context) + 7200L);
                object.put("refresh_token", refreshToken);
                object.put("unionid", unionid);
                listener.onUserInfoReceived(object);
            } else {
                if (listener != null) {
                    listener.onUserInfoFailed();
                }
            }
        } catch (Exception e) {
            // Network, parse and missing-field errors all end here in a single failure callback.
            e.printStackTrace();
            if (listener != null) {
                listener.onUserInfoFailed();
            }
        }
    }

    private String requestUrl(String urlPath) throws Exception {
        URL url = new URL(urlPath);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        conn.setDoInput(true);

        // getResponseCode performs the request, and the connect phase gives up after 5000 ms.
        int responseCode = conn.getResponseCode();

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        Utils.log(WeChatUserInfoThread.class.getSimpleName(), "WeChatUserInfoThread-getJsonResultByUrlPath::" + responseCode);

        // Only a 200 response is read, in 1 KB chunks until end of stream; any other status
        // returns null.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            InputStream inputStream = conn.getInputStream();
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            // Decodes with the platform default charset.
            String body = new String(output.toByteArray());
            // The body carries tokens, so only its length is logged
            Utils.log(WeChatUserInfoThread.class.getSimpleName(), "WeChatUserInfoThread-Body::" + body.length());
            return body;
        }
        return null;
    }

    public interface OnUserInfoCallBackListener {

        void onUserInfoFailed();

        void onUserInfoReceived(JSONObject object);
    }
}
