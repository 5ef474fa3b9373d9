/*
 * Signs in u32 and stores one video, v32, with 4 votes by Ann. The first test opens it as a game's
 * video collection does and builds VideoDetailActivity from the intent started on the application.
 * It then checks the title and author, and that a like is posted and raises the count to 5. The
 * second test logs twenty views and waits until they are posted and then gone from the table that
 * keeps them.
 */
package com.gh.gamecenter.video.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.fenrovio.assistant.HaloApp;
import com.gh.common.videolog.VideoRecordDao;
import com.gh.common.videolog.VideoRecordUtils;
import com.gh.common.util.DirectUtils;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.ScreenText;
import com.gh.gamecenter.SignedIn;
import com.google.gson.JsonParser;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import kotlin.Lazy;

/**
 * A video opened from a game's collection plays in the stream with its title and author; a like is
 * sent to the server. Views are kept until they are uploaded.
 */
public class VideoDetailActivityTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
        SignedIn.as("u32", "Mia");
        API.store().put("videos/v32/detail_list", JsonParser.parseString("[{\"_id\":\"v32\",\"title\":\"Jump trick\",\"url\":\"\",\"poster\":\"\","
                + "\"vote\":4,\"status\":\"pass\",\"user\":{\"_id\":\"u9\",\"name\":\"Ann\"},\"me\":{}}]"));
    }

    @Test
    public void showsTheVideoAndSendsALike() {
        Application app = HaloApp.getInstance().getApplication();
        DirectUtils.directToVideoDetail(app, "v32", VideoDetailContainerViewModel.Location.HOTTEST_GAME_VIDEO.getValue(), false, "g33", "(游戏详情)", "视频合集");
        // directToVideoDetail was given the application as its context, so the started intent is
        // read from the application's shadow.
        Intent open = shadowOf(app).getNextStartedActivity();
        Activity video = Robolectric.buildActivity(VideoDetailActivity.class, open).setup().get();
        waitFor("the video", () -> ScreenText.find(video.getWindow().getDecorView(), "Jump trick") != null);
        // The author's name shows with an @ before it.
        assertEquals("@Ann", ((TextView) video.findViewById(R.id.usernameTv)).getText().toString());

        video.findViewById(R.id.likeAction).performClick();
        waitFor("the like", () -> !API.posted("videos/v32:vote").isEmpty());
        waitFor("the like count", () -> "5".contentEquals(((TextView) video.findViewById(R.id.likeCountTv)).getText()));
    }

    @Test
    public void twentyViewsAreUploadedAndNoLongerKept() throws Exception {
        for (int i = 0; i < 20; i++) {
            VideoRecordUtils.INSTANCE.log("view-" + i);
        }
        waitFor("the views upload", () -> API.posted("videos/play_records").stream().anyMatch(p -> p.body.contains("view-19")));
        // Kotlin keeps the lazily made DAO in a static field named videoRecordDao$delegate that
        // holds a Lazy. Its value is the same DAO the utility writes to.
        Field kept = VideoRecordUtils.class.getDeclaredField("videoRecordDao$delegate");
        kept.setAccessible(true);
        VideoRecordDao dao = (VideoRecordDao) ((Lazy<?>) kept.get(null)).getValue();
        // Checks that the uploaded records are deleted, not only sent.
        waitFor("the uploaded views to leave the table", () -> dao.getAll().isEmpty());
    }
}
