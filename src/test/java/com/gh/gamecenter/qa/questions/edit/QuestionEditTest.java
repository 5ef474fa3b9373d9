/*
 * Drives QuestionEditViewModel directly, without a screen, through two rejections and then a
 * successful post. Each rejection is read from the latest toast, and the post is read back from
 * the requests recorded for communities/f1/questions.
 */
package com.gh.gamecenter.qa.questions.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.SignedIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A question needs a forum and a title of 6+ characters, then goes to the forum's question list. */
public class QuestionEditTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
        SignedIn.as("u1");
        // An empty tag list is stored for forum f1, so any tag request for that forum gets an
        // answer.
        API.store().put("communities/f1/tags", JsonParser.parseString("[]"));
    }

    @After
    public void tearDown() {
        SignedIn.out();
    }

    @Test
    public void questionIsCheckedThenPostedToItsForum() {
        QuestionEditViewModel viewModel = new QuestionEditViewModel(RuntimeEnvironment.getApplication());
        viewModel.setTitle("Where is the hidden sword?");
        viewModel.submitQuestion();
        // A valid title without a community id fails first, so this toast comes from the forum
        // check.
        assertEquals("请选择论坛", ShadowToast.getTextOfLatestToast());

        viewModel.setCommunityId("f1");
        // Sword has five characters, one short of the minimum of six, so this submit is rejected
        // and nothing is posted.
        viewModel.setTitle("Sword");
        viewModel.submitQuestion();
        assertEquals("标题至少6个字", ShadowToast.getTextOfLatestToast());
        assertTrue(API.posted("communities/f1/questions").isEmpty());

        // The spaces around the title must be trimmed before posting, since the body is expected
        // to hold the title without them.
        viewModel.setTitle("  Where is the hidden sword?  ");
        viewModel.setContent("I looked everywhere");
        viewModel.submitQuestion();
        waitFor("the posted question", () -> !API.posted("communities/f1/questions").isEmpty());
        JsonObject body = API.posted("communities/f1/questions").get(0).json().getAsJsonObject();
        assertEquals("Where is the hidden sword?", body.get("title").getAsString());
        assertEquals("I looked everywhere", body.get("description").getAsString());
    }
}
