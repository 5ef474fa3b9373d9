/*
 * Application subclass that brings up app-wide services in two phases. onCreate sets the static
 * instance, the image and video player factories, the crash handler and the distribution channel.
 * It then starts the core services only when canRunServices allows; otherwise postInit starts them
 * later. initCoreServices is guarded by the initialized flag. It registers managers, statistics,
 * broadcast receivers, a process lifecycle observer and the RxJava error handler, and hands cache
 * warm-up to a background executor. A static map holds temporary objects shared across the
 * process.
 */
package com.fenrovio.assistant;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.gh.base.AppUncaughtHandler;
import com.gh.base.GHActivityLifecycleCallbacksImpl;
import com.gh.common.AppExecutor;
import com.gh.common.FixedRateJobHelper;
import com.gh.common.exposure.ExposureManager;
import com.gh.common.loghub.LoghubUtils;
import com.gh.common.util.DataUtils;
import com.gh.common.util.DeviceUtils;
import com.gh.common.util.DownloadObserver;
import com.gh.common.util.HomeBottomBarHelper;
import com.gh.common.util.PackageHelper;
import com.gh.common.util.PackageUtils;
import com.gh.common.util.SPUtils;
import com.gh.common.util.TimestampUtils;
import com.gh.common.videolog.VideoRecordUtils;
import com.gh.gamecenter.Injection;
import com.gh.gamecenter.entity.SubjectRecommendEntity;
import com.gh.gamecenter.packagehelper.PackageRepository;
import com.gh.gamecenter.receiver.ActivitySkipReceiver;
import com.gh.gamecenter.receiver.DownloadReceiver;
import com.gh.gamecenter.receiver.InstallAndUninstallReceiver;
import com.gh.gamecenter.receiver.InstallReceiver;
import com.gh.gamecenter.receiver.NetworkStateReceiver;
import com.gh.gamecenter.user.UserRepository;
import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.fresco.FrescoImageLoader;
import com.leon.channel.helper.ChannelReaderUtil;
import com.fenvifen.download.HttpDnsManager;
import com.fenvifen.utils.Utils;
import com.llew.huawei.verifier.LoadedApkHuaWei;
import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.squareup.picasso.Picasso;

import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Method;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager;

public class HaloApp extends Application {

    /**
     * Set in onCreate only after Injection.appInit succeeds, so getInstance returns null before
     * that point or when appInit refused.
     */
    private static HaloApp instance;
    private String channel, oaid = "";
    private String userAgent;
    private String gid;
    /**
     * Set only at the end of initCoreServices. If a step throws partway, it stays false and a
     * later call starts over from the first step.
     */
    private boolean initialized = false;

    /**
     * Process-wide map; entries stay until removed by key, since nothing in this class clears it.
     */
    private static ArrayMap<String, Object> sharedCache = new ArrayMap<>();

    // 存储临时变量缓存
    public static void putCache(String key, Object value) {
        sharedCache.put(key, value);
    }

    // 获取或者删除缓存
    public static Object getOrRemoveCache(String key, boolean remove) {
        // ArrayMap accepts null values, so a null result can't tell a missing key from a stored
        // null; with remove true the entry is gone afterwards.
        if (remove) {
            return sharedCache.remove(key);
        } else {
            return sharedCache.get(key);
        }
    }

    // 删除缓存
    public static void removeCache(String key) {
        sharedCache.remove(key);
    }

    public long memoryLimit = 0;

    public boolean isFirstLaunch = false;

    public boolean isInForeground = false;

    public int startCount = 0;

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGid() {
        return gid;
    }

    public synchronized static HaloApp getInstance() {
        return instance;
    }

    public String getChannel() {
        return channel;
    }

    public String getOaid() {
        return oaid;
    }

    public String getUserAgent() {
        // The user agent is derived lazily and cached after the first non-empty value.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = DeviceUtils.getUserAgent();
        }
        return userAgent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // When appInit returns false, onCreate stops here: instance and channel stay unset and no
        // services or lifecycle callbacks are registered.
        if (!Injection.appInit(this)) {
            return;
        }

        // Set before any service starts, because initGdt reads the channel back through
        // getInstance().
        instance = this;

        memoryLimit = DeviceUtils.getTotalMemoryMb(this);

        BigImageViewer.initialize(FrescoImageLoader.with(this));

        PlayerFactory.setPlayManager(Exo2PlayerManager.class);

        CacheFactory.setCacheManager(ExoPlayerCacheManager.class);

        // 全局异常捕获：保存崩溃日志、上报并重启应用
        Thread.setDefaultUncaughtExceptionHandler(new AppUncaughtHandler(this));

        channel = ChannelReaderUtil.getChannel(this);
        // A null, empty or whitespace-only channel, e.g. "  ", which trims to empty, falls back to
        // the test channel that isTestSetting and showCrashToast check.
        if (channel == null || TextUtils.isEmpty(channel.trim())) {
            channel = "GH_TEST";
        }

        // 老用户或已同意隐私声明时才初始化各项服务
        if (canRunServices(this)) {
            initHttpDns();
            initCoreServices();
        }

