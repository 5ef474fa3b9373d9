/*
 * Checks the first start from the launcher. SplashScreenActivity must show the consent fragment
 * tagged with its class's simple name. Agreeing must lead to the policy AlertDialog, and accepting
 * it must mark the user as no longer new and show the guide. Skipping the guide must start
 * MainActivity, which is built from that intent and must hold the game tab.
 */
package com.gh.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.gh.common.dialog.PrivacyDialogFragment;
import com.gh.common.util.SPUtils;
import com.steam.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The first start asks for privacy consent, shows the server's policy, then the guide leads to the main screen. */
public class AppStartTest extends AppTestBase {

    @Test
    public void firstStartAsksConsentThenEntersTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup();
        // Idling runs what the splash posted while starting, the consent fragment among it.
        shadowOf(Looper.getMainLooper()).idle();

        PrivacyDialogFragment consent = (PrivacyDialogFragment) splash.get().getSupportFragmentManager()
                .findFragmentByTag(PrivacyDialogFragment.class.getSimpleName());
        assertNotNull(consent);
        consent.getDialog().findViewById(R.id.agreeTv).performClick();
        // The policy dialog only shows once its content is in, so the looper runs until it is the
        // latest dialog.
        waitFor("the privacy policy", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog policy = ShadowDialog.getLatestDialog();
        assertEquals("Privacy policy", shadowOf(policy).getTitle().toString());
        ((AlertDialog) policy).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The default is true, so a missing key fails this check, and only a stored false passes.
        assertFalse(SPUtils.getBoolean("brand_new_user", true));
        View guide = splash.get().findViewById(R.id.splash_intro_vp_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.findViewById(R.id.splsh_guide_tv_skip).performClick();

        // Robolectric records rather than launches the next activity, so MainActivity is built
        // from the recorded intent.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.findViewById(R.id.main_tab_game));
    }
}
