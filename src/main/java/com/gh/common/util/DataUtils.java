/*
 * Sets up crash reporting and analytics, and turns app events into Tencent MTA custom events
 * through static helpers. initStatistics must run first. It starts Sentry, tags its scope with the
 * channel and the current gid, and then configures and starts MTA. initGid later supplies the
 * device gid, stores it and refreshes data that depends on it. The game launch, update and
 * download trackers build property maps and pass them through trackCustomEvent, which flattens
 * them into Properties for StatService.
 */
package com.gh.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.gh.common.exposure.meta.MetaUtil;
import com.gh.gid.GidCallback;
import com.gh.gid.GidHelper;
import com.gh.gamecenter.packagehelper.PackageRepository;
import com.fenrovio.assistant.HaloApp;
import com.fenvifen.utils.Utils;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatCrashReporter;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;

import io.sentry.android.core.SentryAndroid;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.core.Scope;
import io.sentry.core.Sentry;
import io.sentry.core.SentryEvent;
import io.sentry.core.protocol.User;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class DataUtils {

    public static void initStatistics(Application app, final String channel) {
        // Sentry is initialised before its scope is configured, so the user and tags set next
        // attach to the SDK that was just started.
        SentryAndroid.init(app, options -> configureSentry(options));

        Sentry.configureScope(scope -> configureSentryScope(channel, scope));

        try {
            // MTA's own exception capture and its Java crash handler are switched off, which
            // leaves crash reporting to the Sentry setup above.
            StatConfig.setAutoExceptionCaught(false);
            StatCrashReporter.getStatCrashReporter(app).setJavaCrashHandlerStatus(false);
            StatConfig.setDebugEnable(false);

            // The send strategy depends on the application's channel, not the channel argument.
            // The test channel sends each event at once, and every other channel batches events
            // every 5 minutes.
            if ("GH_TEST".equals(HaloApp.getInstance().getChannel())) {
                StatConfig.setStatSendStrategy(StatReportStrategy.INSTANT);
            } else {
                StatConfig.setStatSendStrategy(StatReportStrategy.PERIOD);
                StatConfig.setSendPeriodMinutes(5);
            }

            StatConfig.setTLinkStatus(true);
            StatConfig.init(app);
            StatConfig.setInstallChannel(channel);
            StatConfig.setAntoActivityLifecycleStat(true);
            StatConfig.setAppVersion(PackageUtils.getVersionName());
            // The service starts only after channel, lifecycle tracking and version are
            // configured. If this block throws MtaSDkException, the stack trace is printed and
            // initStatistics returns normally with Sentry already running.
            StatService.startStatService(app, "YOUR_MTA_APP_KEY", "3.4.7");
            StatService.registerActivityLifecycleCallbacks(app);
        } catch (MtaSDkException e) {
            // MTA初始化失败
            e.printStackTrace();
        }
    }

    private static void configureSentry(SentryAndroidOptions options) {
        options.setDebug(false);
        options.setEnableSessionTracking(true);
        options.setEnvironment("publish");
        options.setDsn("https://YOUR_SENTRY_KEY@sentry.example/22");
        // Every event passes through filterSentryEvent before it is sent; that method returns the
        // event as given, so no event is dropped.
        options.setBeforeSend((event, hint) -> filterSentryEvent(event, hint));
    }

    private static SentryEvent filterSentryEvent(SentryEvent event, Object hint) {
        return event;
    }

    private static void configureSentryScope(String channel, Scope scope) {
        User user = new User();
        // The gid doubles as the Sentry user id; it may still be empty when set here,
        // since initGid updates it later.
        user.setId(HaloApp.getInstance().getGid());
        scope.setUser(user);
        scope.setTag("alias", "正式版4.5.2");
        // The channel tag lets Sentry events be grouped by the same channel that is set as the MTA
        // install channel in initStatistics.
        scope.setTag("channel", channel);
    }

    /**
     * The context is ignored; the event name and the alternating key/value strings go straight to
     * MtaHelper.
     */
    public static void trackEvent(Context context, String eventName, String... pairs) {
        MtaHelper.trackEvent(eventName, pairs);
    }

    /**
     * 初始化 Gid
     */
    public static void initGid() {
        // Registers one callback with GidHelper. On success, the gid is saved under the
        // "deviceKey" default preference and in HaloApp, and data that depends on it is refreshed;
        // on failure, only an MTA event with device info is sent.
        GidHelper.getInstance().registerGidCallback(HaloApp.getInstance().getApp(), new GidCallback() {
            @Override
            public void onGidSuccess(String gid) {
                Utils.log("Gid", gid);
                PreferenceManager.getDefaultSharedPreferences(HaloApp.getInstance().getApp())
                        .edit()
                        .putString("deviceKey", gid)
                        .apply();
                // The old gid must be read before setGid overwrites it, or the
                // comparison below would always see them as equal.
                String oldGid = HaloApp.getInstance().getGid();
                HaloApp.getInstance().setGid(gid);
                // Dependent data is refreshed only when a non-empty gid differs from the previous
                // gid, so a repeated callback with the same gid does no extra work.
                if (!TextUtils.isEmpty(gid) && !gid.equals(oldGid)) {
                    GameSubstituteRepositoryHelper.refreshSubstituteGames();
                    PackageRepository.uploadInstalledApps();
                }
                // Meta is re-initialised on every success, even when the gid is unchanged or
                // empty.
                MetaUtil.INSTANCE.initMeta();
            }

            @Override
            public void onGidFailure(String cause) {
                // A failure leaves the stored preference and HaloApp's gid untouched; only the
                // cause is reported.
                MtaHelper.trackEventWithDeviceInfo("开发辅助", "GID 获取异常", cause);
            }
        });
    }

    /**
     * The key is both the MTA event id and the only property name. For example, ("share",
     * "wechat") sends event "share" with {share=wechat}.
     */
    public static void trackKVEvent(Context context, String key, String value) {
        Properties kv = new Properties();
        kv.setProperty(key, value);
        StatService.trackCustomKVEvent(context, key, kv);
    }


    /**
     * These two methods forward activity pause and resume to MTA page statistics, so they belong
     * in the matching lifecycle callbacks of the same activity.
     */
    public static void onPagePause(Activity activity) {
        StatService.onPause(activity);
    }

    public static void onPageResume(Activity activity) {
        StatService.onResume(activity);
    }

    /**
     * The game name becomes the event label, so launches can be grouped per game and then split by
     * version and page.
     */
    public static void trackGameLaunch(Context context, String name, String version, String location) {
        Map<String, Object> kv = new HashMap<>();
        kv.put("版本", version);
        kv.put("页面", location);
        trackCustomEvent(context, "游戏启动", name, kv);
    }

    public static void reportError(Context context, Throwable throwable) {
    }


    /**
     * Each value is turned into a string by appending it to "", so null becomes "null" and 3
     * becomes "3". Map entries are written after the label, so a map key "label" replaces it.
     */
    public static void trackCustomEvent(Context context, String name, String label, Map<String, Object> kv) {
        Properties properties = new Properties();
        properties.setProperty("label", label);
        for (String key : kv.keySet()) {
            properties.setProperty(key, kv.get(key) + "");
        }
        StatService.trackCustomKVEvent(context, name, properties);
    }

    /**
     * 发送带有时长的自定义事件
     *
     * @param context      Context
     * @param eventName    自定义事件名
     * @param duration     时长
     * @param propertyKVs  自定义事件的属性，键值对; eg: "Name1", "value1", "Name2", "value2"
     */
    public static void trackTimedEvent(Context context, String eventName, int duration, String... propertyKVs) {
        // Only odd indices are visited, each paired with the element before it. A trailing key
        // with no value is ignored, and pairs with an empty key or value are skipped. For example,
        // ("a","1","","2","b") yields {a=1}.
        Properties properties = new Properties();
        for (int i = 0; i < propertyKVs.length; i++) {
            if (i % 2 == 0) continue;
            String key = propertyKVs[i - 1];
            String value = propertyKVs[i];
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) continue;
            properties.setProperty(key, value);
        }

        // If no usable pair remains, no timed event is sent at all.
        if (properties.size() == 0) return;
        StatService.trackCustomKVTimeIntervalEvent(context, duration, eventName, properties);
    }

    public static void trackGameUpdate(Context context, String gameName, String title, String status) {
        Map<String, Object> log = new HashMap<>();
        log.put("版本", title);
        log.put("状态", status);
        trackCustomEvent(context, "游戏更新", gameName, log);
    }

    public static void trackGameDownload(Context context, String name, String platform, String location, String status, String type) {
        Map<String, Object> kv = new HashMap<>();

        // The platform code is converted once into a display name, which both events below use as
        // their version.
        String version = PlatformUtils.getInstance(HaloApp.getInstance().getApp()).getPlatformName(platform);

        kv.put("版本", version);
        kv.put("用户机型", Build.MODEL);
        kv.put("设备IMEI", MetaUtil.getImei());
        kv.put("网络状态", DeviceUtils.getNetworkType(HaloApp.getInstance().getApp()));
        kv.put("光环助手版本", "4.5.2");
        kv.put("位置", location);
        kv.put("类型", type);
        kv.put("厂商", Build.MANUFACTURER);
        kv.put("Android版本", Build.VERSION.RELEASE);
        trackCustomEvent(context, "游戏下载", name, kv);

        Map<String, Object> locationKv = new HashMap<>();
        locationKv.put("状态", status);
        locationKv.put("位置", location);
        // Start events get a "-开始" suffix on their version fields, so starts can be separated from
        // other statuses under the same keys. For example, name "X" and version "V" give 游戏分平台
        // "X-V-开始" when starting and "X-V" otherwise.
        if (status.equals("开始")) {
            locationKv.put("版本", version + "-开始");
            locationKv.put("游戏分平台", name + "-" + version + "-开始");
            locationKv.put("光环助手版本", "4.5.2-开始");
        } else {
            locationKv.put("版本", version);
            locationKv.put("游戏分平台", name + "-" + version);
            locationKv.put("光环助手版本", "4.5.2");
        }

        trackCustomEvent(context, "游戏下载位置", name, locationKv);
    }
}
