/*
 * Builds and sends jump bundles. jumpActivity marks the bundle for redirect and gives it a default
 * position, then starts either the running MainActivity or the splash-screen launch intent. The
 * constants are the keys under which the bundle carries its values.
 */
package com.gh.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gh.gamecenter.MainActivity;
import com.gh.gamecenter.SplashScreenActivity;

/**
 * Bundle keys of the jump bundles that open a page through the app's entry, and the entrance
 * labels used for such jumps.
 * <p>
 * A jump bundle names its target under {@link #KEY_TO}: a class name (activity or NormalFragment)
 * or one of the keywords MainActivity handles itself ("qq", "web", "qqgroup", "market_details"...),
 * with the payload under {@link #KEY_DATA}.
 */
public class EntranceUtils {

    public static final String KEY_TO = "to";
    public static final String KEY_DATA = "data";
    public static final String KEY_TYPE = "type";
    public static final String KEY_ENTRANCE = "entrance";
    public static final String KEY_NEXT_TO = "next_to";
    public static final String KEY_POSITION = "position";
    public static final String KEY_REQUIRE_REDIRECT = "require_redirect";

    public static final String ENTRANCE_BROWSER = "(浏览器)";

    /**
     * Hands the bundle to MainActivity, which opens the target once it is shown. When the app is
     * not open yet it is started through the splash screen, which forwards the extras.
     */
    public static void jumpActivity(Context context, Bundle bundle) {
        // A null bundle becomes an empty one, so the started screen still receives the redirect
        // flag and the position.
        if (bundle == null) bundle = new Bundle();
        // This writes into the caller's bundle, not into a copy.
        bundle.putBoolean(KEY_REQUIRE_REDIRECT, true);
        // Without a position MainActivity would read 0 and switch to the first tab.
        if (!bundle.containsKey(KEY_POSITION)) {
            // A position that is already present is kept as it is, including 0.
            bundle.putInt(KEY_POSITION, -1);
        }

        Intent intent;
        if (RunningUtils.isRunning(context)) {
            intent = new Intent(context, MainActivity.class);
            // If MainActivity is already in the task, the activities above it are closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(bundle);
        } else {
            intent = SplashScreenActivity.createLauncherIntent(context, bundle);
        }
        // Starting an activity from a non-activity context, such as the application or a service,
        // needs NEW_TASK, otherwise Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
