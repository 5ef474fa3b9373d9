/*
 * Signs in as u34, stores one submitted video and one draft, and opens the manager screen, whose
 * second pager page holds the drafts. The first test deletes the draft through its more button,
 * the popup's delete item and the dialog's positive button. It checks that the draft leaves the
 * list and that a DELETE was recorded. The second writes 300 KB of seeded random bytes to a cache
 * file and stores a draft pointing at it. It opens that draft in the upload screen, waits for the
 * upload to end and submits, then compares the bytes served at the published url with the file.
 */
package com.gh.gamecenter.video.videomanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenrovio.assistant.HaloApp;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.ScreenText;
import com.gh.gamecenter.SignedIn;
import com.gh.gamecenter.video.upload.view.UploadVideoActivity;
import com.google.gson.JsonParser;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

/** My videos lists what I submitted and my drafts; deleting a draft removes it on the server and from the list; a draft's video uploads to its end and is published. */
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
        // findViewById also matches the view it is called on, so the loop stops at the first
        // ancestor holding the more button, which is the draft's row, and not higher up.
        while (draft.findViewById(R.id.more) == null) {
            draft = (View) draft.getParent();
        }
        draft.findViewById(R.id.more).performClick();
        // The more button opens a PopupWindow rather than a dialog, so it is found through the
        // application shadow's latest popup. Its delete item then raises the AlertDialog that is
        // confirmed on the next line.
        org.robolectric.Shadows.shadowOf(HaloApp.getInstance().getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the deleted draft", () -> ScreenText.find(root, "Half done") == null);
        // Only the first request recorded under the draft's path is read, and its method must be
        // DELETE.
        assertEquals("DELETE", API.posted("users/u34/video_drafts/d34").get(0).method);
    }

    @Test
    public void aDraftsVideoUploadsToItsEndAndIsPublished() throws Exception {
        shadowOf(HaloApp.getInstance().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        byte[] clip = new byte[300 * 1024]; // more than one part of the resumable upload
        // The fixed seed 34 gives the same bytes on every run, so a failure repeats the same way.
        new Random(34).nextBytes(clip);
        File video = new File(HaloApp.getInstance().getApplication().getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), clip);
        // This put replaces the draft stored in setUp, so d35 is the only draft. Its local_path
        // points at the file just written.
        API.store().put("users/u34/video_drafts", JsonParser.parseString("[{\"_id\":\"d35\",\"title\":\"Ready clip\",\"poster\":\"https://img.example/p.png\","
                + "\"game_id\":\"g1\",\"game_name\":\"Star Farm\",\"category_id\":\"cat1\",\"local_path\":\"" + video.getPath() + "\"}]"));
        Activity manager = Robolectric.buildActivity(VideoManagerActivity.class,
                VideoManagerActivity.Companion.createIntent(HaloApp.getInstance().getApplication(), "(Mine)", "视频投稿")).setup().get();
        View root = manager.getWindow().getDecorView();
        ((ViewPager) manager.findViewById(R.id.activity_view_pager)).setCurrentItem(1);
        waitFor("the draft", () -> ScreenText.find(root, "Ready clip") != null);
        ScreenText.click(ScreenText.find(root, "Ready clip"));
        // The click on the draft must start UploadVideoActivity; the recorded intent is read back
        // here and the activity is built from it by hand.
        Intent next = shadowOf(manager).getNextStartedActivity();
        assertEquals(UploadVideoActivity.class.getName(), next.getComponent().getClassName());

        Activity upload = Robolectric.buildActivity(UploadVideoActivity.class, next).setup().get();
        TextView status = upload.findViewById(R.id.upload_status);
        // The status must equal 上传完成 exactly, so any other text shown while sending does not end
        // the wait.
        waitFor("the upload's end", () -> "上传完成".contentEquals(status.getText()));
        upload.findViewById(R.id.submit_btn).performClick();
        waitFor("the published video", () -> !API.posted("videos").isEmpty());
        // The first post to videos is taken as the published video, and the url in its JSON body
        // is where the file's bytes should be found.
        String url = API.posted("videos").get(0).json().getAsJsonObject().get("url").getAsString();
        // All 300 × 1024 = 307200 bytes must match in order, so a part that is missing, repeated
        // or out of place fails the test.
        assertArrayEquals(clip, served(url));
    }
}
