/*
 * Drives the phone login screen and the settings logout with canned server answers, then reads the
 * posted requests back by path. The login test follows a user's order: phone number, then code
 * request, then code, then login button. Each waitFor lets asynchronous work finish before the
 * next step. The logout test seeds its session through SignedIn instead of logging in.
 */
package com.gh.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.fenrovio.assistant.HaloApp;
import com.gh.gamecenter.manager.UserManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Phone login against the stand-in keeps the issued token and the validated profile; logout in Settings ends it. */
public class LoginActivityTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
        // Every test starts with this profile as the answer for tokens:validate, so any login here
        // ends as user u35 named Mia.
        API.store().put("tokens:validate", JsonParser.parseString("{\"_id\":\"u35\",\"name\":\"Mia\"}"));
    }

    @Test
    public void phoneLoginStoresTokenAndProfileThenCloses() {
        Activity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.createIntentWithEntrance(HaloApp.getInstance().getApplication(), "(Mine)")).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_et)).setText("13800138000");
        login.findViewById(R.id.login_captcha).performClick();
        // The code request must have been posted, and the captcha button must be disabled with a
        // nonzero alpha, before the code is typed. The login button depends on that request (see
        // loginButtonWaitsForACodeRequest).
        waitFor("the SMS service id", () -> !API.posted("tokens/mobile:code").isEmpty() && !login.findViewById(R.id.login_captcha).isEnabled()
                && login.findViewById(R.id.login_captcha).getAlpha() > 0);
        ((EditText) login.findViewById(R.id.login_code_et)).setText("246810");
        waitFor("the login button", () -> login.findViewById(R.id.login_btn).isEnabled());
        login.findViewById(R.id.login_btn).performClick();
        waitFor("the login", () -> login.isFinishing());

        // The first post to tokens/mobile carries the typed code and the service id from the code
        // answer. For phone 13800138000 the expected service id is sms-13800138000 and the kept
        // token is access_token-13800138000.
        JsonObject sent = API.posted("tokens/mobile").get(0).json().getAsJsonObject();
        assertEquals("246810", sent.get("code").getAsString());
        assertEquals("sms-13800138000", sent.get("service_id").getAsString());
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("access_token-13800138000", UserManager.getInstance().getAccessToken());
        assertEquals("Mia", UserManager.getInstance().getUserInfo().getName());
        // RESULT_OK is the result the screen that opened the login receives.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(login).getResultCode());
    }

    @Test
    public void logoutFromSettingsTellsTheServerAndEndsTheSession() {
        SignedIn.as("u35", "Mia");
        Activity settings = Robolectric.buildActivity(SettingActivity.class,
                SettingActivity.buildIntent(HaloApp.getInstance().getApplication(), false, "(Mine)")).setup().get();
        settings.findViewById(R.id.setting_logout_rl).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the logout", () -> !UserManager.getInstance().isLoggedIn());
        // Exactly one request must reach tokens/logout.
        assertEquals(1, API.posted("tokens/logout").size());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void loginButtonWaitsForACodeRequest() {
        Activity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.createIntentWithEntrance(HaloApp.getInstance().getApplication(), "(Mine)")).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_et)).setText("13800138000");
        ((EditText) login.findViewById(R.id.login_code_et)).setText("246810");
        // Both fields are filled but no code was requested, so the button must stay disabled.
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
    }
}
