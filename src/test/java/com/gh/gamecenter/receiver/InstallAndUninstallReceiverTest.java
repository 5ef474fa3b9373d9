/*
 * Covers two effects of package changes on the app. Installing a package that was first downloaded
 * through DownloadManager must drop its download record while keeping the file, and must be
 * reported with a POST to the device's apps path. A fresh start with no gid must first obtain one
 * and then PUT the list of installed apps under that gid. Both tests read the requests recorded
 * under the devices path for the gid.
 */
package com.gh.gamecenter.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.fenrovio.assistant.HaloApp;
import com.fenvifen.download.DownloadStatus;
import com.gh.download.DownloadManager;
import com.gh.download.Downloads;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.MainActivity;
import com.gh.gamecenter.entity.GameEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import apistandin.ApiStandIn;

/** The start uploads the installed apps under the device's gid; installing a downloaded game clears its download record and reports the app to the server. */
public class InstallAndUninstallReceiverTest extends AppTestBase {

    private Application app;
    private Downloads downloads;

    @Before
    public void setUp() {
        pastFirstStart();
        app = RuntimeEnvironment.getApplication();
        downloads = new Downloads();
        // The first test expects its report under devices/device1/apps, so the gid is fixed here.
        HaloApp.getInstance().setGid("device1");
    }

    @Test
    public void installedPackageClearsItsDownloadAndIsReported() {
        GameEntity game = Downloads.game(API, "pkg1", "com.example.pkg1", new byte[1500]);
        DownloadManager.createDownload(app, game, "下载", "test", "detail", false, null);
        // The download queued by createDownload is delivered before the wait, so it can run to
        // done.
        downloads.deliverCommands();
        waitFor("the download to finish", () -> downloads.status(Downloads.url(game)) == DownloadStatus.done);
        String path = DownloadManager.getInstance(app).getDownloadPath(Downloads.url(game));

        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.pkg1";
        info.versionName = "1.0";
        shadowOf(app.getPackageManager()).installPackage(info);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.pkg1")));
        waitFor("the install report", () -> newlyInstalled() != null);

        // A null status means the download record was removed, while the downloaded file at its
        // path was kept.
        assertNull(downloads.status(Downloads.url(game)));
        assertTrue(new File(path).exists());
        assertEquals("com.example.pkg1", newlyInstalled().json().getAsJsonObject().get("package").getAsString());
    }

    @Test
    public void startUploadsTheInstalledAppsOnceTheGidIsKnown() {
        // With no gid, the start must fetch one before it can upload, so the test reads whatever
        // gid arrives instead of assuming device1.
        HaloApp.getInstance().setGid(null);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.kept";
        info.versionName = "2.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.example.kept";
        shadowOf(app.getPackageManager()).installPackage(info);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("the gid", () -> HaloApp.getInstance().getGid() != null);
        String gid = HaloApp.getInstance().getGid();
        waitFor("the installed list", () -> !API.posted("devices/" + gid + "/apps").isEmpty());
        ApiStandIn.Posted upload = API.posted("devices/" + gid + "/apps").get(0);
        // The start sends the whole list with PUT, which is how newlyInstalled tells it apart from
        // a single install report sent with POST.
        assertEquals("PUT", upload.method);
        assertTrue(upload.body.contains("com.example.kept"));
    }

    /**
     * Returns the first POST among the requests to devices/device1/apps, or null while there is
     * none. The wait above polls it until the report appears.
     */
    private ApiStandIn.Posted newlyInstalled() {
        for (ApiStandIn.Posted posted : API.posted("devices/device1/apps")) {
            if ("POST".equals(posted.method)) {
                return posted;
            }
        }
        return null;
    }
}
