/*
 * Builds the settings screen: on creation it reads switch states from the default shared
 * preferences and shows the login type, cache size, version label and privacy red dot, and it
 * writes the switch states back in both onPause and onStop. Row clicks are all routed through
 * onClick, which reports an analytics event and then toggles a switch, opens another screen or
 * shows a confirmation dialog. The usage-stats switch cannot be tapped directly; a chain of
 * dialogs and a system-settings round trip on request code 233 drives it, and onActivityResult
 * re-reads the permission afterwards. Clearing the cache and logging out share loadingDialog,
 * which their callbacks dismiss.
 */
package com.fenrovio.assistant.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gh.common.constant.Config;
import com.gh.common.history.HistoryHelper;
import com.gh.common.util.CheckLoginUtils;
import com.gh.common.util.DialogUtils;
import com.gh.common.util.LoginUtils;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.NotificationHelper;
import com.gh.common.util.PackageUtils;
import com.gh.common.util.PermissionHelper;
import com.gh.common.util.SPUtils;
import com.gh.common.util.StringUtils;
import com.gh.common.util.UsageStatsHelper;
import com.gh.gamecenter.AboutActivity;
import com.gh.gamecenter.CleanApkActivity;
import com.gh.gamecenter.MainActivity;
import com.gh.gamecenter.NetworkDiagnosisActivity;
import com.gh.gamecenter.WebActivity;
import com.gh.gamecenter.entity.LoginTokenEntity;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.game.upload.GameSubmissionActivity;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.normal.NormalFragment;
import com.gh.gamecenter.security.SecurityActivity;
import com.gh.gamecenter.user.UserRepository;
import com.fenrovio.assistant.HaloApp;
import com.kyleduo.switchbutton.SwitchButton;
import com.fenvifen.download.FileUtils;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class SettingsFragment extends NormalFragment {

    @BindView(R.id.setting_usage_stats)
    SwitchButton mSettingUsageStatsSb;
    @BindView(R.id.setting_logout_rl)
    RelativeLayout mSettingLoginRl;
    @BindView(R.id.setting_login_type)
    TextView mSettingLoginType;
    @BindView(R.id.setting_auto_dl)
    SwitchButton mSettingAutoinstallSb;
    @BindView(R.id.setting_follow_game)
    SwitchButton mSettingConcerngameSb;
    @BindView(R.id.setting_traffic_download_btn)
    SwitchButton mSettingTrafficSb;
    @BindView(R.id.setting_traffic_video_btn)
    SwitchButton mSettingTrafficVideoSb;
    @BindView(R.id.setting_cache_tv)
    TextView mSettingCacheTv;
    @BindView(R.id.privacy_red_dot)
    View mPrivacyRedDotView;

    @BindView(R.id.setting_version_name)
    TextView mVersionName;

    @BindView(R.id.setting_notification_authority_tv)
    TextView mNotificationAuthorityTv;

    @BindView(R.id.setting_open_notification_authority_tips_tv)
    TextView mNotificationAuthorityTipsTv;

    /**
     * Read from the "versionUpdate" argument in onCreate; it picks the version label and is passed
     * on when the About screen is opened.
     */
    private boolean versionUpdate; // 是否有新版本

    private SharedPreferences preferences;

    /**
     * Loaded from the "fontsize" preference and written back unchanged by saveSettings; a stored 0
     * is turned into 1.
     */
    private int fontSize;

    /**
     * Shared wait dialog, assigned by both clearCache and logout and dismissed by their completion
     * callbacks when it is not null.
     */
    private Dialog loadingDialog = null;


    /**
     * Prefixing the key with the version name makes the traffic-download switch fall back to its
     * default after each version change, e.g. version "4.0.0" gives "4.0.0traffic_download_hint",
     * and a new version reads true until the user changes it.
     */
    public static String getTrafficDownloadHintKey() {
        return PackageUtils.getVersionName() + "traffic_download_hint";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onStop() {
        // saveSettings also runs in onPause, so the switch states are written on both lifecycle
        // steps.
        saveSettings();
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 233 is the request code that grantUsageStatsPermission uses to open the system
        // usage-access page, so on return the switch is set from whether the permission is now
        // granted.
        if (requestCode == 233) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                mSettingUsageStatsSb.setChecked(UsageStatsHelper.isPermissionGranted());
            }
        }

        // 从账号与安全页返回后，刷新登录方式
        if (requestCode == 411) {
            updateLoginType();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.title_settings));

        // Without arguments, versionUpdate stays false and the version label keeps the layout's
        // own text.
        if (getArguments() != null) {
            versionUpdate = getArguments().getBoolean("versionUpdate", false);
            if (versionUpdate) {
                mVersionName.setText(getString(R.string.personal_update_hint));
                mVersionName.setTextColor(Color.WHITE);
                mVersionName.setBackgroundResource(R.drawable.setting_update_hint);
            } else {
                mVersionName.setText("V" + PackageUtils.getVersionName());
            }
        }

        // preferences must be assigned before the switches read from it below and before
        // initUsageStatsSwitch, which reads and writes it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        if (Config.isSettingsFixEnabled()) {
            rootView.findViewById(R.id.setting_cv_fix).setVisibility(View.VISIBLE);
        }

        // The red dot shows until the privacy-policy hash the user last opened matches the current
        // one; see the setting_privacy_policy click.
        mPrivacyRedDotView.setVisibility(isPrivacyPolicyUpToDate() ? View.GONE : View.VISIBLE);
        mSettingCacheTv.setText(getCacheSizeText());
        // Setting the states before any listener is attached means loading stored values fires no
        // listener callback.
        mSettingAutoinstallSb.setCheckedImmediately(preferences.getBoolean("autoinstall", true));
        mSettingConcerngameSb.setCheckedImmediately(preferences.getBoolean("concerngame", true));
        mSettingTrafficVideoSb.setCheckedImmediately(preferences.getBoolean("tranfficvideo", false));
        mSettingTrafficSb.setCheckedImmediately(preferences.getBoolean(getTrafficDownloadHintKey(), true));
        // The listener only reports the change; the new value is written later by saveSettings.
        mSettingTrafficSb.setOnCheckedChangeListener((compoundButton, isChecked) -> reportTrafficDownloadHint(compoundButton, isChecked));
        fontSize = preferences.getInt("fontsize", 1);
        // A stored 0 and a missing key both end up as 1.
        if (fontSize == 0) {
            fontSize = 1;
        }

        updateLoginType();
        initUsageStatsSwitch();
    }

    /**
     * Reports whether the traffic-download hint was turned on or off; the switch state itself is
     * saved in saveSettings.
     */
    private static void reportTrafficDownloadHint(CompoundButton compoundButton, boolean isChecked) {
        MtaHelper.trackEvent("我的光环_设置", new String[]{"流量下载提醒", isChecked ? "打开" : "关闭"});
    }

    private boolean isPrivacyPolicyUpToDate() {
        // Both strings come from SPUtils; the policy counts as read when the stored hash of the
        // last opened policy equals the current hash.
        return SPUtils.getString("sp_privacy_current_md5").equals(SPUtils.getString("sp_privacy_md5"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the system notification settings refreshes the
        // label, colour, arrow icon and tips line.
        if (NotificationHelper.isNotificationEnabled()) {
            // 已开启
            mNotificationAuthorityTipsTv.setVisibility(View.GONE);
            mNotificationAuthorityTv.setText("已开启");
            mNotificationAuthorityTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_cccccc));
            mNotificationAuthorityTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            mNotificationAuthorityTipsTv.setVisibility(View.VISIBLE);
            mNotificationAuthorityTv.setText("去开启");
            mNotificationAuthorityTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.title));
            mNotificationAuthorityTv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(requireContext(), R.drawable.answer_detail_more_answer_icon), null);
        }
    }

    /**
     * 游戏时间使用统计：只有Android 5.1以上才开启
     */
    private void initUsageStatsSwitch() {
        // Below Android 5.1 the switch gets no listener and stays in its layout state.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }
        mSettingUsageStatsSb.setClickable(false); // 禁止SwitchButton点击效果
        // The switch starts on only when the system permission is granted and the user has not
        // turned it off (preference default true); a revoked permission shows it as off even if
        // the preference is true.
        if (UsageStatsHelper.isPermissionGranted() && preferences.getBoolean("usage_status_sp_key", true)) {
            mSettingUsageStatsSb.setCheckedImmediately(true);
        }
        // Attached after the initial state is set, so restoring that state does not trigger the
        // permission flow.
        mSettingUsageStatsSb.setOnCheckedChangeListener((compoundButton, isChecked) -> onUsageStatsChecked(compoundButton, isChecked));
    }

    private void onUsageStatsChecked(CompoundButton compoundButton, boolean isChecked) {
        // Only turning on is handled here; turning off goes through the confirmation dialog in
        // onClick and disableUsageStats.
        if (isChecked) {
            if (UsageStatsHelper.isPermissionGranted()) {
                preferences.edit().putBoolean("usage_status_sp_key", true).apply();
            } else {
                // 弹出对话框，引导去系统授权
                DialogUtils.showUsageStatsPermissionDialog(getContext(), () -> grantUsageStatsPermission(), () -> revertUsageStatsSwitch());
            }
        }
    }

    private void grantUsageStatsPermission() {
        // Request code 233 must match the check in onActivityResult so the switch is refreshed on
        // return; the switch is reset without an event so the listener does not run again.
        UsageStatsHelper.openUsageStatsSettings(requireContext(), 233); // 进入系统查看并授权
        mSettingUsageStatsSb.setCheckedNoEvent(false); // 再次进入时是关闭状态
    }

    private void revertUsageStatsSwitch() {
        mSettingUsageStatsSb.setCheckedNoEvent(false);
    }

    private void updateLoginType() {
        LoginTokenEntity loginTokenEntity = UserManager.getInstance().getLoginToken();
        if (loginTokenEntity != null) {
            if (!TextUtils.isEmpty(loginTokenEntity.getLoginType())) {
                // Known platform codes become display names; any other value is treated as a phone
                // number.
                String type = loginTokenEntity.getLoginType().trim();
                switch (type) {
                    case "douyin":
                        type = "抖音";
                        break;
                    case "wechat":
                        type = "微信";
                        break;
                    case "qq":
                        type = "QQ";
                        break;
                    case "weibo":
                        type = "新浪微博";
                        break;
                    default: // 手机号码
                        // An 11-character value keeps its first three and last two characters,
                        // e.g. "12345678901" becomes "123******01"; other lengths are shown as
                        // they are.
                        if (type.length() == 11) {
                            type = StringUtils.buildString(type.substring(0, 3), "******", type.substring(9, 11));
                        }
                        break;
                }
                mSettingLoginType.setText(type);
            }
            // With a token but an empty login type, the row is still shown and keeps its previous
            // text.
            mSettingLoginRl.setVisibility(View.VISIBLE);
        } else {
            mSettingLoginRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        saveSettings();
    }

    private void saveSettings() {
        // All values go into one editor and are written together by apply.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("autoinstall", mSettingAutoinstallSb.isChecked());
        editor.putBoolean("concerngame", mSettingConcerngameSb.isChecked());
        editor.putBoolean("tranfficvideo", mSettingTrafficVideoSb.isChecked());
        editor.putBoolean(getTrafficDownloadHintKey(), mSettingTrafficSb.isChecked());
        editor.putInt("fontsize", fontSize);
        editor.apply();
    }

    /**
     * 格式化个人中心中的应用缓存大小,返回如：1.20M字符串
     */
    private String getCacheSizeText() {
        File cacheFile = getContext().getExternalCacheDir();
        // The internal cache is always counted; the external cache directory can be null when
        // external storage is not available, and then it is left out.
        long totalCacheSize = getFileSize(getContext().getCacheDir());

        if (cacheFile != null) {
            totalCacheSize += getFileSize(cacheFile);
        }
        return formatFileSize(totalCacheSize);
    }

    /**
     * 获取文件大小（跳过视频缓存目录）
     */
    private long getFileSize(File file) {
        // A directory named "video-cache" or "exo" counts as 0 bytes at any depth, because child
        // directories are measured by recursing into this method.
        if (file.getName().equals("video-cache") || file.getName().equals("exo")) {
            return 0;
        }
        long size = 0;
        // The directory entry's own length is added as well as its contents.
        size += file.length();

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // A null listing, as returned when the directory cannot be read, is treated like an
            // empty one.
            if (files != null && files.length != 0) {
                for (File child : files) {
                    if (child.isDirectory()) {
                        size += getFileSize(child);
                    } else {
                        size += child.length();
                    }
                }
            }
        }
        return size;
    }

    /**
     * 格式化单位
     */
    private String formatFileSize(Long size) {
        // The value is converted to megabytes and cut to two decimals without rounding, e.g.
        // 1,500,000 bytes gives 1464.84 KB, then 1.4305115 MB as a float string, then "1.43M"; 0
        // bytes gives "0.0M".
        double kiloByte = size / (float) 1024;
        double megaByte = kiloByte / 1024;
        Float result = (float) megaByte;
        String str = Float.toString(result);
        int pos = str.lastIndexOf(".");
        if (pos != -1) {
            // Only strings with more than two digits after the point are cut; "1.2" stays "1.2".
            if (str.length() > (pos + 3))
                str = str.substring(0, pos + 3);
        }
        str += "M";
        return str;
    }

    @OnClick({R.id.setting_usage_stats, R.id.setting_logout_rl, R.id.setting_rl_about, R.id.setting_rl_pic_path,
            R.id.setting_rl_download_path, R.id.setting_rl_autoinstall, R.id.setting_rl_concerngame, R.id.setting_rl_traffic,
            R.id.setting_rl_traffic_video, R.id.setting_rl_cache,R.id.setting_rl_security, R.id.setting_cv_fix, R.id.setting_clean_package,
            R.id.setting_notification_authority, R.id.setting_privacy_policy, R.id.setting_game_submission, R.id.setting_user_protocol, R.id.setting_network_diagnosis})
    @Override
    public void onClick(View view) {
        String path = null;
        // path starts as null; the picture-path case falls through into the download-path case, so
        // its directory is already set when the download default is tested, and both cases share
        // the intent code.
        switch (view.getId()) {
            case R.id.setting_network_diagnosis:
                MtaHelper.trackEvent("我的光环_设置", new String[]{"设置功能", "网络诊断"});
                startActivity(new Intent(getContext(), NetworkDiagnosisActivity.class));
                break;
            case R.id.setting_rl_security:
                MtaHelper.trackEvent("我的光环_设置", new String[]{"设置功能", "账号与安全"});
                CheckLoginUtils.checkLogin(getContext(), "设置-账号与安全-请先登录", this::openSecuritySettings);
                break;
            case R.id.setting_rl_about:
                MtaHelper.trackEvent("我的光环_设置", new String[]{"设置功能", "关于"});
                startActivity(AboutActivity.getVersionUpdateIntent(getContext(), versionUpdate));
                break;
            case R.id.setting_rl_pic_path:
                MtaHelper.trackEvent("我的光环_设置", new String[]{"设置功能", "图片保存目录"});
                if (TextUtils.isEmpty(path)) {
                    path = Environment.getExternalStorageDirectory().getPath() + "/pictures/ghzhushou";
                }
            case R.id.setting_rl_download_path:
                MtaHelper.trackEvent("我的光环_设置", new String[]{"设置功能", "游戏下载目录"});
                if (TextUtils.isEmpty(path)) {
                    path = Environment.getExternalStorageDirectory().getPath() + "/gh-download";
                }
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // From Android N on, a file Uri cannot be handed to another app, so the picker is
                // opened with a generic type only; older versions receive the starting directory
                // as a file Uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setType("*/*");
                } else {
                    Uri uri = Uri.fromFile(new File(path));
                    intent.setDataAndType(uri, "file/*");
                }
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Catches the case where no activity handles the intent and shows a toast instead.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    showToastMessage("无法找到文件管理器");
                    e.printStackTrace();
                }
                break;

            case R.id.setting_rl_autoinstall:
                MtaHelper.trackEvent("我的光环_设置", new String[]{"设置功能", "下载完成自动安装游戏"});
                // The switch is read before performClick flips it, so the reported label is the
                // state it is about to take.
                MtaHelper.trackEvent("我的光环_设置", new String[]{"自动安装游戏", mSettingAutoinstallSb.isChecked() ? "关闭" : "打开"});
                mSettingAutoinstallSb.performClick();
                break;
            case R.id.setting_rl_concerngame:
                MtaHelper.trackEvent("我的光环_设置", new String[]{"设置功能", "安装完成自动关注游戏"});
                MtaHelper.trackEvent("我的光环_设置", new String[]{"自动关注游戏", mSettingConcerngameSb.isChecked() ? "关闭" : "打开"});
                mSettingConcerngameSb.performClick();
                break;
            case R.id.setting_rl_traffic:
                mSettingTrafficSb.performClick();
                break;
            case R.id.setting_rl_traffic_video:
                mSettingTrafficVideoSb.performClick();
                break;
            case R.id.setting_rl_cache:
                MtaHelper.trackEvent("我的光环_设置", new String[]{"设置功能", "清除缓存"});
                // The cache is cleared only after the user confirms in the dialog.
                DialogUtils.showAlertDialog(getContext(), "清除缓存", "确定要清除缓存吗", () -> clearCache());
                break;
            case R.id.setting_cv_fix:
                // After the fix the screen posts a "Refresh" event on the default EventBus and
                // relaunches the main activity at page 0.
                Config.fixSettings();
                showToastMessage("修复成功");
                EventBus.getDefault().post(new EBReuse("Refresh"));
                MainActivity.launchWithPage(getContext(), 0);
                break;
            case R.id.setting_logout_rl:
                MtaHelper.trackEvent("我的光环_设置", new String[]{"设置功能", "退出账号"});
                DialogUtils.showAlertDialog(getContext(), "注销登录", "退出账号即会回到游客状态，很多功能将无法使用（例如评论、客服消息），确定退出吗？", "确定退出", "取消", () -> logout(), null);
                break;
            case R.id.setting_game_submission:
                MtaHelper.trackEvent("我的光环_设置", new String[]{"设置功能", "游戏投稿"});
                CheckLoginUtils.checkLogin(getContext(), "设置-游戏投稿-请先登录", () -> checkPermissionAndSubmit());
                break;
            case R.id.setting_clean_package:
                MtaHelper.trackEvent("我的光环_设置", new String[]{"设置功能", "安装包清理"});
                startActivity(CleanApkActivity.getCleanApkIntent(requireContext()));
                break;
            case R.id.setting_notification_authority:
                // 如果通知已经开启，则不允许跳转系统通知设置
                if (NotificationHelper.isNotificationEnabled()) {
                    return;
                }
                MtaHelper.trackEvent("我的光环_设置", new String[]{"设置功能", "通知权限"});
                // Android O and later open the app's own notification page; earlier versions go to
                // PermissionHelper's permission settings.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intentNotification = new Intent();
                    intentNotification.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intentNotification.putExtra(Settings.EXTRA_APP_PACKAGE, "com.gh.gamecenter");
                    startActivity(intentNotification);
                } else {
                    PermissionHelper.INSTANCE.openPermissionSettings(requireActivity());
                }
                break;
            case R.id.setting_privacy_policy:
                // 用户查看隐私协议后，标记已阅读
                SPUtils.setString("sp_privacy_md5", SPUtils.getString("sp_privacy_current_md5"));
                mPrivacyRedDotView.setVisibility(isPrivacyPolicyUpToDate() ? View.GONE : View.VISIBLE);

                MtaHelper.trackEvent("我的光环_设置", new String[]{"设置功能", "隐私政策"});
                startActivity(WebActivity.getPrivacyPolicyIntent(getContext()));
                break;
            case R.id.setting_usage_stats:
                // The switch itself is not clickable; an on switch asks for confirmation before
                // turning off, while an off switch is flipped on, which runs onUsageStatsChecked.
                if (mSettingUsageStatsSb.isChecked()) {
                    DialogUtils.showAlertDialog(getContext(), "提示", "关闭后将无法统计游戏时长，确定要关闭吗？", "确定关闭", "暂不关闭", () -> disableUsageStats(), () -> restoreUsageStatsChecked());
                } else {
                    mSettingUsageStatsSb.performClick();
                }
                break;
            case R.id.setting_user_protocol:
                MtaHelper.trackEvent("我的光环_设置", new String[]{"设置功能", "用户协议"});
                startActivity(WebActivity.getDisclaimerIntent(getContext()));
                break;
        }
    }

    private void openSecuritySettings() {
        // 411 is the request code onActivityResult checks to refresh the login type after
        // returning from this screen.
        startActivityForResult(SecurityActivity.buildEntranceIntent(getContext(), entrance, false), 411);
    }

    private void clearCache() {
        // The history database is emptied on the calling thread before the file deletion is
        // started in the background.
        loadingDialog = DialogUtils.showWaitDialog(getContext(), "清除缓存中...");
        clearHistory();
        clearCacheAsync();
    }

    private void logout() {
        loadingDialog = DialogUtils.showWaitDialog(getContext(), "退出登录中...");
        // The wait dialog stays up until LoginUtils calls finishAfterLogout.
        LoginUtils.logout(getContext(), () -> finishAfterLogout());
    }

    private void finishAfterLogout() {
        // Clears the local user data through the repository, then closes the hosting activity.
        UserRepository.getInstance(HaloApp.getInstance().getApp()).logout();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The fragment may already be detached when the callback runs, so the activity is checked
        // first.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void checkPermissionAndSubmit() {
        // Game submission needs a login (checked in onClick) and then storage permission before
        // the upload screen opens.
        PermissionHelper.requestStoragePermission(getContext(), () -> startGameSubmission());
    }

    private void startGameSubmission() {
        startActivity(GameSubmissionActivity.getIntent(getContext(), entrance, "游戏上传"));
    }

    private void disableUsageStats() {
        // This setChecked call does fire the listener, but onUsageStatsChecked ignores false, so
        // only the preference write takes effect.
        mSettingUsageStatsSb.setChecked(false);
        preferences.edit().putBoolean("usage_status_sp_key", false).apply();
    }

    private void restoreUsageStatsChecked() {
        // Puts the switch back to on when the user keeps usage stats enabled in the dialog.
        mSettingUsageStatsSb.setCheckedNoEvent(true); // 通过代码修改状态时，不回调监听器方法
    }

    private void clearHistory() {
        // Clears the history database through HistoryHelper as part of clearing the cache.
        HistoryHelper.emptyDatabase();
    }

    private void clearCacheAsync() {
        // Deletion runs on the io scheduler and the result is handled on the main thread; only
        // onComplete does any work.
        Observable.create(emitter -> clearCacheInBackground(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Back on the main thread: closes the wait dialog, measures the cache
                        // again and shows the result.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        mSettingCacheTv.setText(getCacheSizeText());
                        Utils.toast(getContext(), "缓存清除成功");
                    }
                });
    }

    private void clearCacheInBackground(ObservableEmitter emitter) throws Exception {
        long startTime = System.currentTimeMillis();
        FileUtils.deleteRecursively(getContext().getCacheDir());
        FileUtils.deleteRecursively(getContext().getExternalCacheDir());

        long elapseTime = System.currentTimeMillis() - startTime;
        // Keeps the wait dialog visible for at least one second, e.g. a deletion that took 300 ms
        // is followed by a 700 ms sleep.
        if (elapseTime < 1000) { // 至少显示一秒
            try {
                Thread.sleep(1000 - elapseTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Completion is what triggers the dialog dismissal and the size refresh in the observer.
        emitter.onComplete();
    }
}
