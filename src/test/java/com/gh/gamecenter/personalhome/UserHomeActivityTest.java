/*
 * Checks another user's home page for a signed-in viewer. The profile of u7, stored with
 * is_follower false, must show its introduction and a 关注 button. Tapping the button must send a
 * POST to u7's followers path and turn the label into 已关注.
 */
package com.gh.gamecenter.personalhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.TextView;

import com.fenrovio.assistant.HaloApp;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.ScreenText;
import com.gh.gamecenter.SignedIn;
import com.google.gson.JsonParser;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Another user's home page shows their profile; following them posts to the server and turns the button to 已关注. */
public class UserHomeActivityTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
        SignedIn.as("u38", "Mia");
        // is_follower false under me is what makes the button start as 关注.
        API.store().put("users/u7/personal_data", JsonParser.parseString("{\"_id\":\"u7\",\"name\":\"Leo Gamer\",\"icon\":\"\","
                + "\"introduce\":\"Plays everything\",\"count\":{\"fans\":10},\"me\":{\"is_follower\":false}}"));
    }

    @Test
    public void followingAUserPostsAndShowsFollowed() {
        Activity home = Robolectric.buildActivity(UserHomeActivity.class,
                UserHomeActivity.Companion.newIntent(HaloApp.getInstance().getApplication(), "u7", "(作者)", "")).setup().get();
        // Waits for the button to be shown, not only to exist, since it is in the layout before
        // the profile has loaded.
        waitFor("the profile", () -> home.findViewById(R.id.user_concern_btn) != null && home.findViewById(R.id.user_concern_btn).isShown());
        assertNotNull(ScreenText.find(home.getWindow().getDecorView(), "Plays everything"));
        TextView follow = home.findViewById(R.id.user_concern_btn);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        // The label change is awaited first, and the recorded POST is checked after it.
        waitFor("the follow", () -> "已关注".equals(follow.getText().toString()));
        assertEquals("POST", API.posted("users/u7/followers").get(0).method);
    }
}
