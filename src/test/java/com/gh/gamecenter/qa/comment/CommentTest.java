/*
 * Signs in as u1 and opens the comment page for answer a1, then waits for the stored comment to
 * show. It then types a comment, presses send and checks the body recorded for
 * answers/a1/comments. The sign-in is undone in tearDown, so later tests start signed out.
 */
package com.gh.gamecenter.qa.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.gh.gamecenter.ScreenText;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.SignedIn;
import com.google.gson.JsonParser;
import com.steam.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The comment page of an answer lists its comments and sends a new one to the server. */
public class CommentTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
        SignedIn.as("u1").setLoginMobile("13800000000");
        API.store().put("answers/a1/comments", JsonParser.parseString(
                "[{\"_id\":\"c1\",\"content\":\"Great answer\",\"user\":{\"_id\":\"u2\",\"name\":\"Ann\"}}]"));
    }

    @After
    public void tearDown() {
        SignedIn.out();
    }

    @Test
    public void answerCommentsListAndSend() {
        Activity activity = Robolectric.buildActivity(CommentActivity.class,
                CommentActivity.Companion.createAnswerIntent(RuntimeEnvironment.getApplication(), "a1", 1, false)).setup().get();
        // Idling the main looper first lets the page's initial load run before the wait starts
        // polling the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("the answer's comments", () -> ScreenText.find(activity.getWindow().getDecorView(), "Great answer") != null);

        ((EditText) activity.findViewById(R.id.answer_comment_et)).setText("Thanks, it worked");
        activity.findViewById(R.id.answer_comment_send_btn).performClick();
        // The wait polls the recorded requests, not the screen, so it ends as soon as the send
        // reaches the server path.
        waitFor("the sent comment", () -> !API.posted("answers/a1/comments").isEmpty());
        // Only one comment is sent here, so entry 0 is that request, and its content field must
        // match the typed text exactly.
        assertEquals("Thanks, it worked", API.posted("answers/a1/comments").get(0).json().getAsJsonObject().get("content").getAsString());
    }
}
