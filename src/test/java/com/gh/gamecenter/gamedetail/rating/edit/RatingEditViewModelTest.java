/*
 * Works on RatingEditViewModel alone for game g4. setUp saves a draft so each test can see whether
 * posting clears or keeps it. The comment id passed to postComment decides the request: an empty
 * id posts a new comment to the comments path, a stored id changes that comment, and an id missing
 * from the store ends in ERROR status. Each test waits on postResult before asserting.
 */
package com.gh.gamecenter.gamedetail.rating.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.entity.RatingComment;
import com.gh.gamecenter.mvvm.Status;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** A new review is posted and drops its draft; an edited review is patched and a failed post keeps the draft. */
public class RatingEditViewModelTest extends AppTestBase {

    private RatingEditViewModel viewModel;

    @Before
    public void setUp() {
        pastFirstStart();
        GameEntity game = new Gson().fromJson("{\"_id\":\"g4\",\"name\":\"Star Farm\"}", GameEntity.class);
        viewModel = new RatingEditViewModel(RuntimeEnvironment.getApplication(), game);
        viewModel.saveDraft(new Gson().fromJson("{\"content\":\"half written\",\"star\":4}", RatingComment.class));
        // An observer is attached for the test's whole life, so postResult stays observed while
        // getValue is polled.
        viewModel.getPostResult().observeForever(r -> { });
    }

    private static RequestBody review(String content) {
        // The body is built by concatenation, so content must contain no quotes or backslashes to
        // stay valid JSON.
        return RequestBody.create(MediaType.parse("application/json"), "{\"star\":5,\"content\":\"" + content + "\"}");
    }

    @Test
    public void newReviewIsPostedAndDropsTheDraft() {
        // An empty comment id makes this a new review.
        viewModel.postComment(RuntimeEnvironment.getApplication(), "g4", "", review("Great"));
        waitFor("the post", () -> viewModel.getPostResult().getValue() != null);
        assertEquals("POST", API.posted("games/g4/comments").get(0).method);
        assertEquals("Great", API.posted("games/g4/comments").get(0).json().getAsJsonObject().get("content").getAsString());
        assertNull(viewModel.getDraft());
    }

    @Test
    public void editedReviewIsPatchedAndAFailureKeepsTheDraft() {
        // c9 is stored as an entry of the comments list. After the edit, the test expects it to be
        // readable under its own path games/g4/comments/c9.
        API.store().put("games/g4/comments", JsonParser.parseString("[{\"_id\":\"c9\",\"content\":\"Old\",\"star\":2}]"));
        viewModel.postComment(RuntimeEnvironment.getApplication(), "g4", "c9", review("Better now"));
        waitFor("the patch", () -> viewModel.getPostResult().getValue() != null);
        assertEquals("Better now", API.store().get("games/g4/comments/c9").getAsJsonObject().get("content").getAsString());

        // postResult still holds the first result, so this wait is on ERROR rather than on
        // non-null.
        viewModel.postComment(RuntimeEnvironment.getApplication(), "g4", "missing", review("Lost"));
        waitFor("the refusal", () -> viewModel.getPostResult().getValue().status == Status.ERROR);
        assertNotNull(viewModel.getDraft());
    }
}
