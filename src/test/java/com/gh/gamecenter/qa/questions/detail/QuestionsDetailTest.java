/*
 * Drives the question page for the stored questions q1 and q2. One test waits for the question and
 * then its answer. Another taps the answer and follows the recorded intent into the answer page.
 * The last uses a question with an empty answer list to check that no deleted-content hint appears
 * and that the header stays. Every page opens through openQuestion, which idles the looper once so
 * the first requests can complete.
 */
package com.gh.gamecenter.qa.questions.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.gh.gamecenter.ScreenText;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.qa.answer.detail.AnswerDetailActivity;
import com.steam.app.R;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The question page shows the question and lists its answers, an answer opens its page; a question without answers keeps its header. */
public class QuestionsDetailTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
        // q1 reports one answer and belongs to community c1, and its answer list is stored
        // separately under questions/q1/answers.
        API.store().put("questions/q1", JsonParser.parseString(
                "{\"_id\":\"q1\",\"title\":\"Where is the hidden sword?\",\"description\":\"I looked everywhere\",\"count\":{\"answer\":1},"
                        + "\"user\":{\"_id\":\"u2\",\"name\":\"Ann\"},\"community\":{\"_id\":\"c1\",\"name\":\"Sky Quest\"}}"));
        API.store().put("questions/q1/answers", JsonParser.parseString(
                "[{\"_id\":\"a1\",\"brief\":\"Behind the waterfall\",\"user\":{\"_id\":\"u3\",\"name\":\"Bob\"}}]"));
    }

    /** Opens the question's page as the forum does, and lets its first loads arrive. */
    private static Activity openQuestion(String id) {
        Activity activity = Robolectric.buildActivity(QuestionsDetailActivity.class,
                QuestionsDetailActivity.createIntent(RuntimeEnvironment.getApplication(), id, "(forum)", "")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void questionPageListsItsAnswers() {
        Activity activity = openQuestion("q1");
        View root = activity.getWindow().getDecorView();
        waitFor("the question", () -> ScreenText.find(root, "Where is the hidden sword?") != null);
        // The answer list is awaited only after another second of looper time, since it can arrive
        // after the question itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("its answer", () -> ScreenText.find(root, "Behind the waterfall") != null);
    }

    @Test
    public void anAnswerOpensItsPage() {
        // The answer's own page reads answers/a1, so that response is stored before anything is
        // opened.
        API.store().put("answers/a1", JsonParser.parseString(
                "{\"_id\":\"a1\",\"content\":\"<p>Behind the waterfall</p>\",\"user\":{\"_id\":\"u3\",\"name\":\"Bob\"},"
                        + "\"question\":{\"_id\":\"q1\",\"title\":\"Where is the hidden sword?\"}}"));
        Activity question = openQuestion("q1");
        View root = question.getWindow().getDecorView();
        waitFor("its answer", () -> ScreenText.find(root, "Behind the waterfall") != null);
        ScreenText.click(ScreenText.find(root, "Behind the waterfall"));
        // Robolectric does not launch the next activity itself. The tap only records the intent,
        // which is checked here and then used to build the answer page by hand.
        Intent intent = shadowOf(question).getNextStartedActivity();
        assertEquals(AnswerDetailActivity.class.getName(), intent.getComponent().getClassName());

        Activity answer = Robolectric.buildActivity(AnswerDetailActivity.class, intent).setup().get();
        View page = answer.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("the answer's author and question", () -> ScreenText.exact(page, "Bob") != null
                && ScreenText.find(page, "Where is the hidden sword?") != null);
    }

    @Test
    public void aQuestionWithoutAnswersKeepsItsHeader() {
        API.store().put("questions/q2", JsonParser.parseString(
                "{\"_id\":\"q2\",\"title\":\"Who forged the moon blade?\",\"count\":{\"answer\":0},"
                        + "\"user\":{\"_id\":\"u2\",\"name\":\"Ann\"},\"community\":{\"_id\":\"c1\",\"name\":\"Sky Quest\"}}"));
        // This is an empty array, not a missing entry, so the answer request succeeds with zero
        // answers.
        API.store().put("questions/q2/answers", JsonParser.parseString("[]"));
        Activity activity = openQuestion("q2");
        View root = activity.getWindow().getDecorView();
        waitFor("the question", () -> ScreenText.find(root, "Who forged the moon blade?") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The deleted-content hint must not be shown for a question that merely has no answers.
        assertNull(ScreenText.find(root, activity.getString(R.string.content_delete_hint)));
        // The title is checked again after the empty answer list has been handled, to confirm the
        // header was not cleared by it.
        waitFor("the question, still shown", () -> ScreenText.find(root, "Who forged the moon blade?") != null);
    }
}