        // Registered on every start that passes appInit, whether or not the core services ran.
        registerActivityLifecycleCallbacks(new GHActivityLifecycleCallbacksImpl());
    }

    public void initCoreServices() {
        if (initialized) {
            return;
        }

        // Managers come first, then statistics and the reflective init, then the timer,
        // repositories and receivers; the background preload is queued only after all of these.
        initManagers();
        initServices();
        FixedRateJobHelper.startTimer();
        PackageRepository.initData();
        UserRepository.getInstance(this).observeUserInfo();
        registerDownloadReceivers();
        registerPackageReceiver();
        registerNetworkReceiver();

        placeholderInit();
        scheduleBackgroundTasks();
        // Added only once services run, so it isn't registered while they are held back.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ProcessorLifeCycleOwner());

        // Errors RxJava can't deliver to a subscriber come here instead of the thread's
        // uncaught-exception handler; outside the test channel they are dropped silently.
        RxJavaPlugins.setErrorHandler(this::showCrashToast);

        initialized = true;
    }

    private void showCrashToast(Throwable throwable) throws Exception {
        if ("GH_TEST".equals(channel)) {
            Utils.toast(this, "当前页面未捕获的异常:" + throwable.toString());
        }
    }

    private void initHttpDns() {
        HttpDnsManager.init(this);
    }

    private void initServices() {

        initHttpDns();
        DataUtils.initStatistics(this, channel);

        initGdt();
    }

    /**
     * Looks the helper up by name, so a missing class or a failed init is caught and printed and
     * start-up goes on. The target is static, so it is invoked with a null receiver.
     */
    private void initGdt() {
        try {
            Class gdtHelper = Class.forName("com.gh.gamecenter.GdtHelper");
            Method m = gdtHelper.getMethod("init", Application.class, String.class);
            m.invoke(null, getApp(), getInstance().getChannel());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initManagers() {
        ExposureManager.init();
        LoghubUtils.init(this);
        VideoRecordUtils.init(this);
    }

    private void registerDownloadReceivers() {
        DownloadReceiver downloadReceiver = new DownloadReceiver();
        IntentFilter downloadIntentFilter = new IntentFilter();
        // Custom actions go through registerInternalReceiver so that, on newer Android, broadcasts
        // from other apps don't reach these receivers.
        downloadIntentFilter.addAction("com.gh.gamecenter.DOWNLOAD");
        registerInternalReceiver(downloadReceiver, downloadIntentFilter);

        InstallReceiver installReceiver = new InstallReceiver();
        IntentFilter installIntentFilter = new IntentFilter();
        installIntentFilter.addAction("com.gh.gamecenter.INSTALL");
        registerInternalReceiver(installReceiver, installIntentFilter);

        ActivitySkipReceiver activitySkipReceiver = new ActivitySkipReceiver();
        IntentFilter activitySkipIntentFilter = new IntentFilter();
        activitySkipIntentFilter.addAction("com.gh.gamecenter.ACTIVITYSKIP");
        registerInternalReceiver(activitySkipReceiver, activitySkipIntentFilter);
    }

    private void registerInternalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // On API 33 and up the receiver is marked not exported; older versions have no such flag
        // and use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    private void registerPackageReceiver() {
        InstallAndUninstallReceiver installAndUninstallReceiver = new InstallAndUninstallReceiver();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        myIntentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        myIntentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI as their data, so without this scheme the filter
        // would match none of them.
        myIntentFilter.addDataScheme("package");
        registerReceiver(installAndUninstallReceiver, myIntentFilter);
    }

    private void registerNetworkReceiver() {
        NetworkStateReceiver networkStateReceiver = new NetworkStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkStateReceiver, filter);
    }

    private void scheduleBackgroundTasks() {
        // Runs the preload on the lightweight IO executor, so initCoreServices returns without
        // waiting for it.
        AppExecutor.getLightWeightIoExecutor().execute(this::preloadBackgroundData);
    }

    private void preloadBackgroundData() {
        TimestampUtils.init();
        DownloadObserver.initObserver();
        PackageHelper.initList();
        PackageHelper.initPackageState();
        LoadedApkHuaWei.hookHuaWeiVerifier(this);

        // Each non-empty bottom-bar icon URL is fetched into Picasso's cache with no target, so
        // later loads of the same URL can come from cache.
        SubjectRecommendEntity entity = HomeBottomBarHelper.getHomeBottomBar();
        if (!TextUtils.isEmpty(entity.getIconSelect())) {
            Picasso.with(this).load(Uri.parse(entity.getIconSelect())).fetch();
        }

        if (!TextUtils.isEmpty(entity.getIconUnselect())) {
            Picasso.with(this).load(Uri.parse(entity.getIconUnselect())).fetch();
        }

    }

    public static boolean canRunServices(Context context) {
        // True when any one of three conditions holds: this version's first-launch flag was
        // already cleared, the user isn't brand new, or the privacy statement was accepted. On a
        // fresh install both launch flags default to true and acceptance defaults to false, so the
        // result is false and services wait for postInit. The launch key includes the version
        // name, so each new version starts with that flag unset.
        return !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isNewFirstLaunchV" + PackageUtils.getVersionName(), true) || !SPUtils.getBoolean(context, "brand_new_user", true) || SPUtils.getBoolean(context, "has_user_accepted_privacy_statement", false);
    }

    private void placeholderInit() {

    }

    public Application getApp() {
        return this;
    }

    /**
     * The application itself, for callers that need an Application or an app-wide Context.
     */
    public Application getApplication() {
        return this;
    }

    /**
     * True on the test channel, which the channel falls back to when none is packaged.
     */
    public boolean isTestSetting() {
        return "GH_TEST".equals(channel);
    }

    /**
     * Called once the user may use the app, for example after accepting the privacy statement on
     * the splash screen: starts the core services that onCreate held back. Calling it again does
     * nothing.
     */
    public void postInit() {
        initCoreServices();
    }

}
