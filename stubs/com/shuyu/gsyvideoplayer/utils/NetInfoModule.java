// Stand-in for GSYVideoPlayer's NetInfoModule: names the current connection ("NONE", "WIFI",
// "MOBILE" or "OTHER") and, while registered, tells its listener the new name on every
// connectivity broadcast.
package com.shuyu.gsyvideoplayer.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class NetInfoModule {

    public interface NetChangeListener {
        void changed(String state);
    }

    private final Context context;
    private final NetChangeListener listener;
    private BroadcastReceiver receiver;

    public NetInfoModule(Context context, NetChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public String getCurrentConnectionType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "MOBILE";
        }
        return "OTHER";
    }

    /** Starts listening for connectivity changes (once; later calls do nothing). */
    public void register() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (listener != null) {
                    listener.changed(getCurrentConnectionType());
                }
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregister() {
        if (receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
            // already gone
        }
        receiver = null;
    }
}
