package com.gh.gamecenter.video.videomanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.fenrovio.assistant.HaloApp;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.ScreenText;
import com.gh.gamecenter.SignedIn;
import com.google.gson.JsonParser;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 34: my videos lists what I submitted and my drafts; deleting a draft removes it on the server and from the list. */
public class VideoManagerActivityTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
        SignedIn.as("u34", "Mia");
        API.store().put("users/u34/uploaded_videos", JsonParser.parseString("[{\"_id\":\"v34\",\"title\":\"My first clip\",\"status\":\"pass\",\"poster\":\"\"}]"));
        API.store().put("users/u34/video_drafts", JsonParser.parseString("[{\"_id\":\"d34\",\"title\":\"Half done\",\"poster\":\"\"}]"));
    }

    @Test
    public void listsSubmittedVideosAndDeletesADraft() {
        Activity manager = Robolectric.buildActivity(VideoManagerActivity.class,
                VideoManagerActivity.Companion.createIntent(HaloApp.getInstance().getApplication(), "(Mine)", "视频投稿")).setup().get();
        View root = manager.getWindow().getDecorView();
        waitFor("the submitted video", () -> ScreenText.find(root, "My first clip") != null);

        ((ViewPager) manager.findViewById(R.id.activity_view_pager)).setCurrentItem(1);
        waitFor("the draft", () -> ScreenText.find(root, "Half done") != null);
        View draft = ScreenText.find(root, "Half done");
        while (draft.findViewById(R.id.more) == null) {
            draft = (View) draft.getParent();
        }
        draft.findViewById(R.id.more).performClick();
        org.robolectric.Shadows.shadowOf(HaloApp.getInstance().getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the deleted draft", () -> ScreenText.find(root, "Half done") == null);
        assertEquals("DELETE", API.posted("users/u34/video_drafts/d34").get(0).method);
    }
}
