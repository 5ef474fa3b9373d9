/*
 * Checks how PackageInstaller hands an APK to the system. After a real download through
 * DownloadService finishes, install must start an ACTION_VIEW activity with the APK MIME type. Its
 * data must be the FileProvider content URI of the downloaded file. A path with no file must start
 * no such activity. Started activities are read from the application's shadow, and any that are
 * not ACTION_VIEW are skipped.
 */
package com.gh.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.fenvifen.download.DownloadStatus;
import com.gh.download.DownloadManager;
import com.gh.download.Downloads;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.entity.GameEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/** A finished download is handed to the system installer through the app's FileProvider. */
public class PackageInstallerTest extends AppTestBase {

    private Application app;
    private Downloads downloads;

    @Before
    public void setUp() throws Exception {
        pastFirstStart();
        app = RuntimeEnvironment.getApplication();
        downloads = new Downloads();
        // FileProvider keeps the roots of the first test's temporary directories in a static cache
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The cache is a private static map. Emptying it by reflection makes getUriForFile read
        // this run's provider paths again, so the URI built in the assertion matches the one the
        // app built.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private Intent installerIntent() {
        Intent intent;
        // Drains the started-activity queue in order and skips activities started for other
        // reasons. Null means no ACTION_VIEW intent was started at all.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void finishedDownloadOpensTheSystemInstaller() {
        GameEntity game = Downloads.game(API, "inst1", "com.example.inst1", new byte[3000]);
        DownloadManager.createDownload(app, game, "下载", "test", "detail", false, null);
        downloads.deliverCommands();
        waitFor("the download to finish", () -> downloads.status(Downloads.url(game)) == DownloadStatus.done);

        String path = DownloadManager.getInstance(app).getDownloadPath(Downloads.url(game));
        PackageInstaller.install(app, DownloadManager.getInstance(app).getDownloadEntityByUrl(Downloads.url(game)));
        Intent install = installerIntent();
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The authority is the package name plus .provider. Building the URI the same way from the
        // download path shows the installer was given the downloaded file itself.
        assertEquals(FileProvider.getUriForFile(app, app.getPackageName() + ".provider", new java.io.File(path)), install.getData());
    }

    @Test
    public void missingPackageFileDoesNotOpenTheInstaller() {
        // No download was made and no file exists at this path, so installApk must return without
        // starting the installer.
        PackageInstaller.installApk(app, app.getFilesDir() + "/gone.apk");
        org.junit.Assert.assertNull(installerIntent());
    }
}
