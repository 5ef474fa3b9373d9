/*
 * Opens SearchActivity with different suggested words and checks which stored games appear after
 * the search button is pressed. It also checks that MainActivity's search bar shows the suggested
 * word from the stored settings. The third argument of createIntent is the suggested word, which
 * pressing search uses when the box is left empty. Both games are stored for every search, so an
 * absent game shows that the results were narrowed to the keyword.
 */
package com.gh.gamecenter.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.MainActivity;
import com.gh.gamecenter.SearchActivity;
import com.gh.gamecenter.db.SearchHistoryDao;
import com.gh.gamecenter.game.BlockFeedTest;
import com.google.gson.JsonParser;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Typing a keyword and pressing search shows the games the server finds for that keyword; the home search bar offers the server's suggested word. */
public class SearchGamesTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
        API.store().put("games:search", JsonParser.parseString(
                "[{\"_id\":\"g1\",\"name\":\"Star Farm\"},{\"_id\":\"g2\",\"name\":\"Sky Race\"}]"));
    }

    @Test
    public void searchShowsResults() {
        Activity activity = Robolectric.buildActivity(SearchActivity.class, SearchActivity.createIntent(
                RuntimeEnvironment.getApplication(), false, "", "(首页-搜索栏)")).setup().get();
        ((EditText) activity.findViewById(R.id.searchEt)).setText("Star");
        activity.findViewById(R.id.searchButton).performClick();
        View root = activity.getWindow().getDecorView();
        waitFor("the search results", () -> BlockFeedTest.hasText(root, "Star Farm"));
        // Sky Race is in the stored results too, so its absence shows that only games matching
        // Star are listed.
        assertFalse(BlockFeedTest.hasText(root, "Sky Race"));
    }

    @Test
    public void aKeywordWithAnAmpersandIsSentWhole() {
        // If the keyword were cut at the ampersand, the search would be for Salt alone and would
        // also match Salt Mine, so Salt Mine must stay absent.
        API.store().put("games:search", JsonParser.parseString(
                "[{\"_id\":\"g3\",\"name\":\"Salt & Pepper\"},{\"_id\":\"g4\",\"name\":\"Salt Mine\"}]"));
        Activity activity = Robolectric.buildActivity(SearchActivity.class, SearchActivity.createIntent(
                RuntimeEnvironment.getApplication(), false, "Salt & Pepper", "(首页-搜索栏)")).setup().get();
        activity.findViewById(R.id.searchButton).performClick();
        View root = activity.getWindow().getDecorView();
        waitFor("the search results", () -> BlockFeedTest.hasText(root, "Salt & Pepper"));
        assertFalse(BlockFeedTest.hasText(root, "Salt Mine"));
    }

    @Test
    public void emptyBoxSearchesTheSuggestedWordAndKeepsItInHistory() {
        Activity activity = Robolectric.buildActivity(SearchActivity.class, SearchActivity.createIntent(
                RuntimeEnvironment.getApplication(), false, "Sky", "(首页-搜索栏)")).setup().get();
        activity.findViewById(R.id.searchButton).performClick();
        View root = activity.getWindow().getDecorView();
        waitFor("the suggested word's results", () -> BlockFeedTest.hasText(root, "Sky Race"));
        assertFalse(BlockFeedTest.hasText(root, "Star Farm"));
        // The suggested word must also be saved to the search history, even though it was never
        // typed.
        assertTrue(new SearchHistoryDao(activity).getAll().contains("Sky"));
    }

    @Test
    public void homeSearchBarOffersTheSuggestedWord() {
        // The settings are stored only for this test and removed in finally, so the suggestion
        // does not leak into other tests even when the wait fails.
        API.store().put("settings", JsonParser.parseString("{\"search\":{\"default\":[\"Sky Race\"]}}"));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor("the suggested word in the home search bar", () -> {
                TextView hint = main.findViewById(R.id.search_toolbar_hint);
                // The word is checked as the hint, not the text, of a view that is actually shown.
                return hint != null && hint.isShown() && "Sky Race".contentEquals(hint.getHint());
            });
        } finally {
            API.store().remove("settings");
        }
    }
}
