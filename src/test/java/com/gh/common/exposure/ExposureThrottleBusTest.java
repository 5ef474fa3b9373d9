/*
 * Replaces RxJava's computation scheduler with a test clock, so the bus's 300 ms rest rule can be
 * stepped through exactly. The io scheduler is set to trampoline, so the bus's delivery runs at
 * once on the calling thread. Each range that reaches the listener is recorded as start-end.
 */
package com.gh.common.exposure;

import static org.junit.Assert.assertEquals;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Exposure logging hears of a scrolled range only once the list has rested on it for 300 ms. */
public class ExposureThrottleBusTest {
    private final TestScheduler clock = new TestScheduler();
    private final List<String> seen = new ArrayList<>();
    private ExposureThrottleBus bus;

    @Before
    public void setUp() {
        // Time passes only through advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        bus = new ExposureThrottleBus(state -> seen.add(state.getStart() + "-" + state.getEnd()), Throwable::printStackTrace);
    }

    @After
    public void tearDown() {
        bus.dispose();
        // Restores the real schedulers for tests that run later.
        RxJavaPlugins.reset();
    }

    @Test
    public void onlyTheRangeTheListRestsOnIsPassedOn() {
        // 0-3 at 0 ms, 2-6 at 100 ms; at 399 ms, 299 ms after the last emit, nothing has passed;
        // at 400 ms, 2-6 is passed on.
        bus.emit(new ExposureThrottleBus.VisibleState(0, 3));
        clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        bus.emit(new ExposureThrottleBus.VisibleState(2, 6));
        clock.advanceTimeBy(299, TimeUnit.MILLISECONDS);
        assertEquals(0, seen.size());

        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        assertEquals(1, seen.size());
        assertEquals("2-6", seen.get(0));
    }

    @Test
    public void theSameRangeAgainIsNotPassedOnTwice() {
        // 0-3 passes at 300 ms; the repeated 0-3 is dropped as unchanged; 0-4 passes, giving two
        // entries.
        bus.emit(new ExposureThrottleBus.VisibleState(0, 3));
        clock.advanceTimeBy(300, TimeUnit.MILLISECONDS);
        bus.emit(new ExposureThrottleBus.VisibleState(0, 3));
        clock.advanceTimeBy(300, TimeUnit.MILLISECONDS);
        bus.emit(new ExposureThrottleBus.VisibleState(0, 4));
        clock.advanceTimeBy(300, TimeUnit.MILLISECONDS);

        assertEquals(2, seen.size());
        assertEquals("0-4", seen.get(1));
    }
}
