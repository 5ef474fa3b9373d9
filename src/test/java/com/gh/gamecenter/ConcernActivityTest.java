/*
 * Checks the follows list. Setup moves the app past first start and stores two followed games for
 * user u1 in API's store. The test signs in as u1 with SignedIn and opens ConcernActivity. It then
 * polls the screen with BlockFeedTest.hasText until the names appear.
 */
package com.gh.gamecenter;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.gh.gamecenter.game.BlockFeedTest;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** "my follows" lists the games the signed-in user follows. */
public class ConcernActivityTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
        API.store().put("users/u1/followed_games", JsonParser.parseString(
                "[{\"_id\":\"g1\",\"name\":\"Star Farm\"},{\"_id\":\"g2\",\"name\":\"Sky Race\"}]"));
    }

    private Activity open() {
        return Robolectric.buildActivity(ConcernActivity.class,
                ConcernActivity.getConcernIntent(RuntimeEnvironment.getApplication(), "test")).setup().get();
    }

    @Test
    public void listsFollowedGames() {
        SignedIn.as("u1", "Ann");
        View root = open().getWindow().getDecorView();
        // Waits for one name, then checks the other at once, since both come from the same stored
        // list.
        waitFor("the followed games", () -> BlockFeedTest.hasText(root, "Sky Race"));
        assertTrue(BlockFeedTest.hasText(root, "Star Farm"));
    }
}
