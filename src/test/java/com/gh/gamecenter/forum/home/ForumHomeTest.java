/*
 * Opens the main screen straight on the community tab with canned recommended posts and forums,
 * waits for them to render, then taps a post title. It checks that the article detail screen is
 * started. ScreenText finds the views by their shown text.
 */
package com.gh.gamecenter.forum.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.gh.gamecenter.ScreenText;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.MainActivity;
import com.gh.gamecenter.qa.article.detail.ArticleDetailActivity;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The forum tab shows the recommended forums and posts; a post opens its detail page. */
public class ForumHomeTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
        API.store().put("bbses/articles/recommendations", JsonParser.parseString(
                "[{\"_id\":\"a1\",\"title\":\"How to beat the dragon\",\"brief\":\"Use fire\",\"bbs\":{\"_id\":\"f1\",\"name\":\"Sky Quest forum\"},"
                        + "\"user\":{\"_id\":\"u2\",\"name\":\"Ann\"},\"count\":{\"vote\":3,\"comment\":2}}]"));
        API.store().put("bbses/recommendations", JsonParser.parseString(
                "[{\"_id\":\"f9\",\"name\":\"Moon Race forum\",\"game\":{\"_id\":\"g9\",\"name\":\"Moon Race\"}}]"));
    }

    @Test
    public void forumTabShowsRecommendedPostsAndOpensOne() {
        // switch_to_community makes MainActivity open on the community tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("switch_to_community", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Three seconds of looper time let delayed startup work run before the waits begin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor("the recommended posts", () -> ScreenText.exact(main.getWindow().getDecorView(), "How to beat the dragon") != null);
        View title = ScreenText.exact(main.getWindow().getDecorView(), "How to beat the dragon");
        // The post's forum name, taken from its bbs field, must appear with it.
        assertNotNull(ScreenText.exact(main.getWindow().getDecorView(), "Sky Quest forum"));
        waitFor("the recommended forum", () -> ScreenText.exact(main.getWindow().getDecorView(), "Moon Race forum") != null);

        // Clicks the title's nearest clickable ancestor, as a tap on the row would.
        ScreenText.click(title);
        Intent next = shadowOf(main).getNextStartedActivity();
        // Other screens may be started before the detail page. Started intents are skipped until
        // one targets ArticleDetailActivity, and null means none did.
        while (next != null && !ArticleDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
    }
}
