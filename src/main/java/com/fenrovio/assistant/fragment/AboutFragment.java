package com.fenrovio.assistant.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.gh.common.util.DirectUtils;
import com.gh.common.util.ExtensionsKt;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.PackageUtils;
import com.gh.common.util.StringUtils;
import com.gh.common.util.TimeUtils;
import com.gh.gamecenter.WebActivity;
import com.gh.gamecenter.manager.UpdateManager;
import com.gh.gamecenter.normal.NormalFragment;
import com.fenrovio.assistant.HaloApp;
import com.steam.app.R;

import java.util.Locale;

public class AboutFragment extends NormalFragment {

    @BindView(R.id.about_version_tv)
    TextView mAboutVersion;
    @BindView(R.id.setting_rl_update)
    RelativeLayout mAboutUpdateRl;
    @BindView(R.id.about_version_pb)
    ProgressBar mAboutPb;
    @BindView(R.id.about_tv_version)
    TextView mVersionName;
    @BindView(R.id.about_gh_icon)
    View mIcon;
    @BindView(R.id.copyright_tv)
    TextView mCopyRightTv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    /**
     * Message what 0 carries the newer version name in obj, which is appended to a fixed prefix
     * and shown in the theme font colour, while what 1 shows the up-to-date string; any other
     * value leaves the row as it is once the base class has handled it.
     */
    @Override
    protected void onHandleMessage(Message message) {
        super.onHandleMessage(message);
        if (message.what == 0) {
            String versionName = (String) message.obj;
            mAboutVersion.setText(StringUtils.buildString(new String[]{"发现新版本 V", versionName}));
            mAboutVersion.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_font));
        } else if (message.what == 1) {
            mAboutVersion.setText(R.string.toast_upload_latest);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.title_about));
        mVersionName.setText("V" + PackageUtils.getVersionName());

        // When no "server_time" is stored, the default passed to getLong is formatted instead to
        // give the year.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        long time = preferences.getLong("server_time", 1587693163L);
        String year = TimeUtils.INSTANCE.getFormatTime(time, "yyyy");
        mCopyRightTv.setText(getString(R.string.copyright_hint, year));

        Bundle bundle = getArguments();
        // A check runs on open only when the arguments hold versionUpdate=true; missing arguments
        // or a false flag skip it.
        if (bundle != null && bundle.getBoolean("versionUpdate")) {
            UpdateManager.create(getContext()).checkUpdate(false, handler);
        }

        mIcon.setOnLongClickListener(this::onIconLongClick);

    }

    /**
     * Shows the channel reported by HaloApp as a toast; returning false reports the long press as
     * not consumed.
     */
    private boolean onIconLongClick(View view) {
        MtaHelper.trackEvent("我的光环_设置", new String[]{"关于光环", "图标长按"});
        showToastMessage(HaloApp.getInstance().getChannel());
        return false;
    }

    @OnLongClick({R.id.about_bottom})
    public void onLongClick(View v) {
        // requireContext below throws if the fragment is not attached, so a long press that
        // arrives after detachment is dropped here.
        if (!this.isAdded()) {
            return;
        }
        switch (v.getId()) {
            case R.id.about_bottom:
                MtaHelper.trackEvent("我的光环_设置", new String[]{"关于光环", "底部长按"});
                startActivity(WebActivity.getCommentSecurityIntent(requireContext()));
                break;
        }
    }

    @OnLongClick(R.id.about_tv_version)
    public boolean onVersionLongClick(View v) {
        // Always shows the up-to-date toast without running any check; the false return reaches
        // the view through the binding class.
        switch (v.getId()) {
            case R.id.about_tv_version:
                showLongToast(R.string.toast_upload_latest);
                break;
        }
        return false;
    }

    @OnClick({R.id.about_user_protocol, R.id.about_privacy_policy, R.id.about_jump_douyin,
            R.id.setting_rl_update})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.about_jump_douyin:
                MtaHelper.trackEvent("我的光环_设置", new String[]{"关于光环", "抖音"});
                // The link from resources is copied to the clipboard, with a toast naming it,
                // before DirectUtils opens the account.
                String uri = getString(R.string.gh_douyin_url);
                ExtensionsKt.copyTextAndToast(uri, String.format(Locale.CHINA, "已成功复制%s ，打开抖音可直达", uri));
                DirectUtils.directToDouyin(requireContext(), "YOUR_DOUYIN_ACCOUNT_ID");
                break;
            case R.id.about_privacy_policy:
                MtaHelper.trackEvent("我的光环_设置", new String[]{"关于光环", "隐私政策"});
                startActivity(WebActivity.getPrivacyPolicyIntent(requireContext()));
                break;
            case R.id.about_user_protocol:
                MtaHelper.trackEvent("我的光环_设置", new String[]{"关于光环", "用户协议"});
                startActivity(WebActivity.getDisclaimerIntent(requireContext()));
                break;
            case R.id.setting_rl_update:
                MtaHelper.trackEvent("我的光环_设置", new String[]{"关于光环", "版本更新"});
                // Same check and flag as in onCreate, so its messages go to the same handler.
                UpdateManager.create(this.getContext()).checkUpdate(false, this.handler);
                break;
        }
    }
}
