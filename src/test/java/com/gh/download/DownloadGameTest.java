/*
 * Runs game downloads from start to finish. Downloads serves each game's bytes from API,
 * DownloadManager.createDownload queues it, and deliverCommands hands the queued start commands to
 * DownloadService. The work finishes off the main thread while waitFor polls the status
 * DownloadManager reports. Each step that sends service commands is followed by deliverCommands,
 * or DownloadService never sees them. The tests check the written bytes, a response with no
 * length, the three-at-once limit with pause and resume, cancel, and how file names are formed.
 */
package com.gh.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.fenvifen.download.DownloadEntity;
import com.fenvifen.download.DownloadStatus;
import com.fenvifen.download.FileUtils;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.entity.GameEntity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A game's download runs through DownloadService from the server's file to the end; pause, resume, at most three at once. */
public class DownloadGameTest extends AppTestBase {

    private Application app;
    private Downloads downloads;

    @Before
    public void setUp() {
        pastFirstStart();
        app = RuntimeEnvironment.getApplication();
        downloads = new Downloads();
    }

    /**
     * Every game uses package com.example.<id> and has one apk served with the given bytes.
     */
    private GameEntity game(String id, byte[] bytes) {
        return Downloads.game(API, id, "com.example." + id, bytes);
    }

    private void deliverCommands() {
        downloads.deliverCommands();
    }

    private DownloadStatus status(GameEntity game) {
        return downloads.status(Downloads.url(game));
    }

