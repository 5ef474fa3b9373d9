/*
 * Drives the APK cleaner end to end. Setup places three identical package files and one
 * non-package file in the external Download folder. The test waits for the scan to finish, unticks
 * every row but the top one, confirms the delete dialog, and checks afterwards that only the top
 * file is gone. Rows are identified by the paths the adapter reports, not by the file names,
 * because the list order is decided by the app.
 */
package com.fenrovio.assistant.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.CleanApkActivity;
import com.gh.gamecenter.adapter.CleanApkAdapter;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

/** The APK cleaner finds leftover installer packages on storage and deletes the selected ones. */
public class ApkCleanerFragmentTest extends AppTestBase {

    /** A minimal package (com.example.leftover, version 1.3) made with aapt. */
    private static final String LEFTOVER_APK = "UEsDBBQAAgAIAAAAIQAMRTM6nQEAAOgDAAATAAAAQW5kcm9pZE1hbmlmZXN0LnhtbJVSOU7DQBR9E+NgyEJAKVgCB6Cw2QqghBZRgERBF7KQiMSx7IAoKKioqSk4Q05BzREocwt48z0mxhESjPPsn/ff32bGgoOxBSjU8JADljBZzZS9SuwRl8Qz8UqMCEcBRWKDOCOeiBfijXgnPogxkWPuAu7QQogIXQzg45jvJplpzynq6ItnEQ0yfQT09MicM+IGFz/UwMofVEk1/zu3TW0dV7R7/DdL26cipK4rs2+igyGfAIfw+ESs0qG6T2UEN6N3TQ8e+YDVPXpa1HlTeSHVAvIN6uq4lm6Wyeh+hmhTGTLTEW5lnuYvk/wnZrKjjvTvk29Lf0NyVdO7S+ZelIHsoyvvNjUDc0KAhW3yu7TytLZox+AZYwcHcpp6B3SGLvPq7pJzcnAylQ94VA5vH7CWU6pGhLZSEaGgfxVOqe8n8MllS13WIj9K8XoVZJIq9zZeefPVPgeoWIbTMSXpBlYpyZfSrRtO68tGV574UTRc0XBz/C7EnMRqbj4Tq/vdT9XRq2L6Val+Z+TOx3H6a5n5s3EJb2XmVxk+2a8vUEsBAhcDFAACAAgAAAAhAAxFMzqdAQAA6AMAABMAAAAAAAAAAAAgALaBAAAAAEFuZHJvaWRNYW5pZmVzdC54bWxQSwUGAAAAAAEAAQBBAAAAzgEAAAAA";

    /**
     * The first copy written; the test locates files through adapter rows, so this only names one
     * of the three.
     */
    private File leftover;
    /**
     * A non-package file that the cleaner must neither list nor delete.
     */
    private File other;

    @Before
    public void setUp() throws Exception {
        pastFirstStart();
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
        leftover = new File(dir, "leftover.apk");
        // The same package bytes go into three files, so the scan must report exactly three
        // entries.
        Files.write(leftover.toPath(), Base64.getDecoder().decode(LEFTOVER_APK));
        for (String name : new String[]{"second.apk", "third.apk"}) {
            Files.write(new File(dir, name).toPath(), Base64.getDecoder().decode(LEFTOVER_APK));
        }
        other = new File(dir, "notes.txt");
        // Three arbitrary bytes under a .txt name.
        Files.write(other.toPath(), new byte[]{1, 2, 3});
    }

    @Test
    public void onlyTheChosenPackageIsDeleted() {
        Activity cleaner = Robolectric.buildActivity(CleanApkActivity.class,
                CleanApkActivity.getCleanApkIntent(RuntimeEnvironment.getApplication())).setup().get();
        TextView delete = cleaner.findViewById(R.id.delete_btn);
        // The delete button shows the stop-scan label while scanning, so a change of label marks
        // the scan as done.
        waitFor("the scan", () -> !"停止扫描".equals(delete.getText().toString()));
        // A loose check: the count text only has to contain the digit 3.
        assertTrue(((TextView) cleaner.findViewById(R.id.apk_count)).getText().toString().contains("3"));
        RecyclerView list = cleaner.findViewById(R.id.apk_rv);
        // Rows are laid out asynchronously, so clicks must wait until all three child views exist.
        waitFor("the rows", () -> list.getChildCount() == 3);
        CleanApkAdapter adapter = (CleanApkAdapter) list.getAdapter();
        // Paths are captured per row before any click, because deletion changes what the list
        // holds.
        File top = new File(adapter.getApkList().get(0).getGamePath());
        File below = new File(adapter.getApkList().get(1).getGamePath());
        File last = new File(adapter.getApkList().get(2).getGamePath());

        // all are chosen after the scan: only the top one stays chosen
        list.getChildAt(1).performClick();
        // Clicking rows one and two unticks them, leaving only row zero chosen.
        list.getChildAt(2).performClick();
        delete.performClick();
        // the package is not installed: the app asks before deleting it
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting on the file itself shows that deletion runs off the click and completes later.
        waitFor("the deletion", () -> !top.exists());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("删除成功"));
        assertTrue(below.exists());
        assertTrue(last.exists());
        assertTrue(other.exists());
        // After deletion the button returns to its one-tap-delete label.
        assertEquals("一键删除", delete.getText().toString());
    }
}
