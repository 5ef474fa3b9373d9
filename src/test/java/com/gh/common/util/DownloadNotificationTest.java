/*
 * Drives a download through DownloadManager and DownloadService and checks the system notification
 * it leaves. Each test first moves the app past its first start and then creates a download.
 * Downloads passes DownloadManager's service commands to DownloadService. The main looper then
 * runs so posted work has landed before the asserts. Notifications, their tap intents and started
 * activities are all read from Robolectric shadows.
 */
package com.gh.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fenvifen.download.DownloadStatus;
import com.gh.download.DownloadManager;
import com.gh.download.Downloads;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.DownloadManagerActivity;
import com.gh.gamecenter.entity.GameEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


/** A download's notification shows its state and a tap leads to the download manager; a finished one goes once installing starts. */
public class DownloadNotificationTest extends AppTestBase {

    private Application app;
    private Downloads downloads;

    @Before
    public void setUp() {
        pastFirstStart();
        app = RuntimeEnvironment.getApplication();
        // Each test gets its own Downloads, which builds a new DownloadService for this test's
        // application.
        downloads = new Downloads();
    }

    @Test
    public void waitingDownloadIsNotifiedAndItsTapOpensTheDownloadManager() {
        GameEntity game = Downloads.game(API, "note1", "com.example.note1", new byte[2000]);
        // With true the download does not run to the end here, and the notification carries the
        // paused text checked below instead of progress.
        DownloadManager.createDownload(app, game, "下载", "test", "detail", true, null);
        downloads.deliverCommands();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are looked up by tag and id. The tag is the file path DownloadManager
        // chose for the URL, so both tests find this download's notice the same way.
        Notification note = shadowOf(manager).getNotification(DownloadManager.getInstance(app).getDownloadPath(Downloads.url(game)), 888);
        assertEquals("Game note1", shadowOf(note).getContentTitle().toString());
        assertEquals("已暂停，连接WiFi自动下载", shadowOf(note).getContentText().toString());
        Intent tap = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals("com.gh.gamecenter.DOWNLOAD", tap.getAction());

        // Sending the tap's broadcast and then idling lets the app's receiver handle the DOWNLOAD
        // action, which must start DownloadManagerActivity.
        app.sendBroadcast(tap);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DownloadManagerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void finishedDownloadsNotificationGoesOnceInstallIsTriggered() {
        GameEntity game = Downloads.game(API, "note2", "com.example.note2", new byte[2000]);
        DownloadManager.createDownload(app, game, "下载", "test", "detail", false, null);
        downloads.deliverCommands();
        waitFor("the download to finish", () -> downloads.status(Downloads.url(game)) == DownloadStatus.done);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Once the download is done, nothing is left under the same tag and id.
        assertNull(shadowOf(manager).getNotification(DownloadManager.getInstance(app).getDownloadPath(Downloads.url(game)), 888));
    }
}
