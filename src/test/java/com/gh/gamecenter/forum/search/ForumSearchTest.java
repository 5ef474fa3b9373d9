/*
 * Runs a forum search from the search screen, opened with an empty default and the forum-home
 * entrance. It then checks the shown results and the keyword history kept by ForumSearchDao. The
 * history is cleared in setUp, so the only entry can be this test's keyword.
 */
package com.gh.gamecenter.forum.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.gh.gamecenter.ScreenText;
import com.gh.gamecenter.AppTestBase;
import com.google.gson.JsonParser;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Searching from the forum home finds the posts with the keyword and keeps it in the history. */
public class ForumSearchTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
        new ForumSearchDao().clearHistory();
        API.store().put("search/bbs_contents", JsonParser.parseString(
                "[{\"_id\":\"a1\",\"type\":\"community_article\",\"title\":\"Dragon guide\",\"brief\":\"Fire works\","
                        + "\"bbs\":{\"_id\":\"f1\",\"name\":\"Sky Quest forum\"},\"user\":{\"_id\":\"u2\",\"name\":\"Ann\"}},"
                + "{\"_id\":\"a2\",\"type\":\"community_article\",\"title\":\"Fishing spots\",\"brief\":\"By the lake\","
                + "\"bbs\":{\"_id\":\"f1\",\"name\":\"Sky Quest forum\"},\"user\":{\"_id\":\"u2\",\"name\":\"Ann\"}}]"));
        // The user search answers with an empty list.
        API.store().put("search/users", JsonParser.parseString("[]"));
    }

    @Test
    public void searchFindsPostsAndRemembersTheKeyword() {
        Activity activity = Robolectric.buildActivity(ForumOrUserSearchActivity.class,
                ForumOrUserSearchActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "", "论坛首页")).setup().get();
        ((EditText) activity.findViewById(R.id.searchEt)).setText("dragon");
        // The button starts the search with the typed keyword.
        activity.findViewById(R.id.searchButton).performClick();
        // One second of looper time for the search request and any delayed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("the found posts", () -> ScreenText.find(activity.getWindow().getDecorView(), "Dragon guide") != null);
        assertNotNull(ScreenText.find(activity.getWindow().getDecorView(), "Sky Quest forum"));
        // Both posts are in the stored answer, so the absence of Fishing spots shows the shown
        // results were narrowed to the keyword.
        assertNull(ScreenText.find(activity.getWindow().getDecorView(), "Fishing spots"));
        // With the history cleared in setUp, index 0 can only be this search's keyword.
        assertEquals("dragon", new ForumSearchDao().getKeywordHistory().get(0));
    }
}
