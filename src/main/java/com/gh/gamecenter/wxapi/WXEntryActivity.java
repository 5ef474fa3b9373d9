/*
 * Receives WeChat SDK callbacks for shares and logins. onCreate and onNewIntent hand each incoming
 * intent to the WeChat API, which then calls back onReq or onResp. onResp sorts each result by
 * error code and by whether its type is a send-message share or a login. It logs share outcomes,
 * posts an EBShare event on share success and reports login failures to LoginHelper. A successful
 * auth response instead starts a WeChatUserInfoThread, whose callbacks later report the user info
 * or the failure and close the page without animation.
 */
package com.gh.gamecenter.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.gh.common.DefaultUrlHandler;
import com.gh.common.util.LogUtils;
import com.gh.common.util.LoginHelper;
import com.gh.common.util.ShareUtils;
import com.gh.gamecenter.eventbus.EBShare;
import com.fenvifen.utils.Utils;
import com.steam.app.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 这里用来主要用来获取微信分享回调，微信登录回调
 */
public class WXEntryActivity extends Activity implements WeChatUserInfoThread.OnUserInfoCallBackListener, IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.handleIntent(getIntent(), this);
        TextView v = new TextView(this);
        v.setSingleLine(true);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest WeChat callback,
        // not the one that launched the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq baseReq) {
        if (baseReq instanceof ShowMessageFromWX.Req) {
            ShowMessageFromWX.Req req = (ShowMessageFromWX.Req) baseReq;
            // A message opened from WeChat carries a URL in messageExt. A non-empty URL is opened
            // through the browser handler and the page is closed; an empty value leaves the
            // activity open.
            String url = req.message.messageExt;
            if (!TextUtils.isEmpty(url)) {
                DefaultUrlHandler.openUrl(this, url, "浏览器");
                finishActivity();
            }
        }
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp baseResp) {
        // Stays empty only on the successful auth branch, which keeps the activity open until the
        // user info thread calls back.
        String result = "";
        // In every branch below, baseResp.getType() equal to COMMAND_SENDMESSAGE_TO_WX is handled as
        // a share result and any other value as a login result.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX == baseResp.getType() ? "分享被拒绝" : "登录被拒绝";
                LoginHelper.notifyWechatFailure(result);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX == baseResp.getType()) {
                    result = getString(R.string.share_cancel_hint);
                    // Share outcome logging reads the entrance, type, content and resource id held
                    // in ShareUtils' static fields.
                    LogUtils.logShareResult(ShareUtils.shareEntrance, ShareUtils.shareType.getName(), "cancel", ShareUtils.shareContent.getShareUrl(),
                            ShareUtils.shareContent.getShareTitle(), ShareUtils.shareContent.getSummary(), ShareUtils.resourceId);
                } else {
                    result = "登录已取消";
                }
                LoginHelper.notifyWechatFailure(result);
                break;
            case BaseResp.ErrCode.ERR_OK:
                if (ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX == baseResp.getType()) {
                    result = "分享成功";
                    Utils.toast(WXEntryActivity.this, "分享成功");
                    EventBus.getDefault().post(new EBShare(ShareUtils.shareType));
                    LogUtils.logShareResult(ShareUtils.shareEntrance, ShareUtils.shareType.getName(), "success", ShareUtils.shareContent.getShareUrl(),
                            ShareUtils.shareContent.getShareTitle(), ShareUtils.shareContent.getSummary(), ShareUtils.resourceId);
                } else {
                    // Only a SendAuth.Resp carries the authorization code; any other successful
                    // response that is not a share counts as a failed login.
                    if (baseResp instanceof SendAuth.Resp) {
                        final SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                        Utils.log("WXEntryActivity=TOKEN::received");
                        // The activity serves as both listener and context for the thread, and the
                        // code is exchanged for tokens off the main thread.
                        new WeChatUserInfoThread(WXEntryActivity.this, resp.code, this).start();
                    } else {
                        result = "登录失败";
                        LoginHelper.notifyWechatFailure("登录失败");
                    }
                }
                break;
            default:
                if (ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX == baseResp.getType()) {
                    LogUtils.logShareResult(ShareUtils.shareEntrance, ShareUtils.shareType.getName(), "fail", ShareUtils.shareContent.getShareUrl(),
                            ShareUtils.shareContent.getShareTitle(), ShareUtils.shareContent.getSummary(), ShareUtils.resourceId);
                    result = "分享错误";
                } else {
                    result = "登录错误";
                }
                LoginHelper.notifyWechatFailure(result);
                break;
        }
        // For example, a cancelled share sets the cancel hint text and closes the page here,
        // whereas a successful login closes later from handleUserInfo.
        if (!TextUtils.isEmpty(result))
            finishActivity();
    }

    @Override
    public void onUserInfoReceived(final JSONObject object) {
        // Called on the worker thread, so the success path moves onto the UI thread before
        // notifying LoginHelper and finishing.
        runOnUiThread(() -> handleUserInfo(object));
    }

    @Override
    public void onUserInfoFailed() {
        LoginHelper.notifyWechatFailure("登录失败");
        finishActivity();
    }

    private void handleUserInfo(JSONObject object) {
        LoginHelper.notifyWechatSuccess(object);
        finishActivity();
    }

    private void finishActivity() {
        finish();
        // 关闭页面没有动画
        overridePendingTransition(0, 0);
    }
}
