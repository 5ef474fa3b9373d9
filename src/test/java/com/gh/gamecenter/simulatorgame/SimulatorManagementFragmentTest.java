/*
 * Stores four simulators, one of them inactive, and installs two of their packages, one at the
 * advertised version and one older. The simulator page is opened inside NormalActivity and must
 * list the three active ones in stored order, each with its own action label. A confirmed tap on
 * the missing one's action must queue it with DownloadService.
 */
package com.gh.gamecenter.simulatorgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvifen.download.DownloadEntity;
import com.fenvifen.download.DownloadService;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.NormalActivity;
import com.google.gson.JsonParser;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The simulator page lists the active simulators, marks installed and outdated ones, and queues a download of a missing one. */
public class SimulatorManagementFragmentTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
        // sim2 is inactive and must not be listed, which is why the list below expects three
        // items.
        API.store().put("simulators", JsonParser.parseString("["
                + "{\"_id\":\"sim1\",\"active\":true,\"name\":\"FC Sim\",\"type\":\"fc\",\"apk\":{\"package\":\"com.example.fcsim\",\"url\":\"http://127.0.0.1:1/fc.apk\",\"version\":\"2.0\"}},"
                + "{\"_id\":\"sim2\",\"active\":false,\"name\":\"Retired Sim\",\"type\":\"gba\",\"apk\":{\"package\":\"com.example.old\",\"url\":\"http://127.0.0.1:1/old.apk\"}},"
                + "{\"_id\":\"sim3\",\"active\":true,\"name\":\"PSP Sim\",\"type\":\"psp\",\"apk\":{\"package\":\"com.example.pspsim\",\"url\":\"http://127.0.0.1:1/psp.apk\",\"version\":\"1.0\"}},"
                + "{\"_id\":\"sim4\",\"active\":true,\"name\":\"N64 Sim\",\"type\":\"n64\",\"apk\":{\"package\":\"com.example.n64sim\",\"url\":\"http://127.0.0.1:1/n64.apk\",\"version\":\"3.1\"}}]"));
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.pspsim";
        installed.versionName = "1.0";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        PackageInfo outdated = new PackageInfo();
        outdated.packageName = "com.example.n64sim";
        outdated.versionName = "3.0";
        // The N64 package is installed at 3.0 while 3.1 is advertised, so it is expected to show
        // the update label. PSP is installed at exactly 1.0 and counts as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(outdated);
    }

    @Test
    public void listsActiveSimulatorsAndDownloadsAMissingOne() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle args = new Bundle();
        args.putString("entrance", "(Mine)");
        // A bare Activity serves only to start NormalActivity. Its recorded start intent then
        // builds the page with the fragment class and the entrance argument.
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        NormalActivity.startNormal(mine, SimulatorManagementFragment.class, args);
        Intent intent = shadowOf(mine).getNextStartedActivity();
        NormalActivity activity = Robolectric.buildActivity(NormalActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_rv);
        waitFor("the simulators", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // The list is measured and laid out at 1080x1920 so that rows 0 to 2 exist, since
        // findViewByPosition returns null for rows that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // Positions follow the active entries in stored order: 0 is FC Sim, 1 is PSP Sim and 2 is
        // N64 Sim.
        View psp = list.getLayoutManager().findViewByPosition(1);
        assertEquals("PSP Sim", ((TextView) psp.findViewById(R.id.simulator_name)).getText().toString());
        assertEquals("已安装", ((TextView) psp.findViewById(R.id.simulator_action)).getText().toString());
        assertEquals("更新", ((TextView) list.getLayoutManager().findViewByPosition(2).findViewById(R.id.simulator_action)).getText().toString());
        TextView install = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.simulator_action);
        // FC Sim's package is not installed at all, so its action shows the install label.
        assertEquals("安装", install.getText().toString());

        // The tap opens a confirm dialog. Its positive button starts the download, and the looper
        // is then idled so the toast is shown.
        install.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("FC Sim已加入下载队列", ShadowToast.getTextOfLatestToast());
        // The queued download is an intent to DownloadService with the add action and a serialized
        // entry carrying the apk url and the simulator name.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("add", download.getStringExtra("key_download_action"));
        DownloadEntity entry = (DownloadEntity) download.getSerializableExtra("key_download_entry");
        assertEquals("http://127.0.0.1:1/fc.apk", entry.getUrl());
        assertEquals("FC Sim", entry.getName());
    }
}
