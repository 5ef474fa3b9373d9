/*
 * Checks the message centre for a signed-in user. setUp puts two replies in the store, an unread
 * answer comment and a read news comment with a dialogue, opens MessageActivity and waits for the
 * first reply to show. Each test starts from that shared screen: tapping the unread row, tapping
 * the vote tile, or opening the news comment's conversation. In the conversation test the intent
 * the centre started is built into a real CommentDetailActivity, where a reply is typed and sent,
 * and the recorded server requests are checked.
 */
package com.gh.gamecenter.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fenrovio.assistant.HaloApp;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.CommentDetailActivity;
import com.gh.gamecenter.MessageActivity;
import com.gh.gamecenter.MessageVoteActivity;
import com.gh.gamecenter.ScreenText;
import com.gh.gamecenter.SignedIn;
import com.google.gson.JsonParser;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The message centre lists the user's replies, marks a tapped one read on the server, opens the vote list and a news comment's conversation, where a comment is replied to. */
public class MessageActivityTest extends AppTestBase {

    /**
     * Opened in setUp and shared by the test that follows; each test gets a fresh one.
     */
    private Activity centre;

    @Before
    public void setUp() {
        pastFirstStart();
        SignedIn.as("u41", "Mia");
        // m1 is unread with type answer_comment. m2 is read with type news_comment, and its
        // dialogue runs from comment c6 back to c5 on article n41.
        API.store().put("users/u41/messages/reply", JsonParser.parseString("[{\"_id\":\"m1\",\"type\":\"answer_comment\",\"read\":false,"
                + "\"user\":{\"_id\":\"u9\",\"name\":\"Ann\"},\"comment\":{\"content\":\"Nice answer\"},\"answer\":{\"content\":\"My answer\"}},"
                + "{\"_id\":\"m2\",\"type\":\"news_comment\",\"read\":true,\"user\":{\"_id\":\"u8\",\"name\":\"Bob\"},"
                + "\"article\":{\"_id\":\"n41\",\"title\":\"Patch notes\"},\"dialogue\":{\"from\":{\"_id\":\"c6\",\"content\":\"Agreed\"},"
                + "\"to\":{\"_id\":\"c5\",\"content\":\"Great patch\"}},\"comment\":{\"_id\":\"c6\",\"content\":\"Agreed\"}}]"));
        centre = Robolectric.buildActivity(MessageActivity.class,
                MessageActivity.createIntent(HaloApp.getInstance().getApplication(), "(Mine)")).setup().get();
        // Every test relies on the list having arrived, so setUp waits for m1's comment text.
        waitFor("the reply message", () -> ScreenText.find(centre.getWindow().getDecorView(), "Nice answer") != null);
    }

    @Test
    public void tappingAnUnreadReplyMarksItReadOnTheServer() {
        // The answer_comment type must show the 评论了你的回答 caption.
        assertNotNull(ScreenText.find(centre.getWindow().getDecorView(), "评论了你的回答"));
        // findViewById returns the first messageItem in the view tree, which is m1's row.
        centre.findViewById(R.id.messageItem).performClick();
        waitFor("the read mark", () -> !API.posted("users/u41/messages/reply/m1").isEmpty());
        // Marking as read is a PATCH to the message's own path with read set to true.
        assertEquals("PATCH", API.posted("users/u41/messages/reply/m1").get(0).method);
        assertTrue(API.posted("users/u41/messages/reply/m1").get(0).json().getAsJsonObject().get("read").getAsBoolean());
    }

    @Test
    public void theVoteTileOpensTheVoteMessages() {
        centre.findViewById(R.id.message_vote).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(MessageVoteActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aNewsCommentsConversationOpensAndACommentIsRepliedTo() {
        // The conversation is fetched through the trace of c5, the dialogue's "to" comment, and
        // lists both comments in order.
        API.store().put("comments/c5/trace", JsonParser.parseString("[{\"_id\":\"c5\",\"content\":\"Great patch\",\"user\":{\"_id\":\"u41\",\"name\":\"Mia\"}},"
                + "{\"_id\":\"c6\",\"content\":\"Agreed\",\"user\":{\"_id\":\"u8\",\"name\":\"Bob\"}}]"));
        View root = centre.getWindow().getDecorView();
        waitFor("the news comment message", () -> ScreenText.find(root, "Agreed") != null);
        View row = ScreenText.find(root, "Agreed");
        while (row.getId() != R.id.messageItem) row = (View) row.getParent();
        row.performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), next.getComponent().getClassName());

        // The recorded intent is built into a real activity, so the conversation is tested with
        // exactly what the centre passed on.
        Activity conversation = Robolectric.buildActivity(CommentDetailActivity.class, next).setup().get();
        View page = conversation.getWindow().getDecorView();
        waitFor("the conversation", () -> ScreenText.exact(page, "Agreed") != null && ScreenText.exact(page, "Great patch") != null);
        View comment = ScreenText.exact(page, "Agreed");
        while (comment.findViewById(R.id.comment_reply) == null) comment = (View) comment.getParent();
        comment.findViewById(R.id.comment_reply).performClick();
        ((EditText) conversation.findViewById(R.id.answer_comment_et)).setText("Thanks Bob");
        conversation.findViewById(R.id.answer_comment_send_btn).performClick();
        waitFor("the reply", () -> !API.posted("comments/c6/replies").isEmpty());
        // The reply must go to c6, the comment it answers, and carry the typed text as content.
        assertEquals("Thanks Bob", API.posted("comments/c6/replies").get(0).json().getAsJsonObject().get("content").getAsString());
    }
}
