/*
 * Opens the download manager screen whenever its broadcast arrives, ignoring the intent's contents
 * and passing a fixed entrance label to DirectUtils.directToDownloadManager.
 */
package com.gh.gamecenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gh.common.util.DirectUtils;
import com.gh.common.util.ExtensionsKt;

public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ExtensionsKt.runWithContext(context, () -> jumpToDownload(context));
    }

    private static void jumpToDownload(Context context) {
        DirectUtils.directToDownloadManager(context, "(下载跳转)");
    }
}
