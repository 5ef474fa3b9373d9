/*
 * Checks that the news centre shows only live original articles and opens one. Setup puts three
 * original-type articles in the API store: one withdrawn, one live and one expired. The test opens
 * the info activity and waits until the list adapter reports two items. It then lays the list out
 * by hand so its first row exists, reads that row's title and checks that tapping the row starts
 * the news detail screen.
 */
package com.gh.gamecenter.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.InfoActivity;
import com.gh.gamecenter.NewsDetailActivity;
import com.google.gson.JsonParser;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The news centre (Mine → 资讯中心) lists the live original articles, leaving out withdrawn and expired ones, and opens one. */
public class OriginalFragmentTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
        // a1 is the withdrawn case through active false, and a3 is the expired case through its
        // small overtime value; only a2 has neither.
        API.store().put("articles", JsonParser.parseString("["
                + "{\"_id\":\"a1\",\"title\":\"Withdrawn story\",\"type\":\"原创\",\"active\":false},"
                + "{\"_id\":\"a2\",\"title\":\"Ten tips for beginners\",\"type\":\"原创\",\"active\":true},"
                + "{\"_id\":\"a3\",\"title\":\"Expired event\",\"type\":\"原创\",\"active\":true,\"overtime\":1000}]"));
    }

    @Test
    public void listsLiveArticlesAndOpensOne() {
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class,
                InfoActivity.getInfoIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_rv);
        waitFor("the articles", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Nothing lays the list out on its own here, so without this measure and layout
        // findViewByPosition(0) returns null and the title lookup throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Ten tips for beginners", ((TextView) row.findViewById(R.id.news_text_title)).getText().toString());

        row.performClick();
        // The click does not launch a real screen; the shadow only records the intent it started,
        // which is read back here.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
    }
}
