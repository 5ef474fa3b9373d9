/*
 * Turns connectivity-change broadcasts into an EBNetworkState event carrying whether the device is
 * connected right now.
 */
package com.gh.gamecenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.gh.common.util.NetworkUtils;
import com.gh.gamecenter.eventbus.EBNetworkState;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络状态变化：把当前是否联网通过 EventBus 通知各页面（重新拉取配置、刷新列表等）
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored, so no event is posted.
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        EventBus.getDefault().post(new EBNetworkState(NetworkUtils.isNetworkConnected(context)));
    }
}
