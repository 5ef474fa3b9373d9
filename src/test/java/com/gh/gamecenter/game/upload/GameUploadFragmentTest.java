/*
 * Exercises GameSubmissionActivity and its GameUploadFragment, found with its canonical class name
 * as the tag, through the real views. The first test checks four things: the reminder text loaded
 * from the store, the policy dialog added as a child fragment, a submit refused by toast with no
 * post when no package is chosen, and a confirmation asked on back after an edit. The second test
 * installs a package, picks it from the dialog, fills the form through addTag and pickPicture, and
 * reads the JSON posted to games/uploads. Each uploaded file is recognised by the byte length that
 * served returns for its URL.
 */
package com.gh.gamecenter.game.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.ScreenText;
import com.gh.gamecenter.suggest.SuggestPicAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The submission form (from Settings) shows the server's reminder and policy, checks the form, and asks before dropping edits; a game picked from the installed ones is submitted with its tags, a deleted one replaced, and the icon and screenshots picked from the gallery. */
public class GameUploadFragmentTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
        API.store().put("games/uploads/remind", JsonParser.parseString("{\"remind\":\"Only games you made yourself\"}"));
    }

    @Test
    public void formShowsRemindChecksFieldsAndConfirmsLeaving() {
        GameSubmissionActivity activity = Robolectric.buildActivity(GameSubmissionActivity.class,
                GameSubmissionActivity.getIntent(RuntimeEnvironment.getApplication(), "(Settings)", "游戏上传")).setup().get();
        TextView remind = activity.findViewById(R.id.remindTv);
        // The wait is on visibility. The reminder's text is asserted only after the view shows.
        waitFor("the reminder", () -> remind.getVisibility() == View.VISIBLE);
        assertTrue(remind.getText().toString().contains("Only games you made yourself"));
        Fragment form = activity.getSupportFragmentManager().findFragmentByTag(GameUploadFragment.class.getCanonicalName());
        assertNotNull(form.getChildFragmentManager().findFragmentByTag("GameResourcePolicyDialogFragment"));

        // The count is taken before the click, so the check afterwards ignores posts that earlier
        // tests left in the log for this path.
        int posted = API.posted("games/uploads").size();
        activity.findViewById(R.id.submitTv).performClick();
        assertEquals("请先选择游戏安装包", ShadowToast.getTextOfLatestToast());
        assertEquals(posted, API.posted("games/uploads").size());

        ((EditText) activity.findViewById(R.id.et_game_name)).setText("My Game");
        // A name has been typed, so back shows a confirmation dialog and the activity stays open
        // until the dialog is answered.
        activity.onBackPressed();
        AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出吗？已保存的内容将会消失", shadowOf(leave).getMessage().toString());
        assertFalse(activity.isFinishing());
        // The negative button confirms leaving. Idling the main looper lets the dismissal and
        // finish run before isFinishing is read.
        leave.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPickedGameIsSubmittedWithItsIconAndScreenshots() throws Exception {
        File apk = File.createTempFile("base", ".apk");
        // The package holds three bytes. Its upload can later be recognised by the length of what
        // is served at package_url.
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        PackageInfo game = new PackageInfo();
        game.packageName = "com.my.game";
        game.versionName = "1.0";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = "com.my.game";
        game.applicationInfo.sourceDir = apk.getPath();
        game.applicationInfo.nonLocalizedLabel = "My Game";
        // Registering the package with the shadow package manager makes it one of the installed
        // apps that the picker dialog lists.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        GameSubmissionActivity activity = Robolectric.buildActivity(GameSubmissionActivity.class,
                GameSubmissionActivity.getIntent(RuntimeEnvironment.getApplication(), "(Settings)", "游戏上传")).setup().get();

        activity.findViewById(R.id.chooseGameLl).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView installed = picker.findViewById(R.id.dialog_suggest_game_rv);
        waitFor("the installed games", () -> ScreenText.exact(installed, "My Game") != null);
        ScreenText.click(ScreenText.exact(installed, "My Game"));
        // After the pick, tv_choose shows the package name, not the label "My Game".
        assertEquals("com.my.game", ((TextView) activity.findViewById(R.id.tv_choose)).getText().toString());
        assertFalse(picker.isShowing());

        // The icon is 2 bytes and the screenshot 4, so with the 3-byte package every uploaded file
        // can be told apart by length alone.
        pickPicture(activity, R.id.gameIconRv, 2, "icon.png");
        activity.findViewById(R.id.submitTv).performClick();
        // With the package and icon set but no name, the submit is refused with the name toast.
        assertEquals("请先填写游戏名字", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_game_name)).setText("My Game");
        addTag(activity, "Wrong");
        ViewGroup tags = activity.findViewById(R.id.gameLabelFl);
        // Deleting the only tag through its delete icon empties the tag layout. The tags posted
        // later are therefore just the two added next, in the order they were added.
        tags.getChildAt(0).findViewById(R.id.picDelIv).performClick();
        assertEquals(0, tags.getChildCount());
        addTag(activity, "Puzzle");
        addTag(activity, "Casual");
        ((EditText) activity.findViewById(R.id.et_game_intro)).setText("Slide the tiles");
        pickPicture(activity, R.id.gamePicRv, 4, "shot.png");
        ((CheckBox) activity.findViewById(R.id.tv_protocol)).setChecked(true);
        activity.findViewById(R.id.submitTv).performClick();

        // The post is picked out by its intro text.
        JsonObject sent = postedWith("games/uploads", "Slide the tiles");
        assertEquals("com.my.game", sent.get("package_name").getAsString());
        assertEquals("[\"Puzzle\",\"Casual\"]", sent.getAsJsonArray("tags").toString());
        // 2, 4 and 3 are the byte counts written for the icon, the screenshot and the package. A
        // swapped URL would fail one of these checks.
        assertEquals(2, served(sent.get("icon").getAsString()).length);
        assertEquals(1, sent.getAsJsonArray("images").size());
        assertEquals(4, served(sent.getAsJsonArray("images").get(0).getAsString()).length);
        assertEquals(3, served(sent.get("package_url").getAsString()).length);
        // Closing follows the submission, so it is polled rather than asserted at once.
        waitFor("the form to close", activity::isFinishing);
    }

    /** Taps the add-tag tile, which is to be shown, and confirms the tag's name in its dialog. */
    private static void addTag(Activity activity, String name) {
        View add = activity.findViewById(R.id.addGameLabeTv);
        // The assertion fails here if the add tile is hidden, rather than clicking a view that
        // cannot be seen.
        assertTrue(add.isShown());
        add.performClick();
        // The tag dialog is the latest dialog shown. Its field and confirm button are found by the
        // dialog_nickname ids.
        Dialog tag = ShadowDialog.getLatestDialog();
        ((EditText) tag.findViewById(R.id.dialog_nickname_input)).setText(name);
        tag.findViewById(R.id.dialog_nickname_confirm).performClick();
    }

    /** Taps the grid's add tile and answers the picker's request with a picture that the gallery holds. */
    private static void pickPicture(Activity activity, int grid, int length, String name) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserting a media-store row gives a content URI that the pick result can carry. The DATA
        // column read back gives the path where the picture's bytes must be written.
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File picture;
        try (Cursor row = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            picture = new File(row.getString(0));
        }
        // The parent directory may not exist yet. The file is filled with length zero bytes so
        // that its size identifies it after upload.
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), new byte[length]);
        RecyclerView tiles = activity.findViewById(grid);
        // The add tile is the grid's last child, after any pictures already picked.
        tiles.getChildAt(tiles.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // receiveResult returns the URI as the answer to the ACTION_PICK request. Idling lets the
        // activity handle it before the adapter's list is read.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter holds the file path resolved from the URI, not the URI itself.
        assertTrue(((SuggestPicAdapter) tiles.getAdapter()).getPics().contains(picture.getPath()));
    }

}
