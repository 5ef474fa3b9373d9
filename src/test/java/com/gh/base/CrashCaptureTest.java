/*
 * Checks crash handling. An exception thrown on a plain thread must be stored as the pending crash
 * message and written to a log file in the download folder, and a restart alarm aimed at the
 * splash screen must be scheduled. The next main-screen launch then consumes the message and
 * offers feedback. A second crash in quick succession updates the message but adds no second
 * alarm.
 */
package com.gh.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.fenrovio.assistant.HaloApp;
import com.fenvifen.download.FileUtils;
import com.gh.common.constant.Config;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.MainActivity;
import com.gh.gamecenter.SplashScreenActivity;
import com.gh.gamecenter.SuggestionActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** An uncaught exception is saved, a restart is scheduled, and the next launch offers crash feedback. */
public class CrashCaptureTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
    }

    /**
     * Joining waits until the thread has died, and the uncaught-exception handler has run on that
     * thread before then.
     */
    private static void crashOnAThread(String message) throws InterruptedException {
        Thread thread = new Thread(() -> {
            throw new IllegalStateException(message);
        });
        thread.start();
        thread.join();
    }

    /**
     * Shadow of the app's alarm service, used to inspect scheduled restarts.
     */
    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) HaloApp.getInstance().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void aCrashIsSavedTheAppRestartsAndOffersFeedback() throws Exception {
        crashOnAThread("boom in the background");

        assertTrue(Config.getExceptionMsg().contains("boom in the background"));
        // Only files ending in _gh_assist.log count; exactly one must exist after one crash.
        File[] logs = new File(FileUtils.getDownloadDir(HaloApp.getInstance())).listFiles((d, n) -> n.endsWith("_gh_assist.log"));
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8).contains("IllegalStateException"));
        ShadowAlarmManager.ScheduledAlarm restart = alarms().getNextScheduledAlarm();
        assertNotNull(restart);
        // The alarm's pending intent must relaunch the splash screen, not the main one.
        Intent relaunch = shadowOf(restart.operation).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), relaunch.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the main screen consumes the stored message, so it is cleared.
        assertNull(Config.getExceptionMsg());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the dialog must open the feedback screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SuggestionActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void asecondCrashWithinTwentySecondsDoesNotScheduleAnotherRestart() throws Exception {
        // The two crashes run back to back, well inside the window named by the test.
        crashOnAThread("first");
        crashOnAThread("second");

        assertEquals(1, alarms().getScheduledAlarms().size());
        // The stored message is overwritten by the latest crash, while the alarm count stays at 1.
        assertTrue(Config.getExceptionMsg().contains("second"));
    }
}
