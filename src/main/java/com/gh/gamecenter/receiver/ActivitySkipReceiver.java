/*
 * Handles a custom skip broadcast by opening the activity named in its "to" extra when the app is
 * running, or by restarting through the splash screen with the same extras when it is not.
 * onReceive only passes the work to ExtensionsKt.runWithContext, and all the branching happens in
 * skipToActivity.
 */
package com.gh.gamecenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.gh.common.util.ClassUtils;
import com.gh.common.util.ExtensionsKt;
import com.gh.common.util.RunningUtils;
import com.gh.gamecenter.SplashScreenActivity;

public class ActivitySkipReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ExtensionsKt.runWithContext(context, () -> skipToActivity(intent, context));
    }

    private static void skipToActivity(Intent intent, Context context) {
        // Any other action is ignored, so the receiver does nothing for broadcasts not sent with
        // this action.
        if ("com.gh.gamecenter.ACTIVITYSKIP".equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            if (RunningUtils.isRunning(context)) {
                String toClass = bundle.getString("to");
                if (!TextUtils.isEmpty(toClass)) {
                    // If the name does not resolve to a class, nothing is started and the
                    // broadcast is dropped without notice.
                    Class clazz = ClassUtils.getClassByName(toClass);
                    if (clazz != null) {
                        Intent targetIntent = new Intent(context, clazz);
                        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
                        // activity, and every extra, "to" included, is forwarded to the target.
                        targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        targetIntent.putExtras(bundle);
                        context.startActivity(targetIntent);
                    }
                }
            } else {
                // When the app is not running, the whole bundle, "to" included, goes to the splash
                // launcher intent instead of the named class.
                context.startActivity(SplashScreenActivity.createLauncherIntent(context, bundle));
            }

        }
    }
}
