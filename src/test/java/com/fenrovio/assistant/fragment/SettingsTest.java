/*
 * Opens the settings screen once per test and drives it through clicks. Each click drains the main
 * looper and returns the next activity launched. One test checks that the auto-install toggle is
 * saved and that the About and user-agreement entries open their screens. The other follows
 * network diagnosis into its own activity, waits for its report, and checks that Back asks for
 * confirmation before the screen finishes.
 */
package com.fenrovio.assistant.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.gh.gamecenter.AboutActivity;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.NetworkDiagnosisActivity;
import com.gh.gamecenter.SettingActivity;
import com.gh.gamecenter.WebActivity;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Settings toggles are saved and link to About; network diagnosis runs and asks before quitting. */
public class SettingsTest extends AppTestBase {

    private ActivityController<SettingActivity> settings;

    @Before
    public void setUp() {
        pastFirstStart();
        settings = Robolectric.buildActivity(SettingActivity.class,
                SettingActivity.buildIntent(RuntimeEnvironment.getApplication(), false, "(test)")).setup();
        // Drains work that setup posted to the main thread before any test clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the next started activity's intent, or null if the click launched nothing.
     */
    private Intent click(int id) {
        settings.get().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(settings.get()).getNextStartedActivity();
    }

    @Test
    public void autoInstallToggleIsSavedAndAboutOpens() {
        click(R.id.setting_rl_autoinstall);
        // Pausing gives the screen its chance to persist settings before the preference is read.
        settings.pause();
        // Defaulting to true means only a stored false can pass, proving the toggle was written.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings.get()).getBoolean("autoinstall", true));
        // Resuming again keeps the activity in a state that accepts further clicks.
        settings.resume();
        assertEquals(AboutActivity.class.getName(), click(R.id.setting_rl_about).getComponent().getClassName());
        assertEquals(WebActivity.class.getName(), click(R.id.setting_user_protocol).getComponent().getClassName());
    }

    @Test
    public void networkDiagnosisReportsAndAsksBeforeQuitting() {
        Intent next = click(R.id.setting_network_diagnosis);
        assertEquals(NetworkDiagnosisActivity.class.getName(), next.getComponent().getClassName());
        // Builds the diagnosis screen from the very intent the settings click produced.
        NetworkDiagnosisActivity diagnosis = Robolectric.buildActivity(NetworkDiagnosisActivity.class, next).setup().get();
        TextView result = diagnosis.findViewById(R.id.network_diagnosis_result);
        // The report fills in asynchronously, so the test waits for its Network: section.
        waitFor("the device report", () -> result.getText().toString().contains("Network:"));
        diagnosis.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back alone must not finish the screen; it only raises the confirm dialog.
        assertFalse(diagnosis.isFinishing());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title must read as the confirm-exit text.
        assertEquals("确认退出", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(diagnosis.isFinishing());
    }
}
