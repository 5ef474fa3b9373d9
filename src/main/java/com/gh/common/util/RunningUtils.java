/*
 * All three checks go through getOwnTasks, which asks ActivityManager for up to 20 running tasks
 * and turns any failure into null. Each caller treats null as nothing running. isRunning looks at
 * base activities, isActivityRunning compares top and base activities by class name, and
 * getTopActivity reads the first task only.
 */
package com.gh.common.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * Looks at this app's own tasks to tell whether the app is already open, which activity is on top
 * and whether a given activity is somewhere in a task.
 */
public class RunningUtils {

    /**
     * True when the app has a task with at least one activity, i.e. it was opened and not closed.
     */
    public static boolean isRunning(Context context) {
        List<ActivityManager.RunningTaskInfo> tasks = getOwnTasks(context);
        // A null context also ends here, because getOwnTasks returns null before getPackageName is
        // reached.
        if (tasks == null) return false;
        String packageName = context.getPackageName();
        for (ActivityManager.RunningTaskInfo task : tasks) {
            // The base activity's package must equal this app's, so a task rooted in another app
            // does not count.
            if (task.numActivities > 0 && task.baseActivity != null
                    && packageName.equals(task.baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether an activity with the given class name is the base or the top of one of the app's
     * tasks. A null context or an empty name gives false.
     */
    public static boolean isActivityRunning(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) return false;
        List<ActivityManager.RunningTaskInfo> tasks = getOwnTasks(context);
        if (tasks == null) return false;
        for (ActivityManager.RunningTaskInfo task : tasks) {
            // Only the top and base of each task are compared, so an activity in the middle of a
            // stack is not found.
            if (matches(task.topActivity, className) || matches(task.baseActivity, className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The class name of the activity on top of the app's front task, or null when nothing runs.
     */
    public static String getTopActivity(Context context) {
        List<ActivityManager.RunningTaskInfo> tasks = getOwnTasks(context);
        if (tasks == null || tasks.isEmpty()) return null;
        // getRunningTasks lists the most recent task first, so index 0 is the front task.
        ComponentName top = tasks.get(0).topActivity;
        return top == null ? null : top.getClassName();
    }

    private static boolean matches(ComponentName component, String className) {
        // The fully qualified class name is compared exactly, so a simple class name never
        // matches.
        return component != null && className.equals(component.getClassName());
    }

    @SuppressWarnings("deprecation")
    private static List<ActivityManager.RunningTaskInfo> getOwnTasks(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return null;
        try {
            // Since API 21 this only reports the caller's own tasks, which is all that is needed.
            return manager.getRunningTasks(20);
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
