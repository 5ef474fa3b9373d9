/*
 * Checks loghub uploads through the requests the log client records. A crash record must go at
 * once to the collection store of project ghzs, with type, content and channel as separate log
 * fields. A non-urgent event must wait, then go out to its own store when a later urgent event
 * triggers the upload.
 */
package com.gh.common.loghub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.fenrovio.assistant.HaloApp;
import com.gh.common.util.DataCollectionUtils;
import com.gh.gamecenter.AppTestBase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.Map;
import java.util.UUID;

/** Log events are buffered and uploaded to their own log store, urgent ones at once. */
public class LoghubUploadTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
    }

    /**
     * Returns the fields of the first log in the store whose values contain the marker, or null.
     */
    private static Map<String, Object> uploaded(String store, String marker) {
        for (PostLogRequest request : LOGClient.getPostedRequests()) {
            if (!store.equals(request.getLogStore())) continue;
            for (Log log : request.getLogGroup().getLogs()) {
                if (log.GetContent().values().stream().anyMatch(v -> String.valueOf(v).contains(marker))) return log.GetContent();
            }
        }
        return null;
    }

    @Test
    public void aCrashRecordIsUploadedAtOnceWithItsFieldsAsLogFields() {
        // A random suffix makes this trace unique across tests.
        String trace = "java.lang.IllegalStateException: " + UUID.randomUUID();
        DataCollectionUtils.uploadError(HaloApp.getInstance(), trace);

        waitFor("the crash record upload", () -> uploaded("collection", trace) != null);
        Map<String, Object> log = uploaded("collection", trace);
        assertEquals("error", log.get("type"));
        assertEquals(trace, log.get("content"));
        assertEquals(HaloApp.getInstance().getChannel(), log.get("channel"));
        assertEquals("ghzs", LOGClient.getPostedRequests().stream()
                .filter(r -> "collection".equals(r.getLogStore())).findFirst().get().getProject());
    }

    @Test
    public void anUrgentEventAlsoSendsThePendingOnesEachToItsStore() throws Exception {
        String marker = UUID.randomUUID().toString();
        JSONObject debug = new JSONObject().put("game_id", "g1").put("marker", marker);
        LoghubUtils.addJsonEvent(debug, "download_debug", false);
        // The pause lets the non-urgent event be buffered before the urgent one arrives.
        Thread.sleep(300);
        LoghubUtils.addJsonEvent(new JSONObject().put("type", "click").put("marker", marker), "collection", true);

        // The urgent collection event must also bring the pending debug event to its own store.
        waitFor("both stores' uploads", () -> uploaded("collection", marker) != null && uploaded("download_debug", marker) != null);
        assertEquals("click", uploaded("collection", marker).get("type"));
        Map<String, Object> raw = uploaded("download_debug", marker);
        // The debug event arrives as its JSON text in content.
        assertEquals(debug.toString(), raw.get("content"));
        // The key includes a trailing space, exactly as written.
        assertTrue(raw.containsKey("current time "));
    }
}
