/*
 * Runs on the main looper whatever thread posted the message, so observers and the service are
 * reached from the main thread only. Every entity message goes to DataChanger first. Status
 * messages then pass through two independent checks: isFinished decides whether the service should
 * start the next waiting download, and a second check decides whether DownloadStatusManager keeps
 * the url for a WiFi retry or forgets it.
 */
package com.fenvifen.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Brings the messages of the download tasks onto the main thread. Message 0 carries a progress
 * update and message 1 a status change, both with the DownloadEntity as obj. Observers are told
 * about every message; a status that ends the transfer also frees the task's slot so the next
 * waiting download can start.
 */
class DownloadHandler extends Handler {

    /**
     * Held weakly so that queued messages do not keep a destroyed service alive; once it is
     * collected, finished tasks no longer start the next waiting download.
     */
    private final WeakReference<DownloadService> serviceRef;

    DownloadHandler(DownloadService service) {
        super(Looper.getMainLooper());
        this.serviceRef = new WeakReference<>(service);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages without an entity are dropped whatever their what value, before any observer
        // hears of them.
        if (!(msg.obj instanceof DownloadEntity)) {
            return;
        }
        DownloadEntity entity = (DownloadEntity) msg.obj;
        DataChanger.INSTANCE.updateEntity(entity);

        // Progress messages stop here after the observer update; any what other than 1 is handled
        // the same way.
        if (msg.what != 1) {
            return;
        }
        DownloadStatus status = entity.getStatus();
        if (isFinished(status)) {
            DownloadService service = serviceRef.get();
            if (service != null) {
                service.startNextWaiting(entity);
            }
        }
        if (status == DownloadStatus.timeout || status == DownloadStatus.neterror) {
            // Failed transfers are retried once WiFi is available.
            DownloadStatusManager.getInstance().add(entity);
        } else if (status == DownloadStatus.done || status == DownloadStatus.cancel
                || status == DownloadStatus.hijack || status == DownloadStatus.notfound) {
            DownloadStatusManager.getInstance().remove(entity);
        }
    }

    /**
     * True for the statuses after which the download thread has stopped.
     */
    private static boolean isFinished(DownloadStatus status) {
        switch (status) {
            case done:
            case pause:
            case cancel:
            case timeout:
            case neterror:
            case hijack:
            case notfound:
            case overflow:
                return true;
            default:
                return false;
        }
    }
}
