/*
 * Checks a news article's comment page in MessageDetailActivity for a signed-in user. setUp signs
 * in, updates the user repository and puts the article's digest and one comment in the store. One
 * test opens the page through the detail intent, waits for the comment and posts a new comment.
 * The other opens it through the comment intent for Ann's comment and checks that the text goes
 * out as a reply to c1 and not as an article comment.
 */
package com.gh.gamecenter.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.gamecenter.ScreenText;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.MessageDetailActivity;
import com.gh.gamecenter.SignedIn;
import com.gh.gamecenter.entity.CommentEntity;
import com.gh.common.util.GsonUtils;
import com.google.gson.JsonParser;
import com.gh.gamecenter.entity.UserInfoEntity;
import com.gh.gamecenter.user.UserRepository;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import apistandin.ApiStandIn;

/** A news article's comment page shows the server's comments, and a signed-in user's comment or reply reaches the server. */
public class MessageDetailFragmentTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
        SignedIn.as("u11", "Reader");
        // the user as the app holds it after its login answer (the repository may keep an earlier test's preferences)
        UserRepository.getInstance(RuntimeEnvironment.getApplication()).updateUserManager(null,
                GsonUtils.fromJson("{\"_id\":\"u11\",\"name\":\"Reader\"}", UserInfoEntity.class));
        // commentnum 1 matches the single comment stored for n11.
        API.store().put("articles/n11/rich_digest", JsonParser.parseString(
                "{\"_id\":\"n11\",\"title\":\"Patch 2.0 notes\",\"content\":\"<p>New maps</p>\",\"commentnum\":1,\"time\":1700000000}"));
        API.store().put("articles/n11/comments", JsonParser.parseString(
                "[{\"_id\":\"c1\",\"content\":\"Love the new maps\",\"time\":1700000100,\"user\":{\"_id\":\"u9\",\"name\":\"Ann\"}}]"));
    }

    /**
     * Builds and fully sets up the activity for the given intent.
     */
    private static MessageDetailActivity open(Intent intent) {
        return Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsCommentsAndPostsANewOne() {
        MessageDetailActivity activity = open(MessageDetailActivity.createDetailIntent(
                RuntimeEnvironment.getApplication(), "n11", 1, false, "(news)"));
        RecyclerView list = activity.findViewById(R.id.main_rv);
        // Measures and lays out the list on every poll, because the comment row only appears after
        // the async load. The 4000 px height keeps it within the laid-out area below the article
        // content.
        waitFor("the comments", () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return ScreenText.exact(list, "Love the new maps") != null;
        });

        EditText input = activity.findViewById(R.id.comment_et);
        input.setText("Great update");
        activity.findViewById(R.id.answer_comment_send_btn).performClick();
        // Waits for the recorded POST and for the input to be cleared, the second showing that the
        // page handled the answer.
        waitFor("the comment to be sent", () -> !API.posted("articles/n11/comments").isEmpty() && input.getText().length() == 0);
        ApiStandIn.Posted sent = API.posted("articles/n11/comments").get(0);
        assertEquals("Great update", sent.json().getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void aReplyGoesToTheCommentItAnswers() {
        CommentEntity ann = GsonUtils.fromJson("{\"_id\":\"c1\",\"content\":\"Love the new maps\",\"user\":{\"_id\":\"u9\",\"name\":\"Ann\"}}", CommentEntity.class);
        MessageDetailActivity activity = open(MessageDetailActivity.createCommentIntent(RuntimeEnvironment.getApplication(), ann, "n11"));
        EditText input = activity.findViewById(R.id.comment_et);
        // In reply mode the input hint names the author of the comment being answered.
        assertTrue(String.valueOf(input.getHint()).contains("Ann"));

        input.setText("Me too");
        activity.findViewById(R.id.answer_comment_send_btn).performClick();
        waitFor("the reply to be sent", () -> !API.posted("comments/c1/replies").isEmpty());
        assertEquals("Me too", API.posted("comments/c1/replies").get(0).json().getAsJsonObject().get("content").getAsString());
        // Checks the body of every recorded POST to the article's comments, so the reply must not
        // also appear as a new article comment.
        assertTrue(API.posted("articles/n11/comments").stream().noneMatch(p -> p.body.contains("Me too")));
    }
}
