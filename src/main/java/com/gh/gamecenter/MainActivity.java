/*
 * Hosts the app's main screen: it mounts a MainWrapperFragment, runs one-off first-launch work,
 * and routes launch extras, saved state and EventBus events into tab switches or other screens.
 * Work that must wait for the screen is posted on mainHandler with short delays, and onDestroy
 * drops all of it. Tab changes are usually sent as EBSkip events rather than direct fragment
 * calls, and launchWithPage can send one before or after bringing this activity forward. The back
 * key either offers to install the newest downloaded but uninstalled package, or needs two presses
 * within one second before the activity finishes.
 */
package com.gh.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.lifecycle.ViewModelProviders;

import com.gh.base.AppUncaughtHandler;
import com.gh.base.BaseActivity;
import com.gh.common.AppExecutor;
import com.gh.common.DefaultUrlHandler;
import com.gh.common.avoidcallback.AvoidOnResultManager;
import com.gh.common.constant.Config;
import com.gh.common.exposure.meta.MetaUtil;
import com.gh.common.repository.ReservationRepository;
import com.gh.common.simulator.SimulatorGameManager;
import com.gh.common.util.ActivationHelper;
import com.gh.common.util.ClassUtils;
import com.gh.common.util.DataUtils;
import com.gh.common.util.DeviceTokenUtils;
import com.gh.common.util.DeviceUtils;
import com.gh.common.util.DialogUtils;
import com.gh.common.util.DirectUtils;
import com.gh.common.util.DisplayUtils;
import com.gh.common.util.EntranceUtils;
import com.gh.common.util.ExtensionsKt;
import com.gh.common.util.GsonUtils;
import com.gh.common.util.HomePluggableHelper;
import com.gh.common.util.LogUtils;
import com.gh.common.util.LaunchType;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.NotificationHelper;
import com.gh.common.util.PackageInstaller;
import com.gh.common.util.PackageUtils;
import com.gh.common.util.PlatformUtils;
import com.gh.common.util.SPUtils;
import com.gh.common.util.ShareUtils;
import com.gh.common.util.ToastUtils;
import com.gh.download.DownloadManager;
import com.gh.gamecenter.entity.CommunityEntity;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.entity.InnerMetaInfoEntity;
import com.gh.gamecenter.entity.NotificationUgc;
import com.gh.gamecenter.eventbus.EBNetworkState;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.eventbus.EBSkip;
import com.gh.gamecenter.fragment.MainWrapperFragment;
import com.gh.gamecenter.manager.DataCollectionManager;
import com.gh.gamecenter.manager.UpdateManager;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.normal.NormalFragment;
import com.gh.gamecenter.packagehelper.PackageViewModel;
import com.gh.gamecenter.retrofit.BiResponse;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.gh.gamecenter.suggest.SuggestType;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.fenrovio.assistant.HaloApp;
import com.fenvifen.download.DownloadEntity;
import com.fenvifen.download.DownloadStatus;
import com.fenvifen.download.FileUtils;
import com.fenvifen.utils.AppManager;
import com.fenvifen.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    /**
     * Built in onCreate; the network-state handler uses it to refresh package data once a
     * connection returns.
     */
    private PackageViewModel packageViewModel;

    /**
     * Default shared preferences, kept so the first-launch flag and the synced device id are read
     * and written in the same store.
     */
    private SharedPreferences preferences;

    private MainWrapperFragment mainFragment;
    /**
     * True when the version-specific first-launch key was still unset in this onCreate; it is
     * static, so other classes read the value of the latest creation.
     */
    public static boolean firstLaunch;
    /**
     * Uptimes of the last two back presses, oldest first; onKeyDown shifts it left and writes the
     * new press at the end.
     */
    private long[] backPressTimes = new long[2];
    /**
     * Created with the activity on the main thread, so every delayed task here runs on the UI
     * thread and can be cancelled together in onDestroy.
     */
    private Handler mainHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(Color.TRANSPARENT);

        // A saved state bundle takes priority over the launch intent's extras as fragment
        // arguments, so a recreated screen gets the saved "index" instead of the original extras.
        mainFragment = new MainWrapperFragment();
        if (savedInstanceState != null) {
            mainFragment.setArguments(savedInstanceState);
        } else if (getIntent() != null) {
            mainFragment.setArguments(getIntent().getExtras());
        }
        replaceFragment(mainFragment);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The key includes the version name, so each new app version is treated as a first launch
        // once; the flag is set to false later in the same block.
        firstLaunch = preferences.getBoolean("isNewFirstLaunchV" + PackageUtils.getVersionName(), true);

        if (firstLaunch) {
            LaunchType type = DeviceTokenUtils.getLaunchType();
            // Activation waits 2000 ms, and initActivation skips it if the activity is finishing
            // by then.
            AppExecutor.getUiExecutor().postDelayed(() -> initActivation(type), 2000L);

            // The APK scan and the old-device check run only on this first launch, so their
            // redirects and dialogs show once per version.
            startApkScan();
            preferences.edit().putBoolean("isNewFirstLaunchV" + PackageUtils.getVersionName(), false).apply();
            checkOldUserDevice();
        }

        if (TextUtils.isEmpty(HaloApp.getInstance().getGid())) {
            DataUtils.initGid();
        }

        packageViewModel = ViewModelProviders.of(this, new PackageViewModel.Factory()).get(PackageViewModel.class);

        // A message saved by the crash handler marks a crash in the previous run; it is cleared
        // before reporting so the dialog shows only once for that crash.
        String crash = Config.getExceptionMsg();
        if (!TextUtils.isEmpty(crash)) {
            Config.setExceptionMsg(null);
            AppUncaughtHandler.reportError(this, new Throwable(crash));
            // Confirming opens the feedback screen with request code 100, which onActivityResult
            // matches to show the success dialog.
            DialogUtils.showAlertDialog(this, "发生闪退", "星游盒子刚刚发生了闪退，马上反馈以帮助我们更好地修复问题？（只需简单描述你刚才的操作）", "马上反馈", "暂不", this::openCrashFeedback, MainActivity::logCrashDialogClose);
        }
        DownloadManager.getInstance(this).restoreDownloadState();

        showLoginNotification();
        ReservationRepository.refreshReservations();

        // Tab switches from launch extras wait 800 ms, while onNewIntent does them at once because
        // the screen already exists.
        if (getIntent().getBooleanExtra("switch_to_community", false)) {
            mainHandler.postDelayed(this::switchToCommunity, 800);
        }
        if (getIntent().getBooleanExtra("switch_to_video", false)) {
            mainHandler.postDelayed(this::switchToVideo, 800);
        }
        // The redirect is scheduled only when the intent has extras and asks for it;
        // scheduleLaunchRedirect clears the flag so the same intent does not redirect twice.
        if (getIntent() != null &&
                getIntent().getExtras() != null &&
                getIntent().getBooleanExtra("require_redirect", false)) {
            scheduleLaunchRedirect();
        }

        // Collection, settings, update check and pluggable data load off the main thread;
        // collection is stopped again in finish.
        AppExecutor.getLightWeightIoExecutor().execute(this::initBackgroundTasks);
        AppExecutor.getLightWeightIoExecutor().execute(this::clearExoCache);
        // These video preferences are reset on every creation of this screen, not only on first
        // launch.
        SPUtils.setBoolean("top_video_voice", true);
        SPUtils.setBoolean("non_wifi_tips", true);
        SPUtils.setString("top_video_schedule", "");
    }

    /**
     * Runs 2000 ms after a first launch; the launch type is read in onCreate, before the delay.
     */
    private void initActivation(LaunchType launchType) {
        if (!isFinishing()) {
            LogUtils.logLaunch(launchType);
            ActivationHelper.sendActivation();
            SimulatorGameManager.init();
        }
    }

    private void openCrashFeedback() {
        Intent intent = SuggestionActivity.createIntentWithHideHint(this, SuggestType.crash, "APP闪退：");
        // Request code 100 lets onActivityResult tell a return from this feedback screen apart
        // from other results.
        startActivityForResult(intent, 100);
        MtaHelper.trackEventWithDeviceInfo("闪退弹窗", "玩家操作", "点击反馈");
    }

    private static void logCrashDialogClose() {
        MtaHelper.trackEventWithDeviceInfo("闪退弹窗", "玩家操作", "点击关闭");
    }

    private void switchToVideo() {
        mainFragment.selectTab(2);
    }

    private void initBackgroundTasks() {
        DataCollectionManager.getInstance(getApplicationContext()).startCollection();
        Config.refreshSettings();
        UpdateManager.create(this).checkUpdate(true, null);
        PlatformUtils.getInstance(getApplicationContext());
        HomePluggableHelper.refreshPluggableData();
    }

    /**
     * Deletes the "exo" folder under the app cache with all its contents; any failure is only
     * printed, so startup goes on.
     */
    private void clearExoCache() {
        try {
            String path = getCacheDir().getAbsolutePath() + File.separator + "exo";
            FileUtils.deleteRecursively(new File(path));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // "current_page" defaults to -1 here, so a bundle without it posts no tab switch.
        if (savedInstanceState != null) {
            int page = savedInstanceState.getInt("current_page", -1);
            if (page >= 0) {
                EventBus.getDefault().post(new EBSkip("MainActivity", page));

                // Page 2 also turns off the light status bar style when it is restored.
                if (page == 2) {
                    DisplayUtils.setLightStatusBar(this, false);
                }
            }
        }
    }

    @Override
    protected boolean showToolbar() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the crash-feedback request (100) returning result code 11 counts as a successful
        // report.
        if (requestCode == 100 && resultCode == 11) {
            showFeedbackSuccessDialog();
        }
    }

    private void showFeedbackSuccessDialog() {
        String msg = "您也可以联系客服进一步描述闪退的情况，如果您反馈的是新问题，即有机会获得" + "<font color='#FF0000'>" + "红包奖励" + "</font>";
        // The red part of the message comes from the font tag, which Html.fromHtml turns into
        // styled text.
        DialogUtils.showAlertDialog(this, "反馈成功", Html.fromHtml(msg), "联系客服", "暂不", this::openQqChat, null);
    }

    private void openQqChat() {
        // Falls back to a toast when ShareUtils.isQQInstalled reports the app missing, instead of
        // attempting the conversation jump.
        if (ShareUtils.isQQInstalled(this)) {
            DirectUtils.directToQqConversation(this, null);
        } else {
            showToast("本机未安装QQ应用");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A null token removes every pending callback, so delayed redirects, tab switches and
        // installs never run on a destroyed activity.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutId() {
        return com.steam.app.R.layout.layout_wrapper_activity;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MainActivity in the
        // task, so this screen comes back to the top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private void scheduleLaunchRedirect() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Setting the extra to false means a later check of the same intent, as in
            // onNewIntent, does not schedule a second redirect.
            getIntent().putExtra("require_redirect", false);
        }

        // The redirect runs 500 ms later on the main handler, so onDestroy can still cancel it.
        mainHandler.postDelayed(this::handleLaunchExtras, 500);
    }

    /**
     * Reads the "to" extra from the launch intent: a name that ClassUtils resolves to a class
     * opens that screen, and otherwise the value is matched against fixed keys. Any "position"
     * extra is then sent as a tab switch.
     */
    private void handleLaunchExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String to = bundle.getString("to");
            if (!TextUtils.isEmpty(to)) {
                Class<?> clazz = ClassUtils.getClassByName(to);
                if (clazz != null) {
                    String entrance = bundle.getString("entrance");
                    // An entrance must already be wrapped in parentheses to be kept; for example
                    // "(push)" stays, while null, "" or "push" become the plugin-jump label.
                    if (TextUtils.isEmpty(entrance) || !entrance.startsWith("(") || !entrance.endsWith(")")) {
                        bundle.putString("entrance", "(插件跳转)");
                    }
                    if (bundle.getString("packageName") != null) {
                        // A package name in the extras makes the target open at index 1.
                        bundle.putInt("index", 1);
                    }
                    // NormalFragment subclasses cannot be started as activities, so they are
                    // hosted by NormalActivity; other classes are started for a result, and the
                    // result callback opens the "next_to" bundle.
                    if (NormalFragment.class.isAssignableFrom(clazz)) {
                        NormalActivity.startFragment(this, clazz, bundle);
                    } else {
                        Intent intent = new Intent(this, clazz);
                        intent.putExtras(bundle);

                        AvoidOnResultManager.Companion.getInstance(this).startForResult(intent, this::openNextEntrance);
                    }
                } else {
                    switch (to) {
                        case "market_details":
                            redirectToGameDetail(bundle.getString("data"));
                            break;
                        case "qq":
                            DirectUtils.directToQqConversation(this, bundle.getString("data"));
                            break;
                        case "web":
                            String url;
                            // A missing "data" extra becomes an empty URL.
                            if (bundle.getString("data") == null) {
                                url = "";
                            } else {
                                url = bundle.getString("data");
                            }

                            // Only type "internal" opens the in-app web view; any other or missing
                            // type goes to the external browser.
                            if ("internal".equals(bundle.getString("type"))) {
                                DirectUtils.directToWebView(this, url, "(浏览器)");
                            } else {
                                DirectUtils.directToExternalBrowser(this, url);
                            }
                            break;
                        case "qqgroup":
                            DirectUtils.directToQqGroup(this, bundle.getString("data"));
                            break;
                        case "launch_simulator_game":
                            // The game is read from the activity's own intent extra "game" as
                            // JSON, not from "data".
                            String gameStr = getIntent().getStringExtra("game");
                            GameEntity game = GsonUtils.getGson().fromJson(gameStr, new TypeToken<GameEntity>() {
                            }.getType());
                            // Only the first APK entry's URL is used to find the matching
                            // simulator download.
                            String link = game.getApk().get(0).getUrl();
                            DownloadEntity entity = SimulatorGameManager.findDownloadEntityByUrl(link);
                            if (entity != null) {
                                // When the downloaded file is gone the method returns with a
                                // toast, which also skips the "position" tab switch at the end.
                                if (!new File(entity.getPath()).exists()) {
                                    ToastUtils.INSTANCE.showToast("文件已被删除，无法启动");
                                    return;
                                }
                                SimulatorGameManager.launchSimulatorGame(entity, game);
                            }
                            break;
                    }
                }
            }

            Utils.log(bundle);
            if (bundle.getInt("position") != -1) {
                Utils.log("abc");
                EventBus.getDefault().post(new EBSkip("MainActivity", bundle.getInt("position")));
            }
        }
    }

    /**
     * Result callback for screens opened from a launch redirect; the request code and result data
     * are not read, and it only follows a "next_to" bundle if the launch intent has one.
     */
    private void openNextEntrance(int requestCode, Intent data) {
        Bundle bundle = getIntent().getBundleExtra("next_to");
        if (bundle != null) {
            EntranceUtils.jumpActivity(this, bundle);
        }
    }

    /**
     * Asks the server to resolve the raw "data" value to a game, then opens that game's detail
     * page on the UI scheduler.
     */
    private void redirectToGameDetail(String data) {
        RetrofitManager.getInstance(this)
                .getApi()
                .redirectGameDetail(data)
                .compose(ExtensionsKt.applyUiScheduler())
                .subscribe(new BiResponse<JsonObject>() {

                    @Override
                    public void onSuccess(JsonObject data) {
                        handleRedirect(data);
                    }

                    public void handleRedirect(JsonObject data) {
                        // Reads "game_id" as a string from the server's JSON reply and opens its
                        // detail page with position 0.
                        String gameId = data.get("game_id").getAsString();
                        DirectUtils.directToGameDetail(MainActivity.this, gameId, 0, "应用跳转");
                    }

                    @Override
                    public void onFailure(Exception e) throws IOException {
                        super.onFailure(e);
                    }
                });
    }

    private void showLoginNotification() {
        // The login notification hint is shown only to a user who is already logged in.
        if (UserManager.getInstance().isLoggedIn()) {
            NotificationHelper.showNotificationHintDialog(NotificationUgc.LOGIN, null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first KEYCODE_BACK event is handled; auto-repeat events from a held key go
        // straight to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // The fragment gets the back press first; exit and install prompts run only if it did
            // not consume it.
            boolean consumed = mainFragment.onBackPressed();
            if (!consumed) {
                DownloadEntity apk = null;
                for (DownloadEntity entity : DownloadManager.getInstance(getApplicationContext()).getAllDownloadEntities()) {
                    // A candidate is a finished download whose package is not installed (or, for a
                    // pluggable entry, whose plugin is not installed) and which
                    // shouldSkipInstallHint does not exclude; the newest updateTime wins.
                    if (entity.getStatus().equals(DownloadStatus.done) &&
                            (!PackageUtils.isInstalled(getApplicationContext(), entity.getPackageName()) || (entity.isPluggable() && !PackageUtils.isPluginInstalled(getApplicationContext(), entity.getPackageName()))) &&
                            !ExtensionsKt.shouldSkipInstallHint(entity) &&
                            (apk == null || entity.getUpdateTime() > apk.getUpdateTime())) {
                        apk = entity;
                    }
                }
                if (apk != null) {
                    String msg;
                    if (apk.isPluggable()) {
                        String version = PlatformUtils.getInstance(getApplicationContext()).getPlatformName(apk.getPlatform());
                        msg = "《" + apk.getName() + "-" + version + "》已下载完但还未安装，是否立即安装？";
                    } else {
                        msg = "《" + apk.getName() + "》已下载完但还未安装，是否立即安装？";
                    }
                    // Copied to an effectively final local because the dialog lambda cannot
                    // capture the reassigned apk variable.
                    DownloadEntity pendingApk = apk;
                    // Returning true keeps the activity open while the dialog decides between
                    // installing and finishing.
                    DialogUtils.showAlertDialog(this, "提示", msg, "立即安装", "直接退出", () -> installAfterDelay(pendingApk), MainActivity.this::finish);
                    return true;
                } else {
                    // 一秒内连续按两次返回键才退出
                    System.arraycopy(backPressTimes, 1, backPressTimes, 0, backPressTimes.length - 1);
                    backPressTimes[backPressTimes.length - 1] = SystemClock.uptimeMillis();
                    // Example: a press at 5000 ms leaves [0, 5000] and 0 < 4000 shows the toast; a
                    // press at 5600 ms leaves [5000, 5600] and 5000 is not below 4600, so the
                    // activity finishes.
                    if (backPressTimes[0] < SystemClock.uptimeMillis() - 1000) {
                        showToast("再按一次就退出星游盒子了哦");
                        return true;
                    } else {
                        finish();
                    }
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void installAfterDelay(DownloadEntity apk) {
        // Installing waits 200 ms after the dialog button, and the install is dropped if the
        // activity is destroyed first.
        mainHandler.postDelayed(() -> installDownloadedPackage(apk), 200);
    }

    private void installDownloadedPackage(DownloadEntity entity) {
        PackageInstaller.install(this, entity);
    }

    @Override
    public void finish() {
        // Stops the collection started in initBackgroundTasks before the activity finishes.
        DataCollectionManager.getInstance(getApplicationContext()).stopCollection();
        super.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The page is stored under "current_page" for onRestoreInstanceState and under "index",
        // which onCreate hands to the fragment as arguments on recreation.
        outState.putInt("current_page", mainFragment.getCurrentPage());
        if (mainFragment != null) {
            outState.putInt("index", mainFragment.getCurrentPage());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats onCreate's extra handling for a reused instance, but the tab switches happen at
        // once instead of after 800 ms.
        if (getIntent() != null &&
                getIntent().getExtras() != null &&
                getIntent().getBooleanExtra("require_redirect", false)) {
            scheduleLaunchRedirect();
        }
        if (getIntent().getBooleanExtra("switch_to_community", false)) {
            switchToCommunity();
        }
        if (getIntent().getBooleanExtra("switch_to_video", false)) {
            mainFragment.selectTab(2);
        }
    }

    private void switchToCommunity() {
        // Clearing the flag on the intent stops the same intent from switching tabs again if its
        // extras are checked later.
        getIntent().putExtra("switch_to_community", false);
        Log.e("Switch", "true");
        EventBus.getDefault().post(new EBSkip("MainActivity", 3));
        // Sent after the tab switch so the page now shown is asked to reload.
        EventBus.getDefault().post(new EBReuse("EB_RETRY_PAGE"));
    }

    // 检测旧用户历史数据，如果判断id已存在则启示弹窗，建议前往登录
    private void checkOldUserDevice() {
        // The uppercase device info is sent as a JSON body; a non-empty "device_id" in the reply
        // means the server already knows this device.
        String device = DeviceUtils.getUpperCaseDeviceInfo(this).toString();
        MediaType jsonMediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(jsonMediaType, device);
        RetrofitManager.getInstance(this).getApi().checkDevice(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<ResponseBody>() {

                    @Override
                    public void onResponse(ResponseBody response) {
                        handleDeviceCheck(response);
                    }

                    public void handleDeviceCheck(ResponseBody response) {
                        // Any failure to read or parse the body, or a missing "device_id", is
                        // printed and ignored, so no dialog shows.
                        super.onResponse(response);
                        try {
                            String resp = response.string();
                            JSONObject jsonObject = new JSONObject(resp);
                            String id = jsonObject.getString("device_id");
                            if (!TextUtils.isEmpty(id)) {
                                showSyncDialog(id);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showSyncDialog(String id) {
        // The id is saved before the dialog shows, so it stays stored even if the user declines to
        // log in.
        preferences.edit().putString("syncDeviceID", id).apply();
        DialogUtils.showAlertDialog(this, "数据同步提醒", "系统检测到你是星游盒子的老用户，为了避免数据丢失，请尽快登录", "前往登录", "残忍拒绝", new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirming switches to page 4; declining only closes the dialog.
                EventBus.getDefault().post(new EBSkip("MainActivity", 4));
            }
        }, null);
    }

    private void startApkScan() {
        AppExecutor.getLightWeightIoExecutor().execute(this::scanApkEntries);
    }

    /**
     * Scans the entries of this app's own installed APK for bundled jump data, off the main
     * thread. A "gh_assist" entry opens the download page and stops the scan; ".json" and ".dat"
     * jump files act and the scan continues.
     */
    private void scanApkEntries() {
        String sourceDir = getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> enu = zipFile.entries();
            while (enu.hasMoreElements()) {
                ZipEntry zipElement = enu.nextElement();
                String fileName = zipElement.getName();
                if (fileName.contains("gh_assist")) {
                    // 游戏插件
                    startActivity(DownloadManagerActivity.getDownloadPageIntent(this, fileName.substring(fileName.lastIndexOf("_") + 1), 1, "(游戏插件)"));
                    // Returning here still runs the finally block, so the zip file is closed.
                    return;
                } else if (fileName.contains("halo_skip.json")) {
                    InputStream ais = zipFile.getInputStream(zipElement);
                    if (ais != null) {
                        InnerMetaInfoEntity metaInfoEntity = new Gson().fromJson(new BufferedReader(new InputStreamReader(ais)),
                                InnerMetaInfoEntity.class);
                        if (metaInfoEntity != null) {
                            // A "community" type saves the community on UserManager and switches
                            // tabs on the UI thread because this scan runs on a background
                            // executor; other types go to directToLinkPage.
                            if ("community".equals(metaInfoEntity.getType())) {
                                UserManager.getInstance().setCommunity(new CommunityEntity(metaInfoEntity.getLink(), metaInfoEntity.getText()));
                                runOnUiThread(this::switchToDiscoveryTab);
                            } else {
                                DirectUtils.directToLinkPage(this, metaInfoEntity.getType(), metaInfoEntity.getLink(), metaInfoEntity.getText(), "plugin", "特定包启动跳转");
                            }
                        }
                    }
                } else if (fileName.contains("halo_skip.dat")) {
                    InputStream bis = zipFile.getInputStream(zipElement);
                    if (bis != null) {
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bis));
                        String line = "";
                        String jsonString = "";
                        while ((line = bufferedReader.readLine()) != null) {
                            // Lines are joined with no separator, so line breaks in the file are
                            // lost before the URL handler sees the text.
                            jsonString += line;
                        }
                        if (!TextUtils.isEmpty(jsonString)) {
                            DefaultUrlHandler.interceptUrl(this, jsonString, "(特定包启动跳转)");
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The APK zip is closed whether the scan finished, returned early or failed.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void switchToDiscoveryTab() {
        mainFragment.selectTab(3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBNetworkState state) {
        // Only a connection coming back triggers work: settings are fetched if none were loaded,
        // and package data refreshes if it is empty.
        if (state.isNetworkConnected()) {
            if (Config.getSettings() == null) {
                Config.refreshSettings();
            }

            packageViewModel.refreshIfEmpty();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBReuse reuse) {
        // A login or logout change rebuilds the shared meta data.
        if (reuse.getType().equals("login_tag") || reuse.getType().equals("logout_tag")) {
            MetaUtil.INSTANCE.initMeta();
        }
    }

    public static void launchWithPage(Context context, int page) {
        Activity activity = AppManager.getInstance().findActivity(MainActivity.class);
        // Activity.isDestroyed exists only from API 17, so older devices always take the delayed
        // path; otherwise the delay is used when no live MainActivity is found.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || activity == null || activity.isDestroyed()) {
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread 300 ms later, after startActivity
                    // below has been called.
                    EventBus.getDefault().post(new EBSkip("MainActivity", page));
                }
            }, 300);
        } else {
            EventBus.getDefault().post(new EBSkip("MainActivity", page));
        }

        // Always runs after the event is posted or scheduled, so the page switch and bringing this
        // screen forward happen together.
        context.startActivity(MainActivity.createIntent(context));
    }
}
