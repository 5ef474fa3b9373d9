/*
 * Checks the feedback path. Setup opens HelpAndFeedbackActivity, clicks the first suggestion type,
 * and builds the SuggestionActivity it started, which each test then fills in. Posting must send
 * the text and contact to the suggestions path, and an empty form must send nothing and stay open.
 * A picked picture must be uploaded so the post carries an address that serves it.
 */
package com.gh.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

/** Help and feedback leads to the feedback form, which posts the user's text, and the pictures it uploads, to the server. */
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
        // Robolectric only records the started activity, so the form is built from its intent.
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
        // postedWith waits for a body sent to suggestions that contains this text. message and
        // contact must carry the fields exactly as typed.
        JsonObject body = postedWith("suggestions", "The app crashes on start");
        assertEquals("The app crashes on start", body.get("message").getAsString());
        assertEquals("qq 123456", body.get("contact").getAsString());
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        // Counted before the click, since API keeps every post for the whole run and other tests
        // may already have posted.
        int before = API.posted("suggestions").size();
        form.findViewById(R.id.suggest_post_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, API.posted("suggestions").size());
        // The refused post must leave the form open rather than finishing it.
        assertTrue(!form.isFinishing());
    }

    @Test
    public void aPictureIsUploadedAndSentWithTheFeedback() throws Exception {
        File shot = new File(form.getCacheDir(), "shot.png");
        // The bytes open with the PNG signature's first four, and the rest is not image data.
        Files.write(shot.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        RecyclerView pictures = form.findViewById(R.id.suggest_pic_rv);
        // The first cell of the picture list opens the picker. Its request is answered with the
        // file's URI as the picked result.
        pictures.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        ((EditText) form.findViewById(R.id.suggest_content_et)).setText("The map screen is blank");
        form.findViewById(R.id.suggest_post_btn).performClick();
        JsonObject body = postedWith("suggestions", "The map screen is blank");
        String url = body.getAsJsonArray("pics").get(0).getAsString();
        // the app sends the picture scaled down as a JPEG; the address serves what was sent
        byte[] served = served(url);
        // Every JPEG opens with 0xFF 0xD8, so these two bytes show the address serves a JPEG
        // rather than the PNG bytes written above.
        assertEquals((byte) 0xFF, served[0]);
        assertEquals((byte) 0xD8, served[1]);
    }
}
