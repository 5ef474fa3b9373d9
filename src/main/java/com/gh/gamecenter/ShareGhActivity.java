/*
 * Shows a screen for sharing the app's website. It displays the site address as underlined text,
 * draws a QR code for it and opens the share window anchored on the share container. Views are
 * filled in by the binding during onCreate, so every field use must come after ButterKnife.bind.
 * Tapping the address copies the URL with a toast and logs an analytics event. Results from the
 * Tencent share flow come back through onActivityResult.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gh.base.ToolBarActivity;
import com.gh.common.util.ExtensionsKt;
import com.gh.common.util.MessageShareUtils;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.QRCodeUtils;
import com.gh.common.util.ShareUtils;
import com.steam.app.R;
import com.tencent.tauth.Tencent;

public class ShareGhActivity extends ToolBarActivity {
    @BindView(R.id.gh_address_qrcode)
    ImageView mGhQrcode;
    @BindView(R.id.gh_address_tv)
    TextView mGhAddress;
    @BindView(R.id.content_ll)
    LinearLayout mContentLl;
    @BindView(R.id.share_rl)
    RelativeLayout mShareRl;

    public static Intent createIntent(Context context) {
        return new Intent(context, ShareGhActivity.class);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 10103 and 10104 are handed to Tencent, and the shared listener from
        // MessageShareUtils receives the outcome; other codes go only to the superclass.
        if (requestCode == 10103 ||
                requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, MessageShareUtils.getInstance(this).uiListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle(getString(R.string.title_share_gh));
        // Must run before the field accesses below, which would otherwise hit null views.
        ButterKnife.bind(this);
        mGhAddress.setText(Html.fromHtml("<u>www.gamehelper.example</u>"));
        //生成二维码
        QRCodeUtils.setQrCode(this, getString(R.string.gh_website_url_100), mGhQrcode);

        // The share window gets a different URL resource from the one used by the QR code and the
        // copy action, along with the icon URL, title and summary text, tagged with the shareGh
        // entrance.
        ShareUtils.getInstance(this).showShareWindow(this, mShareRl, getString(R.string.gh_website_url_300), getString(R.string.gh_icon_url), "玩手游不用肝的感觉真好", "绿色安全的手游加速助手", ShareUtils.ShareEntrance.shareGh, "");
    }

    @OnClick
    public void copyAddress() {
        MtaHelper.trackEvent("我的光环_新", new String[]{"分享光环", "复制官网"});
        ExtensionsKt.copyTextAndToast(getString(R.string.gh_website_url_100), "网址复制成功，请到微信/QQ粘贴分享");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_gh;
    }
}
