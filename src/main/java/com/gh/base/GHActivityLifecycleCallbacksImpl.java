/*
 * Registered as application lifecycle callbacks, it uses only creation and destruction. An
 * activity is therefore tracked from onCreate to onDestroy, including while it is stopped behind
 * others.
 */
package com.gh.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fenvifen.utils.AppManager;

/**
 * Keeps AppManager's activity stack and CurrentActivityHolder's set of live activities up to date.
 */
public class GHActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // AppManager ignores a repeated add, so its list keeps one entry per activity.
        AppManager.getInstance().addActivity(activity);
        CurrentActivityHolder.getActivities().add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // After appExit has cleared AppManager's list, this removal finds nothing and does
        // nothing.
        AppManager.getInstance().removeActivity(activity);
        CurrentActivityHolder.getActivities().remove(activity);
    }
}
