package com.gh.gamecenter.qa.questions.detail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.gh.gamecenter.ScreenText;
import com.gh.gamecenter.AppTestBase;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Job 28: the question page shows the question and lists its answers. */
public class QuestionsDetailTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
        API.store().put("questions/q1", JsonParser.parseString(
                "{\"_id\":\"q1\",\"title\":\"Where is the hidden sword?\",\"description\":\"I looked everywhere\",\"count\":{\"answer\":1},"
                        + "\"user\":{\"_id\":\"u2\",\"name\":\"Ann\"},\"community\":{\"_id\":\"c1\",\"name\":\"Sky Quest\"}}"));
        API.store().put("questions/q1/answers", JsonParser.parseString(
                "[{\"_id\":\"a1\",\"brief\":\"Behind the waterfall\",\"user\":{\"_id\":\"u3\",\"name\":\"Bob\"}}]"));
    }

    @Test
    public void questionPageListsItsAnswers() {
        Activity activity = Robolectric.buildActivity(QuestionsDetailActivity.class,
                QuestionsDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "q1", "(forum)", "")).setup().get();
        View root = activity.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("the question", () -> ScreenText.find(root, "Where is the hidden sword?") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("its answer", () -> ScreenText.find(root, "Behind the waterfall") != null);
    }
}
