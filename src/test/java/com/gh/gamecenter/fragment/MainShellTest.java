/*
 * Exercises MainActivity's bottom tabs and back handling. The stored home_bottom_tab setting gives
 * the game tab its name, and without it the tab hides. Tabs are clicked in turn, and the
 * ViewPager's page is checked after each animation. Two back presses in a row finish the activity.
 */
package com.gh.gamecenter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.MainActivity;
import com.google.gson.JsonParser;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The main screen's bottom tabs: server-named game tab (hidden without one), each tab opening its page, double back to exit. */
public class MainShellTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
        // A column-type tab named Hot games is present in every test unless the test removes it,
        // as noServerGameTabHidesTheGameTab does.
        API.store().put("settings/home_bottom_tab", JsonParser.parseString(
                "{\"link\":\"c1\",\"type\":\"column\",\"name\":\"Hot games\",\"default\":false}"));
    }

    @Test
    public void tabsSwitchPagesAndTheGameTabTakesTheServerName() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView gameName = main.findViewById(R.id.main_tab_game_name);
        // The name arrives with the server answer, so the test waits for it.
        waitFor("the server's game tab", () -> "Hot games".contentEquals(gameName.getText()));

        ViewPager pager = main.findViewById(R.id.fenvifen_tab_viewpager);
        int[] tabs = {R.id.main_tab_game, R.id.main_tab_video, R.id.main_tab_community, R.id.main_tab_mine, R.id.main_tab_home};
        // pages[i] is the page tabs[i] must show: game 1, video 2, community 3, mine 4, home 0.
        // Home comes last so its click has to move the pager back from page 4.
        int[] pages = {1, 2, 3, 4, 0};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the tab's animation plays
            assertEquals(pages[i], pager.getCurrentItem());
        }
    }

    @Test
    public void noServerGameTabHidesTheGameTab() {
        // Without the setting, the game tab must go GONE.
        API.store().remove("settings/home_bottom_tab");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the game tab to hide", () -> main.findViewById(R.id.main_tab_game).getVisibility() == View.GONE);
    }

    @Test
    public void backOnceWarnsAndBackTwiceExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Five seconds of looper time let delayed startup work run before the first press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first press leaves the activity running.
        assertTrue(!main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // No time passes between the presses, so the second press lands right after the first and
        // finishes the activity.
        assertTrue(main.isFinishing());
    }
}
