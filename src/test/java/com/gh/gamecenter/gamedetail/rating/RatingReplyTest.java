/*
 * Opens RatingReplyActivity for comment c1 of game g1, with the review and one reply put in the
 * API store, and waits until the reply shows. Signed in as u1 with a mobile number, sending the
 * typed text posts it to the replies path. With the mobile set to null, sending shows an
 * AlertDialog with the phone-binding title and posts nothing. Both tests count the posts before
 * sending, so log entries from earlier runs do not affect the check.
 */
package com.gh.gamecenter.gamedetail.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.SignedIn;
import com.gh.gamecenter.game.BlockFeedTest;
import com.google.gson.JsonParser;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A review's thread shows the review and its replies; a reply goes to the server, and needs a bound phone. */
public class RatingReplyTest extends AppTestBase {

    private Activity activity;

    @Before
    public void setUp() {
        pastFirstStart();
        API.store().put("games/g1/digest", JsonParser.parseString("{\"_id\":\"g1\",\"name\":\"Star Farm\"}"));
        API.store().put("games/g1/comments/c1", JsonParser.parseString(
                "{\"_id\":\"c1\",\"content\":\"Lovely farming game\",\"star\":5,\"user\":{\"_id\":\"u2\",\"name\":\"Bo\"}}"));
        API.store().put("games/g1/comments/c1/replies", JsonParser.parseString(
                "[{\"_id\":\"r1\",\"content\":\"Agreed, five stars\",\"user\":{\"_id\":\"u3\",\"name\":\"Cy\"}}]"));
    }

    /**
     * Assigns activity as a side effect, and the tests then find their views through it. Waiting
     * on the reply's text means the thread has loaded before anything is typed.
     */
    private View open() {
        activity = Robolectric.buildActivity(RatingReplyActivity.class, RatingReplyActivity.Companion.createIntentWithCommentId(
                RuntimeEnvironment.getApplication(), "g1", "c1", "test", "review")).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor("the review's replies", () -> BlockFeedTest.hasText(root, "Agreed, five stars"));
        return root;
    }

    @Test
    public void threadShowsReviewAndRepliesAndSendsAReply() {
        // setLoginMobile is called on what SignedIn.as returns, so the phone number belongs to the
        // user just signed in.
        SignedIn.as("u1", "Ann").setLoginMobile("13800138000");
        View root = open();
        assertTrue(BlockFeedTest.hasText(root, "Lovely farming game"));
        ((EditText) activity.findViewById(R.id.answer_comment_et)).setText("Me too");
        int before = API.posted("games/g1/comments/c1/replies").size();
        activity.findViewById(R.id.answer_comment_send_btn).performClick();
        waitFor("the reply", () -> API.posted("games/g1/comments/c1/replies").size() > before);
        // The new reply is at index before, the first entry past the count taken before sending.
        assertEquals("Me too", API.posted("games/g1/comments/c1/replies").get(before).json().getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void replyWithoutBoundPhoneAsksToBindFirst() {
        SignedIn.as("u1", "Ann").setLoginMobile(null);
        open();
        ((EditText) activity.findViewById(R.id.answer_comment_et)).setText("Me too");
        int before = API.posted("games/g1/comments/c1/replies").size();
        activity.findViewById(R.id.answer_comment_send_btn).performClick();
        // Idling the main looper lets the dialog be shown before the latest dialog is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("绑定手机号", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
        // An unchanged count shows the reply was held back rather than sent.
        assertEquals(before, API.posted("games/g1/comments/c1/replies").size());
    }
}
