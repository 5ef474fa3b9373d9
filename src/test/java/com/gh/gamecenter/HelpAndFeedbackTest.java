package com.gh.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 43: help and feedback leads to the feedback form, which posts the user's text to the server. */
public class HelpAndFeedbackTest extends AppTestBase {

    private SuggestionActivity form;

    @Before
    public void setUp() {
        pastFirstStart();
        HelpAndFeedbackActivity help = Robolectric.buildActivity(HelpAndFeedbackActivity.class,
                HelpAndFeedbackActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        help.findViewById(R.id.suggest_type1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(help).getNextStartedActivity();
        assertEquals(SuggestionActivity.class.getName(), next.getComponent().getClassName());
        form = Robolectric.buildActivity(SuggestionActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedbackIsPostedToTheServer() {
        ((EditText) form.findViewById(R.id.suggest_content_et)).setText("The app crashes on start");
        ((EditText) form.findViewById(R.id.suggest_email_et)).setText("qq 123456");
        form.findViewById(R.id.suggest_post_btn).performClick();
        waitFor("the feedback post", () -> !API.posted("suggestions").isEmpty());
        JsonObject body = API.posted("suggestions").get(0).json().getAsJsonObject();
        assertEquals("The app crashes on start", body.get("message").getAsString());
        assertEquals("qq 123456", body.get("contact").getAsString());
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        int before = API.posted("suggestions").size();
        form.findViewById(R.id.suggest_post_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, API.posted("suggestions").size());
        assertTrue(!form.isFinishing());
    }
}