    @Test
    public void downloadRunsToTheEndAndWritesTheServersBytes() throws Exception {
        byte[] apk = new byte[5000];
        // A repeating pattern rather than zeros, so a file with missing or reordered bytes would
        // not compare equal.
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31);
        }
        GameEntity game = game("dl1", apk);
        DownloadManager.createDownload(app, game, "下载", "test", "detail", false, null);
        deliverCommands();
        waitFor("the download to finish", () -> status(game) == DownloadStatus.done);

        DownloadEntity entity = DownloadManager.getInstance(app).getDownloadEntityByUrl(game.getApk().get(0).getUrl());
        // The file must hold exactly the served bytes, report 100 percent, and lie under the
        // download directory FileUtils names.
        assertArrayEquals(apk, Files.readAllBytes(new File(entity.getPath()).toPath()));
        assertEquals(100.0, entity.getPercent(), 0.0);
        assertTrue(entity.getPath().startsWith(FileUtils.getDownloadDir(app)));
    }

    @Test
    public void aDownloadServedWithoutALengthRunsToTheEnd() throws Exception {
        byte[] apk = new byte[5000];
        // Port 0 lets the system pick a free port, and the URL below is built from the port it
        // got.
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        chunked.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0); // chunked: no Content-Length
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        chunked.start();
        try {
            GameEntity game = Downloads.game("ch1", "com.example.ch1", "http://127.0.0.1:" + chunked.getAddress().getPort() + "/ch1.apk");
            DownloadManager.createDownload(app, game, "下载", "test", "detail", false, null);
            deliverCommands();
            waitFor("the download to finish", () -> status(game) == DownloadStatus.done);
            assertArrayEquals(apk, Files.readAllBytes(new File(DownloadManager.getInstance(app).getDownloadPath(Downloads.url(game))).toPath()));
        } finally {
            // Stopping with no delay in finally frees the port even when the wait times out.
            chunked.stop(0);
        }
    }

    @Test
    public void aFourthDownloadWaitsAndAPausedOneStaysUntilResumed() {
        List<GameEntity> games = new ArrayList<>();
        // All five downloads, each a different size, are created before any command is delivered,
        // so DownloadService gets them together. With at most three running, the fourth and fifth
        // must be left waiting.
        for (int i = 0; i < 5; i++) {
            games.add(game("q" + i, new byte[1000 + i]));
            DownloadManager.createDownload(app, games.get(i), "下载", "test", "list", false, null);
        }
        deliverCommands();
        assertEquals(DownloadStatus.waiting, status(games.get(3)));
        assertEquals(DownloadStatus.waiting, status(games.get(4)));

        // Pausing the fifth while it waits must keep it paused, even after the fourth gets a free
        // slot and finishes.
        DownloadManager.getInstance(app).pause(games.get(4).getApk().get(0).getUrl());
        deliverCommands();
        waitFor("the queued download to run", () -> status(games.get(3)) == DownloadStatus.done);
        assertEquals(DownloadStatus.pause, status(games.get(4)));

        // resume takes the DownloadEntity rather than the URL. After it and the command delivery,
        // the fifth runs, and all five must end done.
        DownloadManager.getInstance(app).resume(DownloadManager.getInstance(app).getDownloadEntityByUrl(games.get(4).getApk().get(0).getUrl()), false);
        deliverCommands();
        waitFor("the resumed download", () -> status(games.get(4)) == DownloadStatus.done);
        for (GameEntity game : games) {
            assertEquals(DownloadStatus.done, status(game));
        }
    }

    @Test
    public void cancelDeletesTheRecordAndTheFile() {
        GameEntity game = game("c1", new byte[800]);
        DownloadManager.createDownload(app, game, "下载", "test", "detail", false, null);
        deliverCommands();
        waitFor("the download to finish", () -> status(game) == DownloadStatus.done);
        String path = DownloadManager.getInstance(app).getDownloadPath(game.getApk().get(0).getUrl());

        // Cancel after finishing turns the status null, meaning DownloadManager holds no record
        // for the URL, and removes the file at the recorded path. Idling first lets work posted to
        // the main looper run before the checks.
        DownloadManager.getInstance(app).cancel(game.getApk().get(0).getUrl());
        deliverCommands();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(status(game));
        assertTrue(!new File(path).exists());
    }

    @Test
    public void fileNamesAreSafeAndKeepTwoPackagesOfOnePlatformApart() {
        // Two apks of one package and platform, one plain and one marked xapk, for a game whose
        // name holds a slash, a colon and a space.
        GameEntity game = com.gh.common.util.GsonUtils.fromJson("{\"_id\":\"n1\",\"name\":\"A/B: C\",\"apk\":["
                + "{\"package\":\"com.example.n1\",\"platform\":\"official\",\"url\":\"" + Downloads.serve(API, "n1a", new byte[10]) + "\"},"
                + "{\"package\":\"com.example.n1\",\"platform\":\"official\",\"format\":\"xapk\",\"url\":\"" + Downloads.serve(API, "n1b", new byte[10]) + "\"}]}",
                GameEntity.class);
        // Both are created with true, which leaves them in the subscribe state asserted at the
        // end. The names can be checked without running either download.
        DownloadManager.createDownload(app, game.getApk().get(0), game, "下载", "test", "detail", true, null);
        DownloadManager.createDownload(app, game.getApk().get(1), game, "下载", "test", "detail", true, null);
        deliverCommands();
        File first = new File(DownloadManager.getInstance(app).getDownloadPath(game.getApk().get(0).getUrl()));
        File second = new File(DownloadManager.getInstance(app).getDownloadPath(game.getApk().get(1).getUrl()));

        assertEquals(FileUtils.getDownloadDir(app), first.getParent());
        // Slash, colon and space each become an underscore, so A/B: C turns into A_B__C. The
        // platform follows, then eight hex digits, then an extension taken from the format.
        assertTrue(first.getName(), first.getName().matches("A_B__C_official_[0-9a-f]{8}\\.apk"));
        assertTrue(second.getName(), second.getName().matches("A_B__C_official_[0-9a-f]{8}\\.xapk"));
        assertEquals(DownloadStatus.subscribe, DownloadManager.getInstance(app).getStatus(game.getApk().get(0).getUrl()));
    }
}
