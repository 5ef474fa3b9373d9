/*
 * Opens the tag screen for the Farming tag through its own intent factory and waits until a
 * related tag appears. It then runs the main looper past the list's delayed reload and waits for
 * the tag's games. Both stored bodies are put in place before the activity is built, so its first
 * requests can find them.
 */
package com.gh.gamecenter.tag;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.game.BlockFeedTest;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A tag's screen shows the related tags and the games of the tag. */
public class TagGamesTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
        API.store().put("tags/related", JsonParser.parseString(
                "[{\"_id\":\"t1\",\"name\":\"Farming\"},{\"_id\":\"t2\",\"name\":\"Cozy\"}]"));
        API.store().put("games", JsonParser.parseString(
                "[{\"_id\":\"g1\",\"name\":\"Star Farm\"},{\"_id\":\"g3\",\"name\":\"Barn Days\"}]"));
    }

    @Test
    public void tagShowsItsGames() {
        Activity activity = Robolectric.buildActivity(TagsActivity.class, TagsActivity.Companion.createIntent(
                RuntimeEnvironment.getApplication(), "Farming", null, "test", "tag")).setup().get();
        View root = activity.getWindow().getDecorView();
        // Cozy is awaited instead of Farming because Farming is the string passed to the intent,
        // so finding Cozy shows that the related list itself has loaded.
        waitFor("the related tags", () -> BlockFeedTest.hasText(root, "Cozy"));
        // idleFor moves the main looper's clock 600 ms ahead, 100 ms past the delay, so the
        // delayed reload has run before the wait below starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the list reloads 500 ms after the tag is chosen
        waitFor("the tag's games", () -> BlockFeedTest.hasText(root, "Barn Days"));
        // Star Farm is checked only after Barn Days has appeared, so both stored games come from
        // the same loaded list.
        assertTrue(BlockFeedTest.hasText(root, "Star Farm"));
    }
}
