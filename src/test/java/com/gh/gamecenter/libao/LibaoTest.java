/*
 * Checks the gift centre's newest-gifts list, how a page holding a repeated gift is paged,
 * claiming and copying a code on the detail page, and the LibaoUtils status rules. Setup puts the
 * newest list, the digest of gift l1 and its status in the API store before any test runs, and
 * tearDown signs out after each one. The list tests open LibaoActivity and find rows through their
 * visible text. The detail test signs in, taps the claim button and reads the clipboard. The last
 * test calls LibaoUtils directly on entities built with Gson.
 */
package com.gh.gamecenter.libao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gh.gamecenter.ScreenText;
import com.gh.common.util.LibaoUtils;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.LibaoActivity;
import com.gh.gamecenter.LibaoDetailActivity;
import com.gh.gamecenter.SignedIn;
import com.gh.gamecenter.entity.LibaoEntity;
import com.gh.gamecenter.entity.LibaoStatusEntity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.steam.app.R;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The gift centre lists the newest gifts; the detail page claims a code and copies it. */
public class LibaoTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
        // The content's line break tag must show as a space, since the list test looks for the
        // exact text "100 gold 1 sword".
        API.store().put("libaos/newest", JsonParser.parseString(
                "[{\"_id\":\"l1\",\"name\":\"Starter pack\",\"content\":\"100 gold<br/>1 sword\",\"game\":{\"_id\":\"g1\",\"name\":\"Sky Quest\"}}]"));
        API.store().put("libaos/l1/digest", JsonParser.parseString(
                "{\"_id\":\"l1\",\"name\":\"Starter pack\",\"content\":\"100 gold\",\"available\":5,\"total\":10}"));
        // The status ling is what makes the detail page's button read 领取, which the detail test
        // waits for before clicking.
        API.store().put("libaos/status", JsonParser.parseString(
                "[{\"_id\":\"l1\",\"status\":\"ling\",\"available\":5,\"total\":10}]"));
    }

    @After
    public void tearDown() {
        // Runs after every test, so the user signed in by the detail test does not carry over into
        // later tests.
        SignedIn.out();
    }

    @Test
    public void giftCentreListsTheNewestGifts() {
        Activity activity = Robolectric.buildActivity(LibaoActivity.class,
                LibaoActivity.getLibaoIntent(RuntimeEnvironment.getApplication(), "(Mine)")).setup().get();
        // The first wait only proves the list has arrived; the content and game-name checks that
        // follow rely on that row being bound.
        waitFor("the newest gifts", () -> ScreenText.exact(activity.getWindow().getDecorView(), "Starter pack") != null);
        assertTrue(ScreenText.exact(activity.getWindow().getDecorView(), "100 gold 1 sword") != null);
        assertTrue(ScreenText.exact(activity.getWindow().getDecorView(), "Sky Quest") != null);
    }

    @Test
    public void aFullPageHoldingARepeatLeavesTheNextPageToLoad() {
        JsonArray gifts = new JsonArray();
        // Math.max(i, 1) gives ids n1, n1, n2 … n20, so 21 entries hold only 20 distinct gifts.
        for (int i = 0; i < 21; i++) { // the first two are one gift
            gifts.add(JsonParser.parseString("{\"_id\":\"n" + Math.max(i, 1) + "\",\"name\":\"Gift " + i + "\",\"game\":{\"_id\":\"g1\",\"name\":\"Sky Quest\"}}"));
        }
        API.store().put("libaos/newest", gifts);
        Activity activity = Robolectric.buildActivity(LibaoActivity.class,
                LibaoActivity.getLibaoIntent(RuntimeEnvironment.getApplication(), "(Mine)")).setup().get();
        waitFor("the first page", () -> ScreenText.exact(activity.getWindow().getDecorView(), "Gift 0") != null);
        View list = ScreenText.exact(activity.getWindow().getDecorView(), "Gift 0");
        // Walks up from the title's TextView to the RecyclerView that holds it. If no RecyclerView
        // is an ancestor, the loop reaches the window root, whose parent is not a View, and the
        // cast throws.
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        // Dropping the repeated n1 leaves fewer rows than the entries received, but the adapter
        // must still not report that there is no more to load.
        assertFalse(((LibaoNewAdapter) ((RecyclerView) list).getAdapter()).isNoMore());
    }

    @Test
    public void detailClaimsACodeAndCopiesIt() {
        // The claim needs a signed-in user; tearDown signs out again.
        SignedIn.as("u1");
        Intent intent = LibaoDetailActivity.createIntentWithId(RuntimeEnvironment.getApplication(), "l1", "(game)");
        Activity activity = Robolectric.buildActivity(LibaoDetailActivity.class, intent).setup().get();
        waitFor("the claim button", () -> {
            TextView button = activity.findViewById(R.id.libaodetail_copy_btn);
            return button != null && "领取".contentEquals(button.getText());
        });
        TextView button = activity.findViewById(R.id.libaodetail_copy_btn);
        button.performClick();
        // Waits for two things: the recorded request to the claim path and the button turning to
        // 复制. Only after both has the code reached the clipboard.
        waitFor("the claimed code", () -> !API.posted("libaos/l1/codes/ling").isEmpty()
                && "复制".contentEquals(((TextView) activity.findViewById(R.id.libaodetail_copy_btn)).getText()));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String code = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The assertion message carries the actual code, so a failure shows what was copied.
        assertTrue(code, code.startsWith("L1-LING-"));
    }

    @Test
    public void statusRulesMatchPacksByIdAndDropRepeats() {
        Gson gson = new Gson();
        LibaoEntity a = gson.fromJson("{\"_id\":\"a\"}", LibaoEntity.class);
        LibaoEntity b = gson.fromJson("{\"_id\":\"b\"}", LibaoEntity.class);
        LibaoStatusEntity bStatus = gson.fromJson("{\"_id\":\"b\",\"status\":\"linged\",\"code\":\"XYZ\"}", LibaoStatusEntity.class);
        // Statuses are matched to packs by _id. Here a has no status entry and keeps a null
        // status, while b takes both the status and the code from bStatus.
        LibaoUtils.updateLibaoStatus(Arrays.asList(bStatus), Arrays.asList(a, b));
        assertEquals(null, a.getStatus());
        assertEquals("linged", b.getStatus());
        assertEquals("XYZ", b.getCode());

        LibaoEntity c = gson.fromJson("{\"_id\":\"c\"}", LibaoEntity.class);
        // Only entries of the second list whose id is not already in the first are returned: [a]
        // and [a, c] give [c].
        List<LibaoEntity> fresh = LibaoUtils.removeDuplicateData(new ArrayList<>(Arrays.asList(a)), Arrays.asList(a, c));
        assertEquals(Arrays.asList(c), fresh);

        TextView button = new TextView(RuntimeEnvironment.getApplication());
        // used_up must show 已领光, and repeatTaoed must show 复制 like a claimed code.
        LibaoUtils.setLibaoBtnStatus(button, "used_up", RuntimeEnvironment.getApplication());
        assertEquals("已领光", button.getText().toString());
        LibaoUtils.setLibaoBtnStatus(button, "repeatTaoed", RuntimeEnvironment.getApplication());
        assertEquals("复制", button.getText().toString());
    }
}
