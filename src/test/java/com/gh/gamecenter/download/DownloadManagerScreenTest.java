/*
 * Creates a download for a test game, opens the download manager, and works its list through the
 * adapter. It checks the row's state text and that the row's action pauses the download. A
 * Downloads helper carries the download commands. deliverCommands must run after each request
 * before the state is read.
 */
package com.gh.gamecenter.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvifen.download.DownloadStatus;
import com.gh.download.DownloadManager;
import com.gh.download.Downloads;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.DownloadManagerActivity;
import com.gh.gamecenter.entity.GameEntity;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The download manager lists a download with its state, and its row's button pauses it. */
public class DownloadManagerScreenTest extends AppTestBase {

    private Application app;
    private Downloads downloads;

    @Before
    public void setUp() {
        pastFirstStart();
        app = RuntimeEnvironment.getApplication();
        downloads = new Downloads();
    }

    /** The row the list shows for the title, bound by the screen's adapter. */
    private View row(DownloadManagerActivity screen, String title) {
        RecyclerView list = screen.findViewById(R.id.downloadmanager_rv_show);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Each position gets a new holder bound on the spot, so rows are found without laying
            // out the list. After any change, row must be called again to see it.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            TextView name = holder.itemView.findViewById(R.id.dm_item_tv_title);
            // startsWith allows extra text after the game name, and rows without a title view are
            // skipped.
            if (name != null && name.getText().toString().startsWith(title)) {
                return holder.itemView;
            }
        }
        // Returns null when no bound row's title starts with the given text.
        return null;
    }

    @Test
    public void waitingDownloadIsListedAndPausedFromItsRow() throws InterruptedException {
        // A 1200-byte game. Downloads.url(game) gives its url back for status lookups.
        GameEntity game = Downloads.game(API, "dm1", "com.example.dm1", new byte[1200]);
        DownloadManager.createDownload(app, game, "下载", "test", "detail", true, null);
        // Passes the create request on, so the download exists before the screen reads it.
        downloads.deliverCommands();

        DownloadManagerActivity screen = Robolectric.buildActivity(DownloadManagerActivity.class,
                DownloadManagerActivity.getDownloadIntent(app, "test")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View row = row(screen, "Game dm1");
        // A fresh download is expected to show as waiting for WiFi at the start of its info text.
        assertTrue(((TextView) row.findViewById(R.id.dm_item_tv_info)).getText().toString().startsWith("等待WiFi"));

        TextView action = row.findViewById(R.id.dm_item_tv_action);
        // While waiting, the action label offers pause; after the pause it must offer continue.
        assertEquals("暂停", action.getText().toString());
        action.performClick();
        // the pause request runs once it is a second old (wall clock), unless a newer one follows
        Thread.sleep(1100);
        // The sleep moves the wall clock and idleFor moves the looper clock, so the delayed pause
        // both runs and finds itself old enough.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Delivers the pause so the status read below reflects it.
        downloads.deliverCommands();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DownloadStatus.pause, downloads.status(Downloads.url(game)));
        // Fetched again through row(), because the earlier holder was bound before the pause.
        assertEquals("继续", ((TextView) row(screen, "Game dm1").findViewById(R.id.dm_item_tv_action)).getText().toString());
    }
}
