/*
 * Opens the profile editor for one field at a time, chosen by the key passed to
 * getUserInfoEditIntent (name or id_card). User u37 is signed in and a profile is stored for
 * users/u37. The tests check the nickname field's content, that saving an unchanged name posts
 * nothing, and how a verified id is masked.
 */
package com.gh.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.fenrovio.assistant.HaloApp;
import com.gh.gamecenter.entity.IdCardEntity;
import com.gh.gamecenter.manager.UserManager;
import com.google.gson.JsonParser;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The nickname editor shows my name; saving it unchanged closes without a request; a verified id shows masked. */
public class UserInfoEditActivityTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
        // Signing in first means the editor reads Mia from UserManager's profile.
        SignedIn.as("u37", "Mia");
        API.store().put("users/u37", JsonParser.parseString("{\"_id\":\"u37\",\"name\":\"Mia\"}"));
    }

    @Test
    public void anUnchangedNicknameClosesWithoutARequest() {
        Activity edit = Robolectric.buildActivity(UserInfoEditActivity.class,
                UserInfoEditActivity.getUserInfoEditIntent(HaloApp.getInstance().getApplication(), "name")).setup().get();
        assertEquals("Mia", ((EditText) edit.findViewById(R.id.userinfo_nickname_et)).getText().toString());
        ((android.view.View) edit.findViewById(R.id.tv_menu_button).getParent()).performClick();
        assertTrue(edit.isFinishing());
        // No post reaches users/u37, so an unchanged name never goes to the server.
        assertTrue(API.posted("users/u37").isEmpty());
    }

    @Test
    public void aVerifiedIdEndingInXShowsMasked() {
        // Set on the in-memory profile before the screen is built, so the editor reads it on
        // setup.
        UserManager.getInstance().getUserInfo().setIdCard(new IdCardEntity("11010119900307123X", "Mia"));
        Activity edit = Robolectric.buildActivity(UserInfoEditActivity.class,
                UserInfoEditActivity.getUserInfoEditIntent(HaloApp.getInstance().getApplication(), "id_card")).setup().get();
        // The 18-character id keeps its first and last characters and masks the 16 between them:
        // 11010119900307123X becomes 1, sixteen stars, then X.
        assertEquals("1****************X", ((EditText) edit.findViewById(R.id.userinfo_id_card_et)).getText().toString());
    }
}
