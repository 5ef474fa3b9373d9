/*
 * Base for the app's screens. It ties event-bus registration and view binding to the lifecycle,
 * resumes a pending XAPK install when the system rebuilds the activity, and shows app-wide dialogs
 * sent as EBShowDialog, but only on the resumed top activity. Subclasses adjust behaviour through
 * overridable hooks such as onHandleMessage, onFinishing, handleBackPressed and the enable flags.
 * getResources also pins the font scale at 1.0, and QQ share results are routed to the Tencent
 * SDK.
 */
package com.gh.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import butterknife.ButterKnife;

import com.gh.base.fragment.BaseFragment;
import com.gh.common.util.DialogUtils;
import com.gh.common.util.ExtensionsKt;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.PackageInstaller;
import com.gh.common.util.RunningUtils;
import com.gh.common.util.SPUtils;
import com.gh.common.util.ShareUtils;
import com.gh.common.util.StringUtils;
import com.gh.download.DownloadManager;
import com.gh.gamecenter.LoginActivity;
import com.gh.gamecenter.SplashScreenActivity;
import com.gh.gamecenter.eventbus.EBShowDialog;
import com.fenvifen.BaseAppCompatActivity;
import com.fenvifen.download.FileUtils;
import com.fenvifen.utils.Utils;
import com.steam.app.R;
import com.tencent.tauth.Tencent;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends BaseAppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Messages posted here reach onHandleMessage; onDestroy clears the queue.
     */
    protected final Handler handler = new BaseHandler(this);

    /**
     * Holds the activity weakly, so queued messages do not keep a destroyed activity reachable;
     * once it has been collected, messages are dropped.
     */
    protected static class BaseHandler extends Handler {
        private final WeakReference<BaseActivity> activityRef;

        BaseHandler(BaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            BaseActivity activity = activityRef.get();
            if (activity != null) {
                activity.onHandleMessage(msg);
            }
        }
    }

    protected void onHandleMessage(Message msg) {
    }

    protected String entrance;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ExtensionsKt.runSafely(() -> {
            // Only these two request codes are passed to the Tencent SDK, together with the share
            // listener.
            if (requestCode == 10103 || requestCode == 10104) {
                Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.getInstance(BaseActivity.this).uiListener);
            }
            return null;
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册eventBus
        if (isEventBusEnabled()) {
            // isEventBusEnabled must return the same value here and in onDestroy, so that every
            // register is matched by an unregister.
            EventBus.getDefault().register(this);
        }

        if (isButterKnifeEnabled()) {
            ButterKnife.bind(this);
        }

        // A missing or empty extra becomes "(unknown)", so entrance is never null or empty after
        // this.
        entrance = getIntent().getStringExtra("entrance");
        if (TextUtils.isEmpty(entrance)) {
            entrance = "(unknown)";
        }

        // A non-null state means the system is rebuilding this activity. The stored pair
        // xapk_unzip_activity and xapk_url marks an install that was still pending.
        if (savedInstanceState != null) {
            String xapkUnzipActivity = SPUtils.getString("xapk_unzip_activity");
            String xapkUrl = SPUtils.getString("xapk_url");
            Utils.log("页面重建了--" + xapkUnzipActivity + "--" + xapkUrl);

            // The splash screen only clears the pending pair and stops here, so the install is
            // dropped.
            if (getClass().getName().equals(SplashScreenActivity.class.getName())) {
                SPUtils.setString("xapk_unzip_activity", "");
                SPUtils.setString("xapk_url", "");
                return;
            }

            // Only the activity whose class name was stored resumes the install. The keys are
            // cleared afterwards, so it runs once.
            if (getClass().getName().equals(xapkUnzipActivity) && !TextUtils.isEmpty(xapkUrl)) {
                String xapkPlugin = DownloadManager.getInstance(this).getDownloadPath(xapkUrl);
                PackageInstaller.install(this, xapkPlugin, false);
                SPUtils.setString("xapk_unzip_activity", "");
                SPUtils.setString("xapk_url", "");
            }
        }
    }

    protected boolean isEventBusEnabled() {
        return true;
    }

    protected boolean isButterKnifeEnabled() {
        return true;
    }

    /**
     * Whether the screen shows its toolbar; ToolBarActivity hides the toolbar container when a
     * subclass returns false.
     */
    protected boolean showToolbar() {
        return true;
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
    }

    @Override
    protected void onDestroy() {
        // 注销eventBus
        if (isEventBusEnabled()) {
            // This is paired with the registration in onCreate under the same flag.
            EventBus.getDefault().unregister(this);
        }

        // Drops pending posts, including the delayed 5-second reset of the login-dialog flag.
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    /**
     * Show a toast message using the {@link Utils#toast(Context, String) } method.
     */
    public void showToast(String message) {
        Utils.toast(this, message);
    }

    public void showToastRes(int msgId) {
        showToast(getString(msgId));
    }

    /**
     * 分享
     *
     * @param url       分享链接
     * @param icon      网络图片或者本地图片路径
     * @param title     标题
     * @param summary   分享描述
     * @param entrance  分享入口，用来做分享统计
     * @param ghId      分享的内容对应的游戏的ghId，用来做分享统计
     */
    public void share(String url, String icon, String title, String summary, ShareUtils.ShareEntrance entrance, String ghId) {
        ShareUtils.getInstance(this).showShareWindow(this, getWindow().getDecorView(), url, icon, title, summary, entrance, ghId);

        // Game and plugin shares add ghId to the tracked label, so shares of different games with
        // the same title can be told apart.
        if (entrance == ShareUtils.ShareEntrance.game || entrance == ShareUtils.ShareEntrance.plugin) {
            MtaHelper.trackEvent("内容分享", "内容分享", title + ghId);
        } else {
            MtaHelper.trackEvent("内容分享", "内容分享", title);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBShowDialog event) {
        // Together the two checks let just one activity act on each event: one that is resumed and
        // whose class is the top activity.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)
                || !getClass().getName().equals(RunningUtils.getTopActivity(BaseActivity.this))) {
            return;
        }

        if ("hijack".equals(event.getType())) {
            DialogUtils.showHijackDialog(this);
        } else if ("plugin".equals(event.getType())) {
            DialogUtils.showPluginDialog(this, () -> installPlugin(event));
        } else if ("loginException".equals(event.getType())) {
            // The flag blocks repeat login dialogs until resetLoginDialogFlag runs 5 seconds
            // later.
            if (isLoginDialogShowing) return;
            isLoginDialogShowing = true;

            try {
                // For this type the event path carries JSON with a device object holding a model
                // string. The model is shown inside full-width parentheses.
                JSONObject jsonObject = new JSONObject(event.getPath()).getJSONObject("device");
                String model = jsonObject.getString("model");

                DialogUtils.showAlertDialog(this, "你的账号已在另外一台设备登录",
                        StringUtils.buildString("（", model, "）"), "知道了", "重新登录", null, this::reLogin);

                handler.postDelayed(this::resetLoginDialogFlag, 5000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When FileUtils reports the path as an empty file, a failure toast is shown instead of
     * installing.
     */
    private void installPlugin(EBShowDialog event) {
        if (FileUtils.isEmptyFile(event.getPath())) {
            showToastRes(R.string.install_failure_hint);
        } else {
            PackageInstaller.installPlugin(BaseActivity.this, event.getPath());
        }

    }

    private void reLogin() {
        startActivity(LoginActivity.createIntentWithEntrance(this, "你的账号已在另外一台设备登录多设备-重新登录"));
    }

    /**
     * Read and written only on the main thread: by the event handler and by the delayed reset
     * posted to handler.
     */
    private boolean isLoginDialogShowing;

    private void resetLoginDialogFlag() {
        isLoginDialogShowing = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only when the activity is really closing: onFinishing runs first, then every added
        // BaseFragment is refreshed.
        if (isFinishing()) {
            onFinishing();
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment.isAdded() && fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).refresh();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void onFinishing() {
    }

    @Override
    public void onBackPressed() {
        if (!handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Lets a subclass take the back key first, for example to ask before leaving unsaved work.
     *
     * @return true when the back press was handled and the activity must not close
     */
    protected boolean handleBackPressed() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    protected void setStatusBarColor(int color) {
        // Below API 21 this does nothing. Setting the draw flag and clearing translucent status
        // are both needed for the colour to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Examples: ("A","B") gives "A+(B)", ("","B") gives "(B)", ("A","") gives "A", and two empty
     * or null values give "".
     */
    public static String joinWithParens(String first, String second) {
        if (TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) {
            return "";
        } else if (TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
            return StringUtils.buildString("(", second, ")");
        } else if (!TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) {
            return first;
        } else {
            return StringUtils.buildString(first, "+(", second, ")");
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // On each call, any system font size is reset to 1.0, so text ignores the user's font-size
        // setting. The configuration is changed in place on the shared Resources.
        if (config.fontScale != 1.0f) {//非默认值
            config = res.getConfiguration();
            config.fontScale = 1.0f; //设置默认
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * Whether this screen was opened from a game detail page (which leaves the
     * "game_detail_come_in" cache entry); detail screens reachable from there override it.
     */
    public boolean isComeInFromGameDetail() {
        return false;
    }

    /**
     * Shows the fragment in @id/placeholder (layout_wrapper_activity), replacing the one there.
     */
    protected void replaceFragment(Fragment fragment) {
        // The tag is the fragment's simple class name. commitAllowingStateLoss lets this run after
        // state is saved, but the change can be lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.placeholder, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

}
