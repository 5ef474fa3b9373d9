/*
 * Checks exposure logging against the requests the log client records. A finished download must be
 * uploaded at once to the exposure store of project ghzs, with the download details and the source
 * trace of the event it came from. An event logged twice must reach the server only once, even
 * when a flush is forced again afterwards.
 */
package com.gh.common.exposure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.entity.GameEntity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** Exposure events of shown games are de-duplicated, buffered and uploaded to the "exposure" log store. */
public class ExposureLoggingTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
    }

    /**
     * Collects every log with the given id across all posted exposure requests; empty when none
     * matches.
     */
    private static List<Log> uploadedWithId(String id) {
        List<Log> found = new ArrayList<>();
        for (PostLogRequest request : LOGClient.getPostedRequests()) {
            if (!"exposure".equals(request.getLogStore())) continue;
            for (Log log : request.getLogGroup().getLogs()) {
                if (id.equals(log.GetContent().get("id"))) found.add(log);
            }
        }
        return found;
    }

    /**
     * Builds a plain exposure event with a two-level source whose second level is checked later.
     */
    private static ExposureEvent shown(String gameId) {
        return ExposureEvent.createEvent(new GameEntity(gameId, "Game " + gameId),
                Collections.singletonList(new ExposureSource("首页", "推荐")), null, ExposureType.EXPOSURE);
    }

    @Test
    public void aFinishedDownloadUploadsItsEventAtOnceWithTheSourceItCameFrom() {
        ExposureEvent seen = shown("g-" + UUID.randomUUID());
        // The plugin suffix is added to the game id, yet the payload is expected to carry the id
        // without it.
        GameEntity game = new GameEntity(seen.getPayload().getGameId() + ":plugin", "Halo Game");
        // The seen event is passed as JSON, so its id must appear in the uploaded e-traces.
        ExposureUtils.createDownloadCompleteEvent(game, "official", com.gh.common.util.GsonUtils.toJson(seen),
                "dl.example", "/a.apk", ExposureUtils.DownloadType.DOWNLOAD);

        waitFor("the exposure upload", () -> LOGClient.getPostedRequests().stream().anyMatch(r -> "exposure".equals(r.getLogStore())
                && r.getLogGroup().getLogs().stream().anyMatch(l -> String.valueOf(l.GetContent().get("payload")).contains(seen.getPayload().getGameId()))));
        // reduce keeps the last exposure request, the newest one posted.
        PostLogRequest request = LOGClient.getPostedRequests().stream().filter(r -> "exposure".equals(r.getLogStore())).reduce((a, b) -> b).get();
        assertEquals("ghzs", request.getProject());
        Log log = request.getLogGroup().getLogs().stream()
                .filter(l -> String.valueOf(l.GetContent().get("payload")).contains(seen.getPayload().getGameId())).findFirst().get();
        assertEquals("DOWNLOAD_COMPLETE", log.GetContent().get("event"));
        // The payload field holds a JSON string that is parsed for field checks.
        JsonObject payload = JsonParser.parseString((String) log.GetContent().get("payload")).getAsJsonObject();
        assertEquals(seen.getPayload().getGameId(), payload.get("game_id").getAsString());
        assertEquals("DOWNLOAD", payload.get("downloadCompleteType").getAsString());
        assertEquals("dl.example", payload.get("host").getAsString());
        assertTrue(String.valueOf(log.GetContent().get("source")).contains("推荐"));
        assertTrue(String.valueOf(log.GetContent().get("e-traces")).contains(seen.getId()));
    }

    @Test
    public void theSameEventLoggedTwiceIsUploadedOnce() {
        ExposureEvent event = shown("dup-" + UUID.randomUUID());
        ExposureManager.INSTANCE.logEvent(event);
        ExposureManager.INSTANCE.logEvent(event);
        // Passing true forces the buffered events to upload now.
        ExposureManager.INSTANCE.commitSavedExposureEvents(true);

        waitFor("the exposure upload", () -> !uploadedWithId(event.getId()).isEmpty());
        // A second forced flush, plus a 300 ms pause, gives a duplicate upload every chance to
        // appear.
        ExposureManager.INSTANCE.commitSavedExposureEvents(true);
        sleep(300);
        assertEquals(1, uploadedWithId(event.getId()).size());
    }

    /**
     * Turns an interruption into a test failure instead of a checked exception.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
