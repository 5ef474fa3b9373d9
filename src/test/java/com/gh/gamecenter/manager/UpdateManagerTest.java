/*
 * Checks the About screen's update check against update answers put in the API store. setUp builds
 * a 4096-byte package and serves it at a unique URL. serveUpdate then stores an update entry whose
 * version code, relative to the installed one, decides between the update dialog and the two
 * "already latest" toasts. The download test confirms the dialog and polls the download directory,
 * passing queued commands along each time, until one package file holds exactly the served bytes.
 * The last test calls UpdateManager directly with a Handler to check that the ONCE_ONLY alert
 * policy answers only the first silent check.
 */
package com.gh.gamecenter.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.fenvifen.download.FileUtils;
import com.gh.common.util.PackageUtils;
import com.gh.download.Downloads;
import com.gh.gamecenter.AboutActivity;
import com.gh.gamecenter.AppTestBase;
import com.google.gson.JsonObject;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Settings → About → check for updates finds a newer version, downloads it from the server and keeps the package. */
public class UpdateManagerTest extends AppTestBase {

    private Application app;
    private Downloads downloads;
    /**
     * The package body served for download; its exact bytes are compared after the download.
     */
    private final byte[] apk = new byte[4096];
    /**
     * The URL returned by Downloads.serve for this test's package; every update entry points to
     * it.
     */
    private String url;

    @Before
    public void setUp() {
        pastFirstStart();
        app = RuntimeEnvironment.getApplication();
        downloads = new Downloads();
        for (int i = 0; i < apk.length; i++) {
            // Fills the package with the repeating byte values 0 to 250, so a truncated, shifted
            // or reordered download fails the byte-for-byte comparison.
            apk[i] = (byte) (i % 251);
        }
        // System.nanoTime() in the file name gives each test its own package name.
        url = Downloads.serve(API, "halo-update-" + System.nanoTime() + ".apk", apk);
    }

    /**
     * Stores the update answer for this app's package under its packages/…/update path. Pass the
     * installed version code plus one for a newer version, or the installed code itself for the
     * same version. The version is always "9.9" and force is always false.
     */
    private void serveUpdate(int versionCode, String alert) {
        JsonObject update = new JsonObject();
        update.addProperty("version", "9.9");
        update.addProperty("version_code", versionCode);
        update.addProperty("url", url);
        update.addProperty("size", "4KB");
        update.addProperty("content", "fixes");
        update.addProperty("alert", alert);
        update.addProperty("force", false);
        API.store().put("packages/" + PackageUtils.getAppPackageName() + "/update", update);
    }

    /**
     * Opens AboutActivity and taps the update row, which starts the check. Tests that want no
     * dialog or toast from a tap build the activity themselves.
     */
    private AboutActivity about() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                AboutActivity.getVersionUpdateIntent(app, false)).setup().get();
        about.findViewById(R.id.setting_rl_update).performClick();
        return about;
    }

    @Test
    public void newerVersionIsDownloadedFromTheServer() throws Exception {
        serveUpdate(PackageUtils.getVersionCode() + 1, "EVERY_TIME_OPEN");
        about();
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
        Dialog hint = ShadowDialog.getLatestDialog();
        // The dialog title is built from the served version "9.9".
        assertEquals("版本9.9更新日志：", ((TextView) hint.findViewById(R.id.version)).getText().toString());
        hint.findViewById(R.id.confirm).performClick();
        // Advances the main looper 300 ms so work posted with a delay after the confirm has run
        // before the queued download commands are passed on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        downloads.deliverCommands();

        File dir = new File(FileUtils.getDownloadDir(app));
        waitFor("the update package", () -> {
            // The package name starts with "光环助手V9.9_". The poll passes commands on again each
            // round and succeeds only with one such file whose length equals the served 4096
            // bytes.
            File[] files = dir.listFiles((d, name) -> name.startsWith("光环助手V9.9_"));
            downloads.deliverCommands();
            return files != null && files.length == 1 && files[0].length() == apk.length;
        });
        File[] files = dir.listFiles((d, name) -> name.startsWith("光环助手V9.9_"));
        assertArrayEquals(apk, Files.readAllBytes(files[0].toPath()));
    }

    @Test
    public void noNewerVersionOnTheServerSaysTheAppIsLatest() {
        // With no update entry in the store, the check must end in the toast for the "no update"
        // answer.
        API.store().remove("packages/" + PackageUtils.getAppPackageName() + "/update");
        about();
        waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您的光环助手已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSameVersionOnTheServerSaysTheAppIsLatest() {
        // A served version code equal to the installed one gets a different toast text from the
        // missing-entry case, so the two answers can be told apart.
        serveUpdate(PackageUtils.getVersionCode(), "EVERY_TIME_OPEN");
        about();
        waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void silentCheckWithTheOnceOnlyPolicyAlertsOnlyOnce() {
        // A silent check (the true argument) with the ONCE_ONLY policy must hand the version to
        // the callback the first time only.
        serveUpdate(PackageUtils.getVersionCode() + 1, "ONCE_ONLY");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                AboutActivity.getVersionUpdateIntent(app, false)).setup().get();
        List<Message> answers = new ArrayList<>();
        Handler callback = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The looper recycles a Message after handleMessage returns, so a copy is kept
                // instead of the message itself.
                answers.add(Message.obtain(msg));
            }
        };
        UpdateManager.create(about).checkUpdate(true, callback);
        waitFor("the first check", () -> answers.size() == 1);
        assertEquals("9.9", answers.get(0).obj);

        UpdateManager second = UpdateManager.create(about);
        second.checkUpdate(true, callback);
        // The second check should give no answer, so waiting on the answer count would only time
        // out. Instead the test waits until the manager's checking flag clears, then asserts that
        // the count is still one.
        waitFor("the second check", () -> !isChecking(second));
        assertEquals(1, answers.size());
    }

    /**
     * Reads UpdateManager's private boolean field checking by reflection. If the field is renamed
     * or its type changes, the ReflectiveOperationException becomes an AssertionError.
     */
    private static boolean isChecking(UpdateManager manager) {
        try {
            java.lang.reflect.Field checking = UpdateManager.class.getDeclaredField("checking");
            checking.setAccessible(true);
            return checking.getBoolean(manager);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
