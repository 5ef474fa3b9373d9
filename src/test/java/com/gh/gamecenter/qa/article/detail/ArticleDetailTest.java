/*
 * Checks that a forum post opens in ArticleDetailActivity with its title and then its comments.
 * setUp puts post a1 of forum f1 and one comment in the API store. The test builds the activity
 * for forum f1 and post a1, then advances the main looper before each of two waits, first for the
 * title and then for the comment text.
 */
package com.gh.gamecenter.qa.article.detail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.gh.gamecenter.ScreenText;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.entity.CommunityEntity;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A forum post opens with its title and its comments. */
public class ArticleDetailTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
        API.store().put("communities/f1/articles/a1", JsonParser.parseString(
                "{\"_id\":\"a1\",\"title\":\"How to beat the dragon\",\"content\":\"<p>Use fire</p>\","
                        + "\"user\":{\"_id\":\"u2\",\"name\":\"Ann\"},\"community\":{\"_id\":\"f1\",\"name\":\"Sky Quest\"}}"));
        API.store().put("communities/f1/articles/a1/comments", JsonParser.parseString(
                "[{\"_id\":\"c1\",\"content\":\"Fire did it, thanks\",\"user\":{\"_id\":\"u3\",\"name\":\"Bob\"}}]"));
    }

    @Test
    public void postShowsItsTitleAndComments() {
        // The forum's _id f1 must match the communities/f1 store paths, or the post is looked up
        // under a different path.
        CommunityEntity forum = new Gson().fromJson("{\"_id\":\"f1\",\"name\":\"Sky Quest\"}", CommunityEntity.class);
        Activity activity = Robolectric.buildActivity(ArticleDetailActivity.class, ArticleDetailActivity.Companion.getArticleIntent(
                RuntimeEnvironment.getApplication(), forum, "a1", "(forum)", "", null)).setup().get();
        View root = activity.getWindow().getDecorView();
        // Advances the main looper one second so delayed posts run before the title poll starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("the post", () -> ScreenText.find(root, "How to beat the dragon") != null);
        // Advances another second before polling for the comment, which is loaded after the post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("its comment", () -> ScreenText.find(root, "Fire did it, thanks") != null);
    }
}
