/*
 * Holds two tests on one game's video screens. The first builds the g33 collection from a stored
 * header and two videos and checks the header counts. It then climbs from a title to its list row
 * and clicks it, expecting an intent for the detail player. The second builds the label list from
 * one stored label, clicks it and reads the chosen label back from the result intent.
 */
package com.gh.gamecenter.video.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenrovio.assistant.HaloApp;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.ScreenText;
import com.gh.gamecenter.entity.ActivityLabelEntity;
import com.gh.gamecenter.video.label.VideoLabelActivity;
import com.gh.gamecenter.video.detail.VideoDetailActivity;
import com.google.gson.JsonParser;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** A game's video collection shows the game's header and its videos; a video opens the player; the activity labels are listed and one is chosen. */
public class GameVideoActivityTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
        // video_count 2 and vote_count 15 are the values the count fields are compared with below.
        API.store().put("games/g33/video_info", JsonParser.parseString(
                "{\"game\":{\"_id\":\"g33\",\"name\":\"Star Rush\"},\"video_count\":2,\"vote_count\":15}"));
        API.store().put("videos", JsonParser.parseString("[{\"_id\":\"v1\",\"title\":\"Boss fight guide\",\"user\":{\"_id\":\"u9\",\"name\":\"Ann\"}},"
                + "{\"_id\":\"v2\",\"title\":\"Speed run\",\"user\":{\"_id\":\"u9\",\"name\":\"Ann\"}}]"));
    }

    @Test
    public void showsTheGameAndItsVideosAndOpensOne() {
        Activity videos = Robolectric.buildActivity(GameVideoActivity.class,
                GameVideoActivity.Companion.createIntent(HaloApp.getInstance().getApplication(), "g33", "(游戏详情)", "")).setup().get();
        // The wait covers both the list and the header name, so the assertions that follow never
        // run before either one is shown.
        waitFor("the videos", () -> ScreenText.find(videos.getWindow().getDecorView(), "Boss fight guide") != null
                && "Star Rush".contentEquals(((TextView) videos.findViewById(R.id.game_name)).getText()));
        assertEquals("2", ((TextView) videos.findViewById(R.id.video_count)).getText().toString());
        assertEquals("15", ((TextView) videos.findViewById(R.id.like_count)).getText().toString());

        View row = ScreenText.find(videos.getWindow().getDecorView(), "Boss fight guide");
        // Walks up from the title's view until its parent is the RecyclerView, so the click lands
        // on the whole row. If no ancestor is a RecyclerView, getParent reaches a parent that is
        // not a View and the cast throws.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // getNextStartedActivity gives null when nothing was started, which assertNotNull reports
        // before getComponent is read.
        Intent next = shadowOf(videos).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void activityLabelsAreListedAndOneIsChosen() {
        API.store().put("videos/activity_tags", JsonParser.parseString("[{\"_id\":\"t1\",\"name\":\"Summer contest\",\"desc\":\"Best clips\"}]"));
        Activity labels = Robolectric.buildActivity(VideoLabelActivity.class,
                VideoLabelActivity.Companion.getStartIntent(HaloApp.getInstance().getApplication(), "")).setup().get();
        View root = labels.getWindow().getDecorView();
        waitFor("the labels", () -> ScreenText.find(root, "Summer contest") != null);
        ScreenText.click(ScreenText.find(root, "Summer contest"));
        // The check comes straight after the click with no waiting, so the screen must set its
        // result and finish within the click itself.
        assertTrue(labels.isFinishing());
        // The chosen label comes back as a Parcelable extra keyed by the simple class name,
        // ActivityLabelEntity.
        ActivityLabelEntity chosen = shadowOf(labels).getResultIntent().getParcelableExtra(ActivityLabelEntity.class.getSimpleName());
        assertEquals("t1", chosen.getId());
    }
}
