package com.gh.gamecenter.qa.column.detail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.entity.CommunityEntity;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Job 26: a Q&A column page loads the column and lists its hottest answers. */
public class AskColumnDetailTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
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
        waitFor("the column", () -> find(root, "Boss fights") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("its hot answers", () -> find(root, "Dodge left then strike") != null);
    }

    static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
