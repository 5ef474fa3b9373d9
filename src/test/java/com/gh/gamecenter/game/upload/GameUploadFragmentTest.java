package com.gh.gamecenter.game.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.ScreenText;
import com.google.gson.JsonParser;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Job 14: the submission form (from Settings) shows the server's reminder and policy, checks the form, takes a game picked from the installed ones, and asks before dropping edits. */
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
        waitFor("the reminder", () -> remind.getVisibility() == View.VISIBLE);
        assertTrue(remind.getText().toString().contains("Only games you made yourself"));
        Fragment form = activity.getSupportFragmentManager().findFragmentByTag(GameUploadFragment.class.getCanonicalName());
        assertNotNull(form.getChildFragmentManager().findFragmentByTag("GameResourcePolicyDialogFragment"));

        activity.findViewById(R.id.submitTv).performClick();
        assertEquals("请先选择游戏安装包", ShadowToast.getTextOfLatestToast());
        assertTrue(API.posted("games/uploads").isEmpty());

        ((EditText) activity.findViewById(R.id.et_game_name)).setText("My Game");
        activity.onBackPressed();
        AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出吗？已保存的内容将会消失", shadowOf(leave).getMessage().toString());
        assertFalse(activity.isFinishing());
        leave.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anInstalledGameIsPicked() throws Exception {
        File apk = File.createTempFile("base", ".apk");
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        PackageInfo game = new PackageInfo();
        game.packageName = "com.my.game";
        game.versionName = "1.0";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = "com.my.game";
        game.applicationInfo.sourceDir = apk.getPath();
        game.applicationInfo.nonLocalizedLabel = "My Game";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        GameSubmissionActivity activity = Robolectric.buildActivity(GameSubmissionActivity.class,
                GameSubmissionActivity.getIntent(RuntimeEnvironment.getApplication(), "(Settings)", "游戏上传")).setup().get();

        activity.findViewById(R.id.chooseGameLl).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView installed = picker.findViewById(R.id.dialog_suggest_game_rv);
        waitFor("the installed games", () -> ScreenText.exact(installed, "My Game") != null);
        View row = ScreenText.exact(installed, "My Game");
        while (row.getParent() != installed) row = (View) row.getParent();
        row.performClick();
        assertEquals("com.my.game", ((TextView) activity.findViewById(R.id.tv_choose)).getText().toString());
        assertFalse(picker.isShowing());
    }
}
