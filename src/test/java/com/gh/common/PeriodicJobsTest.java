/*
 * Drives the periodic timer under Robolectric and checks its effects through the app's own
 * helpers. The first test expects the first tick of a fresh process to upload logged exposures,
 * store a server time and apply region rules from a stubbed API. The second test serves the rules
 * from the stored copy when the API has none, and checks list filtering and the category control
 * window. waitOnClock advances the main looper in steps until a condition holds, since the jobs
 * finish on other threads.
 */
package com.gh.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aliyun.sls.android.sdk.LOGClient;
import com.fenrovio.assistant.HaloApp;
import com.gh.common.exposure.ExposureEvent;
import com.gh.common.exposure.ExposureManager;
import com.gh.common.exposure.ExposureSource;
import com.gh.common.exposure.ExposureType;
import com.gh.common.filter.RegionSettingHelper;
import com.gh.common.util.SPUtils;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.entity.GameEntity;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** The app's periodic timer uploads pending logs and refreshes the region rules that hide games. */
public class PeriodicJobsTest extends AppTestBase {

    /**
     * Region rules template: m1 is mirrored, the %s id is blocked, and the online category is
     * controlled.
     */
    private static final String REGION = "{\"game_mirror\":[\"m1\"],\"game_block\":[\"%s\"],"
            + "\"channel_control\":{\"game_category\":\"online\",\"effect\":true}}";

    private static void waitOnClock(String what, BooleanSupplier condition) {
        // The wait gives up after 15 seconds of real time.
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            // Each round moves the main looper's clock 200 ms and then sleeps 20 ms so background
            // threads can deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void theFirstRunOfTheTimerUploadsPendingExposuresAndFetchesTheServerTimeAndRegionRules() throws Exception {
        String blocked = "blocked-" + UUID.randomUUID();
        API.store().put("settings/region", JsonParser.parseString(String.format(REGION, blocked)));
        ExposureEvent seen = ExposureEvent.createEvent(new GameEntity("g-" + UUID.randomUUID(), "Shown"),
                Collections.singletonList(new ExposureSource("首页", "")), null, ExposureType.EXPOSURE);
        ExposureManager.INSTANCE.logEvent(seen);
        HaloApp.getInstance().isInForeground = true; // the app is in the foreground
        // The field is private and static, so it is reached by reflection, and setInt is given
        // null as its target.
        Field ticks = FixedRateJobHelper.class.getDeclaredField("taskTicks");
        ticks.setAccessible(true);
        ticks.setInt(null, 0); // a fresh process
        // Starting from 0 lets the final wait tell that a new server time has been stored.
        FixedRateJobHelper.INSTANCE.setServerTime(0);

        pastFirstStart();

        // Both effects must be seen: the blocked id filtered, and a posted log group holding the
        // exposure's id.
        waitOnClock("the exposure upload and region rules", () -> RegionSettingHelper.isFilterGame(blocked)
                && LOGClient.getPostedRequests().stream().anyMatch(r -> r.getLogGroup().getLogs().stream()
                        .anyMatch(l -> seen.getId().equals(l.GetContent().get("id")))));
        assertTrue(RegionSettingHelper.INSTANCE.isMirrorGame("m1"));
        waitOnClock("the server time", () -> FixedRateJobHelper.INSTANCE.getServerTime() > 0);
    }

    @Test
    public void blockedGamesAreTakenOutOfListsAndTheLastSettingServesWhenTheServerFails() {
        pastFirstStart();
        // Stored copy of the rules, the only source left once the settings/region stub is removed
        // on the next line.
        SPUtils.setString("region_setting", String.format(REGION, "cached-block"));
        API.store().remove("settings/region");
        RegionSettingHelper.requestRegionSetting();
        waitOnClock("the cached region rules", () -> RegionSettingHelper.isFilterGame("cached-block"));

        List<GameEntity> list = new ArrayList<>(Arrays.asList(new GameEntity("a", "A"), new GameEntity("cached-block", "B")));
        // Of two games, only the blocked one is dropped.
        List<GameEntity> shown = RegionSettingHelper.filterGameList(list);
        assertEquals(1, shown.size());
        assertEquals("a", shown.get(0).getId());

        // With first use one hour ago, the online category from the rules is controlled, while
        // single, which the rules do not name, is not.
        SPUtils.setLong("initial_usage_time", System.currentTimeMillis() - 3_600_000L);
        assertTrue(RegionSettingHelper.INSTANCE.isCategoryControlled("online"));
        assertFalse(RegionSettingHelper.INSTANCE.isCategoryControlled("single"));
        // Two days after first use, the control no longer applies to online.
        SPUtils.setLong("initial_usage_time", System.currentTimeMillis() - 2 * 86_400_000L);
        assertFalse(RegionSettingHelper.INSTANCE.isCategoryControlled("online"));
    }
}
