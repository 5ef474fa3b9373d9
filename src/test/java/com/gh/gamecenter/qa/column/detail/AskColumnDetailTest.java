/*
 * Opens the Q&A column page for column col1 of community c1 and checks that the column's name and
 * then its hot answers appear, both filled from responses stored in API.store() under request
 * paths. The ids in those paths must match the ids given to the intent, or the page would find
 * nothing and the waits would time out.
 */
package com.gh.gamecenter.qa.column.detail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.gh.gamecenter.ScreenText;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.entity.CommunityEntity;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A Q&A column page loads the column and lists its hottest answers. */
public class AskColumnDetailTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
        // The column details are stored under the column's tags path, and their name is the text
        // the first wait looks for.
        API.store().put("communities/c1/columns/col1/tags", JsonParser.parseString(
                "{\"_id\":\"col1\",\"name\":\"Boss fights\",\"description\":\"How to beat every boss\"}"));
        API.store().put("communities/c1/answers", JsonParser.parseString(
                "[{\"_id\":\"a1\",\"brief\":\"Dodge left then strike\",\"question\":{\"_id\":\"q1\",\"title\":\"How to beat the golem?\"},"
                        + "\"user\":{\"_id\":\"u3\",\"name\":\"Bob\"}}]"));
    }

    @Test
    public void columnPageShowsItsHotAnswers() {
        CommunityEntity community = new Gson().fromJson("{\"_id\":\"c1\",\"name\":\"Sky Quest\"}", CommunityEntity.class);
        Activity activity = Robolectric.buildActivity(AskColumnDetailActivity.class, AskColumnDetailActivity.Companion
                .createIntentByColumnId(RuntimeEnvironment.getApplication(), "col1", community, "(forum)", "")).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor("the column", () -> ScreenText.find(root, "Boss fights") != null);
        // Runs the main-looper work due within the next second, so tasks queued after the column
        // arrived can deliver the answer list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("its hot answers", () -> ScreenText.find(root, "Dodge left then strike") != null);
    }
}
