/*
 * Builds a bottom-sheet dialog in code that lists every ShareType and routes a tap to the matching
 * channel. showShareWindow stores the entrance, item id and content in static fields and the
 * callback in the singleton. share() then records the channel name and dispatches, and uiListener
 * and logResult later read the same static fields to report the outcome. Because that state is
 * shared, opening another sheet before a result arrives changes what the earlier share reports.
 * onSuccess fires as soon as a channel is dispatched, not when the target app confirms.
 */
package com.gh.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gh.gamecenter.eventbus.EBShare;
import com.fenvifen.utils.Utils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;

/**
 * Shares a link (title, summary, icon) through a bottom sheet of channels: WeChat through its SDK,
 * QQ, QQ zone and Weibo through Android's share intent aimed at their apps, SMS, and copying the
 * link.
 * <p>
 * WeChat reports the outcome to WXEntryActivity later, so the share in progress is kept in the
 * static fields below.
 */
public class ShareUtils {

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    static final String QQ_PACKAGE = "com.tencent.mobileqq";
    static final String TIM_PACKAGE = "com.tencent.tim";
    static final String QZONE_PACKAGE = "com.qzone";
    static final String WEIBO_PACKAGE = "com.sina.weibo";

    /**
     * Where the shared content comes from; its name is the label used in tracking.
     */
    public enum ShareEntrance {
        game("游戏"),
        plugin("插件化游戏"),
        video("视频"),
        userHome("个人主页"),
        answerNormal("回答"),
        askNormal("问题"),
        askInvite("邀请回答"),
        communityArticle("帖子"),
        qaDetail("QA详情"),
        shareGh("分享光环"),
        tools("工具"),
        web("网页");

        private final String name;

        ShareEntrance(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The channel a share goes to; its name is shown in the sheet and passed to
     * {@link ShareCallBack#onSuccess(String)}.
     */
    public enum ShareType {
        /**
         * The sheet lists values() in declaration order, so adding or reordering values changes
         * the grid.
         */
        wechat("微信好友"),
        wechatMoments("朋友圈"),
        qq("QQ好友"),
        qzone("QQ空间"),
        weibo("新浪微博"),
        sms("短信"),
        copyLink("复制链接");

        private final String name;

        ShareType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * onSuccess comes from share() right after a channel is dispatched. onCancel comes only when
     * the dialog is cancelled, for example by the cancel row or back, and never after a channel
     * tap.
     */
    public interface ShareCallBack {
        /**
         * @param label the name of the channel that was chosen, see {@link ShareType#getName()}
         */
        void onSuccess(String label);

        void onCancel();
    }

    /**
     * What is being shared.
     */
    public static class ShareContent {
        private final String shareUrl;
        private final String shareTitle;
        private final String summary;
        private final String icon;

        /**
         * Any field may be null; buildShareText skips null or empty parts.
         */
        public ShareContent(String shareUrl, String shareTitle, String summary, String icon) {
            this.shareUrl = shareUrl;
            this.shareTitle = shareTitle;
            this.summary = summary;
            this.icon = icon;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getSummary() {
            return summary;
        }

        public String getIcon() {
            return icon;
        }
    }

    /** The channel the last share went to (the name of a {@link ShareType}). */
    public static String shareEntrance;
    /** Where the content of the last share comes from. */
    public static ShareEntrance shareType;
    /**
     * Replaced by each showShareWindow and read later by the channel methods and logResult.
     */
    public static ShareContent shareContent;
    /** The id of the shared item (game, video, answer...). */
    public static String resourceId;

    private static ShareUtils sInstance;

    private final Context mContext;
    /**
     * Replaced, possibly with null, by every showShareWindow, so only the latest sheet's callback
     * is notified.
     */
    private ShareCallBack mShareCallBack;

    /**
     * Receives the result of a share handed to the QQ SDK.
     */
    public final IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            Utils.toast(mContext, "分享成功");
            // Posts only when an entrance was set, so subscribers always receive a non-null
            // ShareEntrance.
            if (shareType != null) {
                EventBus.getDefault().post(new EBShare(shareType));
            }
            logResult("success");
        }

        @Override
        public void onError(UiError uiError) {
            Utils.toast(mContext, "分享失败");
            logResult("fail");
        }

        @Override
        public void onCancel() {
            Utils.toast(mContext, "分享已取消");
            logResult("cancel");
        }
    };

    private ShareUtils(Context context) {
        // The application context, so toasts from uiListener still work after the sharing activity
        // is gone.
        mContext = context.getApplicationContext();
    }

    /**
     * Only the first context is used, and sInstance is read without volatile.
     */
    public static ShareUtils getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ShareUtils.class) {
                if (sInstance == null) {
                    sInstance = new ShareUtils(context);
                }
            }
        }
        return sInstance;
    }

