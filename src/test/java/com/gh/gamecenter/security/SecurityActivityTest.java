/*
 * Signs in as a user registered through WeChat and checks the registration way and the
 * phone-binding label on the security page. It then follows the bind-phone entry into
 * BindPhoneActivity and completes the two-step binding. The first press of the bind button
 * requests a code and the second sends the code. The test checks the second request and the
 * updated login mobile.
 */
package com.gh.gamecenter.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrovio.assistant.HaloApp;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.SignedIn;
import com.gh.gamecenter.manager.UserManager;
import com.google.gson.JsonObject;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** Account security shows how the user registered and leads to binding a phone with an SMS code. */
public class SecurityActivityTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
        SignedIn.as("u36", "Mia").setRegisterType("wechat");
        UserManager.getInstance().getLoginToken().setLoginType("wechat"); // as a WeChat login records it
    }

    @Test
    public void bindingAPhoneSendsTheCodeWithItsServiceId() {
        Activity security = Robolectric.buildActivity(SecurityActivity.class,
                SecurityActivity.buildEntranceIntent(HaloApp.getInstance().getApplication(), "(Mine)", false)).setup().get();
        assertEquals("微信", ((TextView) security.findViewById(R.id.security_register_way)).getText().toString());
        assertEquals("立即绑定", ((TextView) security.findViewById(R.id.security_bind_phone)).getText().toString());
        security.findViewById(R.id.bind_phone_container).performClick();
        // The bind screen is started for a result, so its intent is taken from the recorded
        // for-result starts.
        Intent bindIntent = shadowOf(security).getNextStartedActivityForResult().intent;

        Activity bind = Robolectric.buildActivity(BindPhoneActivity.class, bindIntent).setup().get();
        ((EditText) bind.findViewById(R.id.bind_phone_et)).setText("13900139000");
        bind.findViewById(R.id.bind_phone_btn).performClick();
        // The button text changing to 完成 marks that the code request has finished and the screen
        // now expects the code.
        waitFor("the code request", () -> "完成".contentEquals(((TextView) bind.findViewById(R.id.bind_phone_btn)).getText()));
        ((EditText) bind.findViewById(R.id.bind_phone_pass_et)).setText("135790");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-click guard
        bind.findViewById(R.id.bind_phone_btn).performClick();
        waitFor("the binding", () -> "13900139000".equals(UserManager.getInstance().getUserInfo().getLoginMobile()));

        // Index 1 is the second request to users/mobile:bind, made by the second press, while
        // index 0 is the code request.
        JsonObject confirm = API.posted("users/mobile:bind").get(1).json().getAsJsonObject();
        assertEquals("2", API.posted("users/mobile:bind").get(1).query.get("step"));
        // The confirmation must carry the service id expected for the entered number, along with
        // the code typed in.
        assertEquals("sms-13900139000", confirm.get("service_id").getAsString());
        assertEquals("135790", confirm.get("code").getAsString());
        // A successful binding also closes the bind screen.
        assertTrue(bind.isFinishing());
    }
}
