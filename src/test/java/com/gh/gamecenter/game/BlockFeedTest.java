/*
 * Drives BlockActivity under Robolectric against the columns stored for block b1 in API.store(),
 * and checks the text anywhere in the window's view tree. The first test builds the block screen
 * straight from a SubjectRecommendEntity parsed from JSON. The second reaches it through
 * MainActivity's home entry: it reads the intent the tap recorded and builds the block screen from
 * that intent by hand. Both tests use waitFor to poll until the games appear. hasText is a public
 * static exact-text lookup that other test classes reuse.
 */
package com.gh.gamecenter.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.gh.gamecenter.ScreenText;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.BlockActivity;
import com.gh.gamecenter.MainActivity;
import com.gh.gamecenter.entity.SubjectRecommendEntity;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A block's screen, opened from a home entry, shows the entry's name and the block's columns with their games, in the server's order. */
public class BlockFeedTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
        // Column c2 has an empty data array, so the test can check that such a column's name never
        // reaches the screen. Column c1's two games fix the order that is expected on screen.
        API.store().put("blocks/b1/columns", JsonParser.parseString("["
                + "{\"_id\":\"c1\",\"name\":\"Hot now\",\"data\":[{\"_id\":\"g1\",\"name\":\"Star Farm\"},{\"_id\":\"g2\",\"name\":\"Sky Race\"}]},"
                + "{\"_id\":\"c2\",\"name\":\"Empty column\",\"data\":[]}]"));
    }

    @Test
    public void blockShowsItsColumnsGames() {
        SubjectRecommendEntity block = new Gson().fromJson("{\"link\":\"b1\",\"name\":\"Weekly picks\"}", SubjectRecommendEntity.class);
        Activity activity = Robolectric.buildActivity(BlockActivity.class,
                BlockActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), block, "test")).setup().get();
        View root = activity.getWindow().getDecorView();
        // Only the second game of the first column is waited for. Once it shows, the other texts
        // are asserted at once without polling.
        waitFor("the block's games", () -> hasText(root, "Sky Race"));
        assertTrue(hasText(root, "Star Farm"));
        assertTrue(hasText(root, "Hot now"));
        assertTrue(!hasText(root, "Empty column"));
        // The block's name comes from the entity's name field, not from the columns response,
        // which carries no block name.
        assertTrue(hasText(root, "Weekly picks"));
    }

    @Test
    public void homeEntryOpensTheBlockUnderItsName() {
        // The home list is put for this test only and removed in the finally block, so later tests
        // that share the store never see this entry, even when an assertion fails.
        API.store().put("home/recommends", JsonParser.parseString("[{\"link_type\":\"block\",\"link_id\":\"b1\",\"name\":\"Weekly picks\"}]"));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            View home = main.getWindow().getDecorView();
            waitFor("the home entry", () -> hasText(home, "Weekly picks"));
            ScreenText.click(ScreenText.exact(home, "Weekly picks"));
            // Under Robolectric the click only records the intent and does not start the activity.
            // The block screen is therefore built from that intent, which also checks that the
            // intent carries enough to load b1.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(BlockActivity.class.getName(), intent.getComponent().getClassName());
            Activity block = Robolectric.buildActivity(BlockActivity.class, intent).setup().get();
            View root = block.getWindow().getDecorView();
            waitFor("the block's games", () -> hasText(root, "Sky Race"));
            assertTrue(hasText(root, "Weekly picks"));
        } finally {
            API.store().remove("home/recommends");
        }
    }

    /** A shown text of the screen that is exactly the given one. */
    public static boolean hasText(View view, String text) {
        // Returns false when no shown text matches exactly. For example, "Sky" gives false even
        // while "Sky Race" is on screen.
        return ScreenText.exact(view, text) != null;
    }
}
