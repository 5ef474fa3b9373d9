/*
 * Tests ConcernInfoActivity's feed of news from followed games for user u12, with one digest put
 * in the store. setUp signs the user in and also updates UserRepository with the same user. The
 * list tests lay the RecyclerView out at 1080 by 1920 so the first row exists as a view, then tap
 * either its comment button, expecting MessageDetailActivity, or its share button, expecting
 * ShareCardActivity. The share card shows the digest's brief and game name and writes a share
 * image to the external cache. Signed out, the feed's empty view shows the login hint.
 */
package com.gh.gamecenter.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.common.util.GsonUtils;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.ConcernInfoActivity;
import com.gh.gamecenter.MessageDetailActivity;
import com.gh.gamecenter.ShareCardActivity;
import com.gh.gamecenter.SignedIn;
import com.google.gson.JsonParser;
import com.gh.gamecenter.entity.UserInfoEntity;
import com.gh.gamecenter.user.UserRepository;
import com.steam.app.R;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The followed-games feed (Mine → 游戏动态) lists the news of followed games, opens an entry's comments and shares it as a card image; signed out it asks to log in. */
public class ConcernFragmentTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
        SignedIn.as("u12", "Follower");
        // the user as the app holds it after its login answer (the repository may keep an earlier test's preferences)
        UserRepository.getInstance(RuntimeEnvironment.getApplication()).updateUserManager(null,
                GsonUtils.fromJson("{\"_id\":\"u12\",\"name\":\"Follower\"}", UserInfoEntity.class));
        // Only one digest is stored, yet the adapter is expected to report two items, so the list
        // has one row more than there are entries. The news row is at position 0.
        API.store().put("users/u12/followed_games/digests", JsonParser.parseString(
                "[{\"_id\":\"n21\",\"game\":{\"_id\":\"g21\",\"name\":\"Dragon Quest\"},\"title\":\"Server maintenance tonight\",\"type\":\"news\",\"brief\":\"Down from 2 to 4\",\"commentnum\":4,\"time\":1700000000}]"));
    }

    @Test
    public void listsFollowedGamesNewsAndOpensItsComments() {
        ConcernInfoActivity activity = Robolectric.buildActivity(ConcernInfoActivity.class,
                ConcernInfoActivity.getConcernInfoIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = activity.findViewById(R.id.news1_rv_list);
        waitFor("the feed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Without a layout pass the layout manager has no child views, and findViewByPosition(0)
        // would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(0);
        // The row's content view shows the digest's title, not its brief.
        assertEquals("Server maintenance tonight", ((TextView) row.findViewById(R.id.news_digest_content)).getText().toString());

        row.findViewById(R.id.news_digest_comment).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void sharingAnEntryMakesACardImage() {
        ConcernInfoActivity activity = Robolectric.buildActivity(ConcernInfoActivity.class,
                ConcernInfoActivity.getConcernInfoIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = activity.findViewById(R.id.news1_rv_list);
        waitFor("the feed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.news_digest_share).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareCardActivity.class.getName(), next.getComponent().getClassName());

        ShareCardActivity card = Robolectric.buildActivity(ShareCardActivity.class, next).setup().get();
        // The card shows the brief where the list row showed the title.
        assertEquals("Down from 2 to 4", ((TextView) card.findViewById(R.id.sharecard_content)).getText().toString());
        assertEquals("Dragon Quest", ((TextView) card.findViewById(R.id.sharecard_game_name)).getText().toString());
        // The looper is advanced 300 ms so the pending work that saves the card image has run
        // before the file is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(new File(card.getExternalCacheDir(), "ShareImg/shareImg.jpg").isFile());
    }

    @Test
    public void signedOutTheFeedAsksToLogIn() {
        // Signing out here undoes setUp's sign-in for this test only.
        SignedIn.out();
        ConcernInfoActivity activity = Robolectric.buildActivity(ConcernInfoActivity.class,
                ConcernInfoActivity.getConcernInfoIntent(RuntimeEnvironment.getApplication())).setup().get();
        waitFor("the empty feed", () -> activity.findViewById(R.id.news1_ll_empty).getVisibility() == View.VISIBLE);
        // The hint is compared with the resource string, so the check does not depend on its
        // wording.
        assertEquals(activity.getString(R.string.login_hint), ((TextView) activity.findViewById(R.id.news1_empty_tv)).getText().toString());
    }
}
