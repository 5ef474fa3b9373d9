/*
 * Keeps one process-wide list of live activities in creation order, so callers can get the newest
 * one, find one by class, ask for a position, or finish them all and end the process. The single
 * instance is created on the first getInstance call. Every read and write of the list holds the
 * instance's lock, so activities can be added and removed from any thread.
 */
package com.fenvifen.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the app's live activities, oldest first. GHActivityLifecycleCallbacksImpl adds each
 * activity when it is created and removes it when it is destroyed.
 */
public class AppManager {

    /**
     * Volatile, so a thread that sees a non-null value also sees a fully built manager.
     */
    private static volatile AppManager instance;

    /**
     * Index 0 is the oldest activity and the last index is the newest. It holds no duplicates.
     */
    private final List<Activity> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        // Double-checked locking: the lock is taken only while the instance is still null.
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // A null activity is skipped, and so is one already in the list, so a repeated add keeps
        // the activity's first position.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The most recently created activity that is still alive, or null.
     */
    public synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    /**
     * The newest live activity of the given class, or null.
     */
    public synchronized Activity findActivity(Class<?> cls) {
        // Walks from the newest end, so with two live instances of one class the later one wins.
        // The class must match exactly, so a subclass instance is not returned.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 1-based position of the activity in the stack counted from the oldest, or 0 when it is not
     * in the stack. The first activity of the task has position 1.
     */
    public synchronized int getActivityPosition(Activity activity) {
        // indexOf gives -1 for an absent activity, so the result is 0. For a list [A, B, C], C
        // gives 2 + 1 = 3.
        return activityStack.indexOf(activity) + 1;
    }

    /**
     * Finishes every activity and ends the process.
     */
    public void appExit() {
        List<Activity> activities;
        synchronized (this) {
            // The list is copied and cleared under the lock, but the activities are finished
            // outside it. removeActivity calls made during finishing then find nothing and cannot
            // disturb the loop.
            activities = new ArrayList<>(activityStack);
            activityStack.clear();
        }
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Runs even while the finished activities are still closing, so the process ends without
        // waiting for their onDestroy.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
