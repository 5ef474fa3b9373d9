/*
 * Signs in as u1 and opens My Q&A. It checks that the default page lists the stored followed
 * question and that the second tab lists the user's own question. Each list comes from its own
 * path under users/u1, so the user id and the paths must agree, and tearDown signs out afterwards.
 */
package com.gh.gamecenter.qa.myqa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.gh.gamecenter.ScreenText;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.SignedIn;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** My Q&A shows the questions I follow, and its second tab my own questions. */
public class MyAskTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
        SignedIn.as("u1");
        API.store().put("users/u1/followed_questions", JsonParser.parseString(
                "[{\"_id\":\"q1\",\"title\":\"Where is the hidden sword?\",\"answer_count\":2}]"));
        API.store().put("users/u1/questions", JsonParser.parseString(
                "[{\"_id\":\"q2\",\"title\":\"Is there co-op mode?\",\"answer_count\":0}]"));
    }

    @After
    public void tearDown() {
        SignedIn.out();
    }

    @Test
    public void myQaListsFollowedAndOwnQuestions() {
        Activity activity = Robolectric.buildActivity(MyAskActivity.class,
                MyAskActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        View root = activity.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("the followed questions", () -> ScreenText.find(root, "Where is the hidden sword?") != null);

        // The tab is found by its visible title and tapped, and the looper is then idled so the
        // newly shown page can load its list.
        ScreenText.click(ScreenText.find(root, "我的问题"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("my own questions", () -> ScreenText.find(root, "Is there co-op mode?") != null);
    }
}
