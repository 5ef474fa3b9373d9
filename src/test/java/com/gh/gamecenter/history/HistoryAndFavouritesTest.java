/*
 * Checks three lists that other screens feed. HistoryHelper inserts a game directly, and
 * HistoryActivity must list it. Favourite videos stored for u40 must appear in CollectionActivity.
 * A post opened in ArticleDetailActivity and starred there must then appear under
 * CollectionActivity's article tab. Each test only waits for the text to be found somewhere in the
 * window and asserts no order or count.
 */
package com.gh.gamecenter.history;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.fenrovio.assistant.HaloApp;
import com.gh.common.history.HistoryHelper;
import com.gh.common.util.GsonUtils;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.CollectionActivity;
import com.gh.gamecenter.ScreenText;
import com.gh.gamecenter.SignedIn;
import com.gh.gamecenter.entity.CommunityEntity;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.qa.article.detail.ArticleDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** A viewed game appears in the browsing history; my favourite videos, and a post favourited from its page, are listed in My favourites. */
public class HistoryAndFavouritesTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
    }

    @Test
    public void aViewedGameIsListedInTheBrowsingHistory() {
        // The game goes straight into history instead of through its page, so only the listing is
        // exercised.
        HistoryHelper.INSTANCE.insertGameEntity(GsonUtils.fromJson("{\"_id\":\"g40\",\"name\":\"Moon Farm\"}", GameEntity.class));
        Activity history = Robolectric.buildActivity(HistoryActivity.class,
                HistoryActivity.Companion.createEntranceIntent(HaloApp.getInstance().getApplication(), "(Mine)")).setup().get();
        waitFor("the game in the history", () -> ScreenText.find(history.getWindow().getDecorView(), "Moon Farm") != null);
    }

    @Test
    public void myFavouriteVideosAreListed() {
        SignedIn.as("u40", "Mia");
        API.store().put("users/u40/favorites/videos", JsonParser.parseString(
                "[{\"_id\":\"v40\",\"title\":\"Dragon tips\",\"poster\":\"\",\"user\":{\"_id\":\"u9\",\"name\":\"Ann\"}}]"));
        Activity favourites = Robolectric.buildActivity(CollectionActivity.class,
                CollectionActivity.getCollectionIntent(HaloApp.getInstance().getApplication(), "(Mine)")).setup().get();
        // No tab is clicked before this wait, so the videos are expected on the screen the
        // favourites activity opens with.
        waitFor("the favourite video", () -> ScreenText.find(favourites.getWindow().getDecorView(), "Dragon tips") != null);
    }

    @Test
    public void aPostFavouritedOnItsPageIsListed() {
        SignedIn.as("u40", "Mia");
        API.store().put("communities/f40/articles/a40", JsonParser.parseString(
                "{\"_id\":\"a40\",\"title\":\"Dragon lair map\",\"content\":\"<p>Here</p>\",\"user\":{\"_id\":\"u2\",\"name\":\"Ann\"},"
                        + "\"community\":{\"_id\":\"f40\",\"name\":\"Sky Quest\"}}"));
        // An empty comment list is put so the post page's comments request has an answer.
        API.store().put("communities/f40/articles/a40/comments", JsonParser.parseString("[]"));
        CommunityEntity forum = new Gson().fromJson("{\"_id\":\"f40\",\"name\":\"Sky Quest\"}", CommunityEntity.class);
        Activity post = Robolectric.buildActivity(ArticleDetailActivity.class, ArticleDetailActivity.Companion.getArticleIntent(
                HaloApp.getInstance().getApplication(), forum, "a40", "(forum)", "", null)).setup().get();
        // Advancing the main looper by one second runs the page's pending delayed work before its
        // title is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("the post", () -> ScreenText.find(post.getWindow().getDecorView(), "Dragon lair map") != null);
        // starContainer is tapped as the favourite control. The wait passes a path ending in .*,
        // so a post to any path under u40's favourites is accepted.
        post.findViewById(R.id.starContainer).performClick();
        waitFor("the favourite", () -> !API.posted("users/u40/favorites/.*").isEmpty());

        Activity favourites = Robolectric.buildActivity(CollectionActivity.class,
                CollectionActivity.getCollectionIntent(HaloApp.getInstance().getApplication(), "(Mine)")).setup().get();
        View root = favourites.getWindow().getDecorView();
        // Posts sit under a separate tab, which is selected by its resource title before the wait.
        ScreenText.click(ScreenText.exact(root, favourites.getString(R.string.collection_article)));
        waitFor("the favourite post", () -> ScreenText.find(root, "Dragon lair map") != null);
    }
}