    public static boolean isQQInstalled(Context context) {
        // TIM counts as QQ, in line with the qq channel's fallback in share().
        return PackageUtils.isInstalled(context, QQ_PACKAGE) || PackageUtils.isInstalled(context, TIM_PACKAGE);
    }

    public void showShareWindow(Activity activity, View anchor, String url, String icon, String title, String summary,
                                ShareEntrance entrance, String id) {
        showShareWindow(activity, anchor, url, icon, title, summary, entrance, id, null);
    }

    /**
     * Opens the channel sheet for a link.
     *
     * @param anchor   the view the sheet belongs to; only its window is used
     * @param icon     address of the image shown with the link
     * @param entrance where the content comes from, for tracking
     * @param id       the id of the shared item, for tracking
     * @param callBack told about the chosen channel, or that the sheet was closed
     */
    public void showShareWindow(Activity activity, View anchor, String url, String icon, String title, String summary,
                                ShareEntrance entrance, String id, ShareCallBack callBack) {
        // Returns before touching the static fields, so a finishing activity leaves the previous
        // share's state as it was.
        if (activity == null || activity.isFinishing()) return;
        shareType = entrance;
        resourceId = id;
        shareContent = new ShareContent(url, title, summary, icon);
        // Stored before the dialog exists, because share() and the cancel listener read the field,
        // not a local copy.
        mShareCallBack = callBack;

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        float radius = dp(activity, 12);
        // Radii come as x,y pairs clockwise from top-left, so only the two top corners are
        // rounded, 12dp each.
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        root.setBackground(background);
        root.setPadding(0, dp(activity, 16), 0, 0);

        GridLayout grid = new GridLayout(activity);
        // The seven ShareType values fill one row of four and three cells of the next.
        grid.setColumnCount(4);
        for (ShareType type : ShareType.values()) {
            TextView item = new TextView(activity);
            item.setText(type.getName());
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            item.setTextColor(Color.parseColor("#333333"));
            // Column weight 1 together with width 0 makes every column take an equal share of the
            // width. The height is fixed at 56dp.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            params.height = dp(activity, 56);
            item.setOnClickListener(v -> {
                // dismiss() rather than cancel(), so the cancel listener, and with it onCancel,
                // does not fire for a chosen channel.
                dialog.dismiss();
                share(activity, type);
            });
            grid.addView(item, params);
        }
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        cancel.setTextColor(Color.parseColor("#666666"));
        // cancel() runs the cancel listener set below, which reports onCancel.
        cancel.setOnClickListener(v -> dialog.cancel());
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(activity, 50)));

        dialog.setContentView(root);
        dialog.setOnCancelListener(d -> {
            if (mShareCallBack != null) mShareCallBack.onCancel();
        });
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background lets the rounded corners show. Bottom gravity and
            // full width make the dialog sit like a sheet.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private void share(Activity activity, ShareType type) {
        // Set before dispatch, so logResult names this channel when a result comes back.
        shareEntrance = type.getName();
        switch (type) {
            case wechat:
            case wechatMoments:
                shareToWechat(activity, type == ShareType.wechatMoments);
                break;
            case qq:
                // Falls back to TIM's package when QQ is missing; shareText then shows the install
                // prompt if TIM is missing too.
                shareText(activity, isPackageInstalled(activity, QQ_PACKAGE) ? QQ_PACKAGE : TIM_PACKAGE, "QQ");
                break;
            case qzone:
                shareText(activity, QZONE_PACKAGE, "QQ空间");
                break;
            case weibo:
                shareText(activity, WEIBO_PACKAGE, "微博");
                break;
            case sms:
                shareBySms(activity);
                break;
            case copyLink:
                copyLink(activity);
                break;
        }
        // Called once the channel method returns, whatever it did, so it means a channel was
        // chosen, not that sharing finished.
        if (mShareCallBack != null) {
            mShareCallBack.onSuccess(type.getName());
        }
    }

    private void shareToWechat(Activity activity, boolean moments) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID, false);
        // Checked before registering, so nothing is sent when WeChat is not installed.
        if (!api.isWXAppInstalled()) {
            Utils.toast(activity, "请先安装微信");
            return;
        }
        api.registerApp(WECHAT_APP_ID);
        // Copied to a local, so a later showShareWindow cannot swap the content while the icon is
        // still loading.
        ShareContent content = shareContent;
        if (content == null || TextUtils.isEmpty(content.getIcon())) {
            sendWechatMessage(api, content, null, moments);
            return;
        }
        // Loading is asynchronous. Both outcomes send, the failure path without a thumbnail, so a
        // bad image never blocks the share.
        ImageUtils.getBitmap(content.getIcon(), new BiCallback<Bitmap, Boolean>() {
            @Override
            public void onFirst(Bitmap bitmap) {
                sendWechatMessage(api, content, bitmap, moments);
            }

            @Override
            public void onSecond(Boolean failed) {
                sendWechatMessage(api, content, null, moments);
            }
        });
    }

    private void sendWechatMessage(IWXAPI api, ShareContent content, Bitmap icon, boolean moments) {
        // A null content still sends a message, with empty url, title and description.
        WXWebpageObject webpage = new WXWebpageObject(content == null ? "" : content.getShareUrl());
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = content == null ? "" : content.getShareTitle();
        message.description = content == null ? "" : content.getSummary();
        if (icon != null) {
            // Scaled down to 150x150 px before compressing, since the WeChat SDK limits thumbnail
            // data size.
            Bitmap thumb = Bitmap.createScaledBitmap(icon, 150, 150, true);
            message.thumbData = ImageUtils.bitmapToBytes(thumb, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp gives each request its own transaction string.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Timeline posts to moments; Session sends to a chat.
        req.scene = moments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Hands title and link to the app's own share screen through Android's share intent.
     */
    private void shareText(Activity activity, String packageName, String appName) {
        if (!isPackageInstalled(activity, packageName)) {
            Utils.toast(activity, "请先安装" + appName);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // shareContent is read without a null check; share() is only reached from a sheet that set
        // it.
        intent.putExtra(Intent.EXTRA_SUBJECT, shareContent.getShareTitle());
        intent.putExtra(Intent.EXTRA_TEXT, buildShareText());
        // Restricts the intent to that app, so no chooser appears. ActivityNotFoundException
        // follows if the app has no matching activity.
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
            // Posted once the target app was opened, not when the user actually sent anything.
            if (shareType != null) {
                EventBus.getDefault().post(new EBShare(shareType));
            }
        } catch (ActivityNotFoundException e) {
            Utils.toast(activity, "请先安装" + appName);
        }
    }

    private void shareBySms(Activity activity) {
        // smsto: with no number opens the messaging app's compose screen; the text goes in the
        // sms_body extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", buildShareText());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Utils.toast(activity, "无法发送短信");
        }
    }

    private void copyLink(Activity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service nothing is copied and no toast is shown.
        if (clipboard == null) return;
        // shareContent is read without a null check here too; an empty or null URL is copied as
        // given.
        clipboard.setPrimaryClip(ClipData.newPlainText("share_link", shareContent.getShareUrl()));
        Utils.toast(activity, "链接已复制");
    }

    private String buildShareText() {
        ShareContent content = shareContent;
        if (content == null) return "";
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(content.getShareTitle())) builder.append(content.getShareTitle()).append('\n');
        if (!TextUtils.isEmpty(content.getSummary())) builder.append(content.getSummary()).append('\n');
        if (!TextUtils.isEmpty(content.getShareUrl())) builder.append(content.getShareUrl());
        // trim drops the trailing newline when no URL follows. For example, title "A" and summary
        // "B" without a URL give "A\nB".
        return builder.toString().trim();
    }

    private void logResult(String result) {
        // Read once into a local, so all fields in this report come from the same content object.
        ShareContent content = shareContent;
        LogUtils.logShareResult(shareEntrance, shareType == null ? null : shareType.getName(), result,
                content == null ? null : content.getShareUrl(),
                content == null ? null : content.getShareTitle(),
                content == null ? null : content.getSummary(), resourceId);
    }

    static boolean isPackageInstalled(Context context, String packageName) {
        return PackageUtils.isInstalled(context, packageName);
    }

    /**
     * Converts dp to pixels with the screen density and truncates. For example, 16dp at density
     * 2.0 gives 32.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
