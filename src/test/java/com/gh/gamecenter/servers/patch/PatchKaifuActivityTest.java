/*
 * Opens PatchKaifuActivity for one entry of game g13 and submits edits or deletes through it. Each
 * submit that passes the checks shows a confirm dialog. confirm presses its positive button, and
 * the test then waits for the screen to finish. The requests are read back from the entries' own
 * paths, and after an edit the result intent returned to the caller is checked.
 */
package com.gh.gamecenter.servers.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.entity.ServerCalendarEntity;
import com.google.gson.JsonParser;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apistandin.ApiStandIn;

/** A moderator edits or deletes a game's server-opening entry; the server receives the change. */
public class PatchKaifuActivityTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
        // The stored list holds s1 and s2. The tests open those ids with the same notes and times,
        // and the failure test opens an id that is not in the list.
        API.store().put("games/g13/servers", JsonParser.parseString(
                "[{\"_id\":\"s1\",\"note\":\"Dragon 1\",\"remark\":\"\",\"time\":1800000000},{\"_id\":\"s2\",\"note\":\"Dragon 2\",\"time\":1800086400}]"));
    }

    private PatchKaifuActivity open(String id, String note, long time) {
        ServerCalendarEntity server = new ServerCalendarEntity();
        server.setId(id);
        server.setNote(note);
        server.setTime(time);
        Intent intent = PatchKaifuActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), server, "g13");
        PatchKaifuActivity activity = Robolectric.buildActivity(PatchKaifuActivity.class, intent).setup().get();
        // Idle runs the tasks already queued on the main looper, so the form is filled before the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editingSendsTheNewNameAndReturnsTheEntry() {
        PatchKaifuActivity activity = open("s1", "Dragon 1", 1800000000L);
        EditText name = activity.findViewById(R.id.name_edit);
        assertEquals("Dragon 1", name.getText().toString());
        activity.findViewById(R.id.submit_btn).performClick();
        // Submitting without any change is refused with this toast before anything is sent.
        assertEquals("内容没有变化，不能提交", ShadowToast.getTextOfLatestToast());

        name.setText("Dragon 1 (merged)");
        ((EditText) activity.findViewById(R.id.remark_edit)).setText("moved to 20:00");
        activity.findViewById(R.id.submit_btn).performClick();
        confirm();
        waitFor("the edit", activity::isFinishing);

        // The edit goes to the entry's own path as a PATCH carrying the new note and remark.
        ApiStandIn.Posted sent = API.posted("games/g13/servers/s1").get(0);
        assertEquals("PATCH", sent.method);
        assertEquals("Dragon 1 (merged)", sent.json().getAsJsonObject().get("note").getAsString());
        assertEquals("moved to 20:00", sent.json().getAsJsonObject().get("remark").getAsString());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The edited entry comes back in the result as a parcelable extra holding the new note.
        assertEquals("Dragon 1 (merged)", ((ServerCalendarEntity) result.getParcelableExtra("GAME_DETAIL_PATCH_KAIFU_KEY")).getNote());
    }

    @Test
    public void deletingNeedsExactlyOneChoiceAndRemovesTheEntry() {
        PatchKaifuActivity activity = open("s2", "Dragon 2", 1800086400L);
        ((CheckBox) activity.findViewById(R.id.modify_check_box)).setChecked(false);
        // With the modify box unchecked just above, no type is chosen, so this submit is refused.
        activity.findViewById(R.id.submit_btn).performClick();
        assertEquals("请选择修改类型", ShadowToast.getTextOfLatestToast());

        ((CheckBox) activity.findViewById(R.id.delete_check_box)).setChecked(true);
        // With only delete checked, exactly one type is chosen, so the submit goes on to the
        // dialog.
        activity.findViewById(R.id.submit_btn).performClick();
        confirm();
        waitFor("the delete", activity::isFinishing);

        assertEquals("DELETE", API.posted("games/g13/servers/s2").get(0).method);
        // The stored list is read back as JSON text, and the id s2 must no longer occur in it
        // after the DELETE.
        assertTrue(API.store().get("games/g13/servers").getAsJsonArray().toString().indexOf("s2") < 0);
    }

    @Test
    public void aFailedDeleteKeepsTheScreenOpen() {
        // The id gone is absent from the stored list, so the delete is expected to fail.
        PatchKaifuActivity activity = open("gone", "Dragon 0", 1800000000L);
        ((CheckBox) activity.findViewById(R.id.delete_check_box)).setChecked(true);
        activity.findViewById(R.id.submit_btn).performClick();
        confirm();
        waitFor("the failure toast", () -> activity.getString(R.string.post_failure_hint).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast, the screen must stay open.
        assertFalse(activity.isFinishing());
    }
}
