package com.gh.gamecenter.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenrovio.assistant.HaloApp;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.MessageActivity;
import com.gh.gamecenter.MessageVoteActivity;
import com.gh.gamecenter.ScreenText;
import com.gh.gamecenter.SignedIn;
import com.google.gson.JsonParser;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 41: the message centre lists the user's replies, marks a tapped one read on the server and opens the vote list. */
public class MessageActivityTest extends AppTestBase {

    private Activity centre;

    @Before
    public void setUp() {
        pastFirstStart();
        SignedIn.as("u41", "Mia");
        API.store().put("users/u41/messages/reply", JsonParser.parseString("[{\"_id\":\"m1\",\"type\":\"answer_comment\",\"read\":false,"
                + "\"user\":{\"_id\":\"u9\",\"name\":\"Ann\"},\"comment\":{\"content\":\"Nice answer\"},\"answer\":{\"content\":\"My answer\"}}]"));
        centre = Robolectric.buildActivity(MessageActivity.class,
                MessageActivity.createIntent(HaloApp.getInstance().getApplication(), "(Mine)")).setup().get();
        waitFor("the reply message", () -> ScreenText.find(centre.getWindow().getDecorView(), "Nice answer") != null);
    }

    @Test
    public void tappingAnUnreadReplyMarksItReadOnTheServer() {
        assertNotNull(ScreenText.find(centre.getWindow().getDecorView(), "评论了你的回答"));
        centre.findViewById(R.id.messageItem).performClick();
        waitFor("the read mark", () -> !API.posted("users/u41/messages/reply/m1").isEmpty());
        assertEquals("PATCH", API.posted("users/u41/messages/reply/m1").get(0).method);
        assertTrue(API.posted("users/u41/messages/reply/m1").get(0).json().getAsJsonObject().get("read").getAsBoolean());
    }

    @Test
    public void theVoteTileOpensTheVoteMessages() {
        centre.findViewById(R.id.message_vote).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(MessageVoteActivity.class.getName(), next.getComponent().getClassName());
    }
}
