/*
 * Sends view intents carrying app-scheme links to SkipActivity and reads the next activity it
 * starts, checking the target class and extras. follow builds and sets up a fresh SkipActivity for
 * each link.
 */
package com.gh.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Deep links open the screen their host names, with the link's parameters (base64 link entities too). */
public class SkipActivityTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
    }

    private static Intent follow(String link) {
        SkipActivity skip = Robolectric.buildActivity(SkipActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // Returns null if the link started nothing, and the callers' assertions then fail on the
        // null.
        return shadowOf(skip).getNextStartedActivity();
    }

    @Test
    public void helpAndFeedbackLinkOpensTheChosenPage() {
        Intent next = follow("ghzhushou://help_and_feedback?position=1");
        assertEquals(HelpAndFeedbackActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes the check meaningful: only the link's position=1 can produce 1.
        assertEquals(1, next.getIntExtra("PAGE_INDEX", 0));
    }

    @Test
    public void suggestionLinkPrefillsTheGameInTheForm() {
        Intent next = follow("ghzhushou://suggestion?game_name=Foo&platform=p9&version=2.0");
        assertEquals(SuggestionActivity.class.getName(), next.getComponent().getClassName());
        // The expected form text is the name, platform and version joined by dashes, with the
        // version prefixed by V and a full-width comma at the end.
        assertEquals("Foo-p9-V2.0，", next.getStringExtra("content"));
    }

    @Test
    public void linkWithAWebTargetOpensTheInAppBrowser() {
        String link = Base64.getEncoder().encodeToString(
                "{\"type\":\"web\",\"link\":\"https://event.example/a\"}".getBytes(StandardCharsets.UTF_8));
        // Base64 output can contain +, / and =, which Uri.encode escapes so the data parameter
        // survives query parsing.
        Intent next = follow("ghzhushou://link?data=" + Uri.encode(link));
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // The web target's link must arrive as the url in the fragment bundle.
        assertEquals("https://event.example/a", next.getBundleExtra("normalFragmentBundle").getString("url"));
    }
}
