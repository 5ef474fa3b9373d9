/*
 * Checks the toolbox screen against a canned toolkits list. The tools must appear, a tapped row
 * must open the web screen with its url, and a keyword search must narrow the list. A search with
 * no hits must show a feedback prompt that opens the suggestion screen. Each test stores its list
 * before open(), because the screen requests it while being set up.
 */
package com.gh.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The game toolbox lists the server's tools, opens one in the web view, finds those with a keyword, and an empty search invites feedback. */
public class ToolBoxActivityTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
    }

    private ToolBoxActivity open() {
        Intent intent = ToolBoxActivity.getToolBoxIntent(RuntimeEnvironment.getApplication(), "(Mine)");
        return Robolectric.buildActivity(ToolBoxActivity.class, intent).setup().get();
    }

    @Test
    public void listsToolsAndOpensOneInTheWebView() {
        API.store().put("toolkits", JsonParser.parseString("[{\"_id\":\"t1\",\"name\":\"Map helper\",\"des\":\"All maps\","
                + "\"url\":\"https://tools.example/map\"},{\"_id\":\"t2\",\"name\":\"Damage calc\",\"des\":\"Numbers\",\"url\":\"https://tools.example/calc\"}]"));
        ToolBoxActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.toolbox_rv);
        // Two tools give a count of 3, because the adapter holds one item besides the tools;
        // reaching 3 means both tools arrived.
        waitFor("the tools", () -> list.getAdapter().getItemCount() == 3);
        // A RecyclerView that is never laid out creates no row views. Measuring and laying it out
        // at 1080×1920 creates the rows that findViewByPosition returns.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 1 is expected to hold the second stored tool.
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Damage calc", ((TextView) row.findViewById(R.id.toolbox_item_title)).getText().toString());

        row.performClick();
        // The row's click must start WebActivity with the tool's url in its fragment bundle.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://tools.example/calc", web.getBundleExtra("normalFragmentBundle").getString("url"));
    }

    @Test
    public void aSearchListsTheToolsWithTheKeyword() {
        API.store().put("toolkits", JsonParser.parseString("[{\"_id\":\"t1\",\"name\":\"Map helper\",\"des\":\"All maps\",\"url\":\"https://tools.example/map\"},"
                + "{\"_id\":\"t2\",\"name\":\"Damage calc\",\"des\":\"Numbers\",\"url\":\"https://tools.example/calc\"}]"));
        ToolBoxActivity activity = open();
        View root = activity.getWindow().getDecorView();
        // Waiting for the shown text rather than the adapter count confirms the rows are on screen
        // before the search starts.
        waitFor("the tools", () -> ScreenText.find(root, "Damage calc") != null);
        activity.searchEt.setText("map");
        activity.searchTv.performClick();
        // Both tools come from the same stored list. The search must keep Map helper and drop
        // Damage calc, whose name and description contain no "map".
        waitFor("the found tool alone", () -> ScreenText.find(root, "Map helper") != null && ScreenText.find(root, "Damage calc") == null);
    }

    @Test
    public void aSearchWithoutResultsOffersFeedback() {
        API.store().put("toolkits", JsonParser.parseString("[{\"_id\":\"t1\",\"name\":\"Map helper\",\"des\":\"All maps\",\"url\":\"https://tools.example/map\"}]"));
        ToolBoxActivity activity = open();
        waitFor("the tools", () -> ScreenText.find(activity.getWindow().getDecorView(), "Map helper") != null);
        activity.searchEt.setText("nothing");
        activity.searchTv.performClick();
        // The loading view going GONE marks the search as done, whatever it found.
        waitFor("the search", () -> activity.findViewById(R.id.reuse_ll_loading).getVisibility() == View.GONE);

        // The exact empty-result text the screen must show after a search with no hits.
        assertEquals("未找到结果，点我反馈", ((TextView) activity.findViewById(R.id.reuse_tv_none_data)).getText().toString());
        // backTv must become visible once a search has run.
        assertEquals(View.VISIBLE, activity.backTv.getVisibility());
        activity.findViewById(R.id.reuse_none_data).performClick();
        // Tapping the empty-result area must open SuggestionActivity.
        assertEquals(SuggestionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
