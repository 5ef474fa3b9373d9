/*
 * Puts game g1's digest and detail and the columns of block b7 into API.store(), then reaches the
 * detail screen as a user does. The block screen loads its column, the test clicks the game's name
 * there, and it builds GameDetailActivity from the intent that click started. Each test then polls
 * the main looper with waitFor until the server's data shows. It then checks the ranking, the
 * tabs, the history list or the follow request.
 */
package com.gh.gamecenter.gamedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.gh.gamecenter.ScreenText;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.BlockActivity;
import com.gh.gamecenter.GameDetailActivity;
import com.gh.gamecenter.entity.SubjectRecommendEntity;
import com.google.gson.Gson;
import com.gh.gamecenter.SignedIn;
import com.gh.gamecenter.game.BlockFeedTest;
import com.gh.gamecenter.gamedetail.history.HistoryApkListActivity;
import com.google.gson.JsonParser;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Tapping a game opens its detail page with the server's data: tabs, description, news and the
 * earlier versions; its follow button tells the server.
 */
public class GameDetailTest extends AppTestBase {

    private Activity activity;

    @Before
    public void setUp() {
        pastFirstStart();
        API.store().put("games/g1/digest", JsonParser.parseString("{\"_id\":\"g1\",\"name\":\"Star Farm\",\"brief\":\"Grow stars\"}"));
        // The ranking's column_name and no make the ranking text checked in detailShowsTheGame.
        // The update entry holds the text the history test waits for before clicking the history
        // button, and the article entry gives the news title.
        API.store().put("games/g1/detail", JsonParser.parseString("{\"show_comment\":true,\"me\":{\"is_game_concerned\":false},\"ranking\":{\"column_name\":\"Top farms\",\"no\":3},"
                + "\"detail_tab\":[{\"type\":\"des\",\"des\":\"Grow crops among the stars\"},"
                + "{\"type\":\"update\",\"update\":{\"history_apk_count\":1,\"update_des\":\"Faster harvests\"}},"
                + "{\"type\":\"article\",\"article\":[{\"_id\":\"n1\",\"title\":\"Harvest guide\"}]}]}"));
        API.store().put("blocks/b7/columns", JsonParser.parseString(
                "[{\"_id\":\"c1\",\"name\":\"New\",\"data\":[{\"_id\":\"g1\",\"name\":\"Star Farm\"}]}]"));
        // Only link and name are set; link b7 matches the blocks/b7/columns entry, whose single
        // game is the one clicked.
        SubjectRecommendEntity block = new Gson().fromJson("{\"link\":\"b7\",\"name\":\"New\"}", SubjectRecommendEntity.class);
        Activity blockScreen = Robolectric.buildActivity(BlockActivity.class,
                BlockActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), block, "test")).setup().get();
        View root = blockScreen.getWindow().getDecorView();
        // The click has to wait for the column to load, or there would be no game name to find on
        // the block screen.
        waitFor("the block's game", () -> BlockFeedTest.hasText(root, "Star Farm"));
        ScreenText.click(ScreenText.exact(root, "Star Farm"));
        Intent intent = shadowOf(blockScreen).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
    }

    @Test
    public void detailShowsTheGame() {
        TextView rank = activity.findViewById(R.id.gameDetailRankTv);
        // The ranking text joins column_name and the number: "Top farms" and 3 give "Top
        // farms第3名". isShown then checks that the view and its parents are visible.
        waitFor("the game's ranking", () -> "Top farms第3名".contentEquals(rank.getText()));
        assertTrue(rank.isShown());
        assertEquals("Star Farm", ((TextView) activity.findViewById(R.id.gamedetail_tv_name)).getText().toString());
    }

    @Test
    public void detailTabsShowTheDescriptionAndNewsAndOpenTheReviews() {
        View root = activity.getWindow().getDecorView();
        waitFor("the description and news", () -> ScreenText.find(root, "Grow crops among the stars") != null
                && ScreenText.find(root, "Harvest guide") != null);
        assertNotNull(ScreenText.exact(root, activity.getString(R.string.game_detail_desc)));
        // The comments tab is clicked by its label; the reviews are the pager's second page, index
        // 1.
        ScreenText.click(ScreenText.exact(root, activity.getString(R.string.game_detail_comment)));
        ViewPager pager = activity.findViewById(R.id.gamedetail_vp);
        waitFor("the reviews tab", () -> pager.getCurrentItem() == 1);
    }

    @Test
    public void openedToCommentItLandsOnTheReviewsTab() {
        // Builds a second detail screen from the intent this call starts. Opened this way, it has
        // to land on the reviews page without any click.
        GameDetailActivity.startGameDetailSkipComment(activity, "g1", "test");
        Activity commenting = Robolectric.buildActivity(GameDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewPager pager = commenting.findViewById(R.id.gamedetail_vp);
        waitFor("the reviews tab", () -> pager.getCurrentItem() == 1);
    }

    @Test
    public void theHistoryVersionsListShowsTheEarlierVersions() {
        // Stored here, before the history screen that asks for it is built.
        API.store().put("games/g1/history_apks", JsonParser.parseString("[{\"version\":\"1.0\",\"url\":\"https://static-web.example/farm-1.0.apk\"}]"));
        waitFor("the update section", () -> ScreenText.find(activity.getWindow().getDecorView(), "Faster harvests") != null);
        activity.findViewById(R.id.history_apk).performClick();
        Activity history = Robolectric.buildActivity(HistoryApkListActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The row shows the version as 版本 followed by its number.
        waitFor("the earlier version", () -> ScreenText.find(history.getWindow().getDecorView(), "版本1.0") != null);
    }

    @Test
    public void followTellsTheServer() {
        // Signing in as u1 makes the follow request go to users/u1/concerns/g1.
        SignedIn.as("u1", "Ann");
        waitFor("the detail", () -> "Star Farm".contentEquals(((TextView) activity.findViewById(R.id.gamedetail_tv_name)).getText()));
        // Runs the follow item's action through the toolbar's menu rather than clicking a view.
        detailMenu().getMenu().performIdentifierAction(R.id.menu_concern, 0);
        waitFor("the follow request", () -> !API.posted("users/u1/concerns/g1").isEmpty());
        assertEquals("POST", API.posted("users/u1/concerns/g1").get(0).method);
        waitFor("the follow confirmation", () -> activity.getString(R.string.concern_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    private Toolbar detailMenu() {
        return find(activity.getWindow().getDecorView());
    }

    /**
     * Searches the view tree depth-first for the first Toolbar whose menu holds menu_concern,
     * skipping toolbars without that item. Returns null when none has it.
     */
    private static Toolbar find(View view) {
        if (view instanceof Toolbar && ((Toolbar) view).getMenu().findItem(R.id.menu_concern) != null) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Toolbar found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
