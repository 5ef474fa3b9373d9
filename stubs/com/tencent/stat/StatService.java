// Stand-in for Tencent MTA's StatService: sends nothing. The custom events it is given are kept in
// memory, in order (see getTrackedEvents); page pauses and resumes are not kept.
package com.tencent.stat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class StatService {

    /** One custom event as it was tracked. */
    public static class TrackedEvent {

        public final String eventId;
        /** A copy of the event's properties. */
        public final Properties properties;
        /** The duration in seconds for a time-interval event, or -1 for a plain one. */
        public final int durationSeconds;

        TrackedEvent(String eventId, Properties properties, int durationSeconds) {
            this.eventId = eventId;
            this.properties = new Properties();
            if (properties != null) {
                this.properties.putAll(properties);
            }
            this.durationSeconds = durationSeconds;
        }
    }

    private static final List<TrackedEvent> TRACKED_EVENTS = new ArrayList<>();

    private static String appKey;
    private static String sdkVersion;

    private StatService() {
    }

    /** @throws MtaSDkException if no app key is given */
    public static void startStatService(Context context, String key, String version) throws MtaSDkException {
        if (TextUtils.isEmpty(key)) {
            throw new MtaSDkException("MTA app key is empty");
        }
        appKey = key;
        sdkVersion = version;
    }

    /**
     * Empty in this stub, so nothing is registered with the application, unlike MTA, whose method
     * registers callbacks for automatic page statistics.
     */
    public static void registerActivityLifecycleCallbacks(Application application) {
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        record(new TrackedEvent(eventId, properties, -1));
    }

    public static void trackCustomKVTimeIntervalEvent(Context context, int seconds, String eventId,
                                                      Properties properties) {
        record(new TrackedEvent(eventId, properties, seconds));
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    /** Every custom event tracked in this process, oldest first. */
    public static List<TrackedEvent> getTrackedEvents() {
        synchronized (TRACKED_EVENTS) {
            return new ArrayList<>(TRACKED_EVENTS);
        }
    }

    public static void clearTrackedEvents() {
        synchronized (TRACKED_EVENTS) {
            TRACKED_EVENTS.clear();
        }
    }

    private static void record(TrackedEvent event) {
        synchronized (TRACKED_EVENTS) {
            TRACKED_EVENTS.add(event);
        }
    }
}
