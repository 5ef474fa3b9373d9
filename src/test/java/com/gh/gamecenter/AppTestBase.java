package com.gh.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.fenrovio.assistant.HaloApp;
import com.gh.common.util.PackageUtils;
import com.gh.common.util.SPUtils;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import apistandin.ApiStandIn;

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

    /** Runs what the last step posted (a click's re-enabling among it), so the next test starts clean. */
    @After
    public void runPosted() {
        shadowOf(Looper.getMainLooper()).idle();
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
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
