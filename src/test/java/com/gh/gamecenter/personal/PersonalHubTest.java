/*
 * Checks the Mine tab's function grid on MainActivity. setUp removes any halo_addons entry, so the
 * app's default grid shows unless a test stores a server grid. openMineTab opens the main screen,
 * switches to Mine and idles the looper, and clickItem taps a label and idles again so the started
 * intent is recorded. The tests cover a default item opening its screen, a server grid replacing
 * the default one while storing read marks and the privacy checksum, and a login-only item sending
 * a signed-out user to LoginActivity.
 */
package com.gh.gamecenter.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.gh.gamecenter.ScreenText;
import com.gh.common.util.SPUtils;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.LoginActivity;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.MainActivity;
import com.gh.gamecenter.mygame.MyGameActivity;
import com.gh.gamecenter.ShareGhActivity;
import com.google.gson.JsonParser;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The Mine tab's function grid opens the screens, and the server's grid replaces the default one (its read marks and privacy checksum kept), login-only items ask to log in. */
public class PersonalHubTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
        API.store().remove("halo_addons");
    }

    /**
     * Idling after the click lets work posted from the click run before the next started activity
     * is read.
     */
    private static void clickItem(View label) {
        ScreenText.click(label);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity openMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void myGamesInTheGridOpensMyGames() {
        MainActivity main = openMineTab();
        View root = main.getWindow().getDecorView();
        waitFor("the grid", () -> ScreenText.exact(root, "我的游戏") != null);
        assertNotNull(ScreenText.exact(root, "浏览记录"));
        clickItem(ScreenText.exact(root, "我的游戏"));
        assertEquals(MyGameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theServersGridReplacesTheDefaultOne() {
        // a1 is a share item marked remind. a2 is a settings item that carries a privacy_policy
        // checksum of md5-1.
        API.store().put("halo_addons", JsonParser.parseString(
                "[{\"name\":\"More\",\"addons\":[{\"_id\":\"a1\",\"name\":\"Tell friends\",\"type\":\"分享光环\",\"remind\":true},"
                + "{\"_id\":\"a2\",\"name\":\"Options\",\"type\":\"设置\",\"check_sum\":{\"privacy_policy\":\"md5-1\"}}]}]"));
        MainActivity main = openMineTab();
        View root = main.getWindow().getDecorView();
        waitFor("the server's grid", () -> ScreenText.exact(root, "Tell friends") != null);
        // With the server's grid loaded, no default item such as 我的游戏 may remain.
        assertEquals(null, ScreenText.exact(root, "我的游戏"));
        // The server grid's privacy checksum is kept under sp_privacy_current_md5.
        assertEquals("md5-1", SPUtils.getString("sp_privacy_current_md5"));
        clickItem(ScreenText.exact(root, "Tell friends"));
        assertEquals(ShareGhActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Tapping a1 must add its id to the addons_funcs_have_read set.
        assertTrue(SPUtils.getStringSet("addons_funcs_have_read").contains("a1"));
    }

    @Test
    public void aLoginOnlyItemAsksToLogInFirst() {
        // Clears the signed-in user so the login-only 游戏评论 item has to redirect.
        UserManager.getInstance().clearUser();
        MainActivity main = openMineTab();
        View root = main.getWindow().getDecorView();
        waitFor("the grid", () -> ScreenText.exact(root, "游戏评论") != null);
        clickItem(ScreenText.exact(root, "游戏评论"));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
