/*
 * Stores one game opening now and another opening three days later, then opens the server
 * calendar. It checks that only today's entry is listed, with a brief made of its note and remark.
 */
package com.gh.gamecenter.servers;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.gh.gamecenter.ScreenText;
import com.gh.gamecenter.AppTestBase;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The server-opening calendar shows today's openings (not another day's) with their time and server name. */
public class GameServersActivityTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
        // Server times are in seconds, so the current milliseconds are divided by 1000.
        long today = System.currentTimeMillis() / 1000;
        // The second game opens 3 * 86400 = 259200 seconds, or three days, later, so it belongs to
        // another day.
        API.store().put("games/servers", JsonParser.parseString("[{\"_id\":\"g31\",\"name\":\"Sword Saga\","
                + "\"server\":{\"_id\":\"s31\",\"note\":\"Server 88\",\"time\":" + today + "},\"server_remark\":\"double exp\"},"
                + "{\"_id\":\"g32\",\"name\":\"Bow Saga\",\"server\":{\"_id\":\"s32\",\"note\":\"Server 9\",\"time\":" + (today + 3 * 86400) + "}}]"));
    }

    @Test
    public void showsTodaysServerOpenings() {
        GameServersActivity activity = Robolectric.buildActivity(GameServersActivity.class,
                GameServersActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "(home)", "开服表")).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor("today's openings", () -> {
            // The root is measured and laid out at 1080x1920 on every poll, so list rows are
            // created and can be found by their text.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return ScreenText.find(root, "Sword Saga") != null;
        });
        assertNull(ScreenText.find(root, "Bow Saga"));
        // The expected brief joins a fixed prefix, the note Server 88 and the remark double exp
        // with single spaces.
        TextView brief = ScreenText.find(root, "开服 Server 88 double exp");
        assertTrue(brief != null && brief.getVisibility() == View.VISIBLE);
    }
}
