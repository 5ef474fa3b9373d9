package com.gh.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.core.content.FileProvider;

import com.fenrovio.assistant.HaloApp;
import com.gh.base.CurrentActivityHolder;
import com.gh.common.util.PackageUtils;
import com.gh.common.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apistandin.ApiStandIn;
import okio.Okio;

/**
 * Base of the tests that run the app: the API stand-in answers on this machine for the whole run,
 * and the app's API hosts point at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final ApiStandIn API = startApi();

    private static ApiStandIn startApi() {
        // a device's runtime sets the HTTP user agent, which the app's requests carry
        if (System.getProperty("http.agent") == null) {
            System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15; Robolectric)");
        }
        ApiStandIn api = new ApiStandIn();
        try {
            System.setProperty(Injection.API_HOST_PROPERTY, api.start());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return api;
    }

    /**
     * The app's singletons that keep the application they were made with: on a device each start
     * is a new process; here the next test's application gets its own.
     */
    private static final String[] SINGLETONS = {
            "com.gh.gamecenter.user.UserRepository", "com.gh.gamecenter.retrofit.RetrofitManager",
            "com.gh.gamecenter.manager.UserManager", "com.gh.gamecenter.manager.VisitManager",
            "com.gh.gamecenter.manager.DataCollectionManager", "com.gh.gamecenter.room.AppDatabase",
            "com.gh.download.DownloadManager", "com.gh.gid.GidHelper", "com.gh.common.util.InstallUtils",
            "com.gh.common.util.PlatformUtils", "com.gh.common.util.TagUtils", "com.gh.common.util.ShareUtils",
            "com.gh.common.util.MessageShareUtils", "com.fenvifen.download.HttpDnsManager",
            "com.fenvifen.download.DownloadStatusManager", "com.fenvifen.download.DownloadDao",
            "com.fenvifen.utils.AppManager", "com.fenvifen.utils.RuntimeUtils"};

    /** Runs what the last step posted (a click's re-enabling among it), then ends the app's "process". */
    @After
    public void runPosted() throws ReflectiveOperationException {
        shadowOf(Looper.getMainLooper()).idle();
        CurrentActivityHolder.getActivities().clear();
        for (String name : SINGLETONS) {
            Class<?> type = Class.forName(name);
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type && Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // the file provider keeps the folders of the first application it served
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Puts the app where a user is after the first start: consent given (as the splash records
     * it) and the services that wait for it started, as SplashScreenActivity does.
     */
    protected static void pastFirstStart() {
        SPUtils.setBoolean("brand_new_user", false);
        PreferenceManager.getDefaultSharedPreferences(HaloApp.getInstance()).edit()
                .putBoolean("isNewFirstLaunchV" + PackageUtils.getVersionName(), false).apply();
        HaloApp.getInstance().postInit();
    }

    /**
     * Runs the main looper until the condition holds: the app's requests run on background
     * threads and post their results to the main thread.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame passes on the app's clock too
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app to post a body holding these words to the path, and gives that body. */
    protected static JsonObject postedWith(String path, String words) {
        waitFor("a post to " + path, () -> API.posted(path).stream().anyMatch(p -> p.body.contains(words)));
        return API.posted(path).stream().filter(p -> p.body.contains(words)).findFirst().get().json().getAsJsonObject();
    }

    /** The bytes that an address the app was given serves. */
    protected static byte[] served(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return Okio.buffer(Okio.source(in)).readByteArray();
        }
    }
}
