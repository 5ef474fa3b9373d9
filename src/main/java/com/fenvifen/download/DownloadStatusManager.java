/*
 * A process-wide singleton holds one status per url. add records the status and, for the three
 * waiting statuses, queues the shared retry work; remove drops the url and cancels that work once
 * no remaining entry still waits. DownloadHandler calls both as transfers stop. Scheduling and
 * cancelling go through getWorkManager, which returns null when the application instance or
 * WorkManager is unavailable, so in that case both calls only update the map.
 */
package com.fenvifen.download;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.fenrovio.assistant.HaloApp;
import com.fenvifen.utils.Utils;
import com.gh.download.DownloadWorker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the last known status of every download the service has taken on. Downloads that wait for
 * WiFi (subscribe) or failed on the network (timeout, neterror) keep one DownloadWorker queued with
 * an unmetered-network constraint, so DownloadManager.checkRetryDownload runs as soon as WiFi is
 * available.
 */
public class DownloadStatusManager {

    private static final String RETRY_WORK_NAME = "download_retry";

    /**
     * volatile makes the double-checked locking in getInstance see a fully built instance.
     */
    private static volatile DownloadStatusManager instance;

    /**
     * Keyed by url, so a second record with the same url overwrites the first. The concurrent map
     * allows reads and writes from any thread without extra locking.
     */
    private final Map<String, DownloadStatus> statusMap = new ConcurrentHashMap<>();

    private DownloadStatusManager() {
    }

    public static DownloadStatusManager getInstance() {
        if (instance == null) {
            synchronized (DownloadStatusManager.class) {
                if (instance == null) {
                    instance = new DownloadStatusManager();
                }
            }
        }
        return instance;
    }

    public void add(DownloadEntity entity) {
        if (entity == null || entity.getUrl() == null) {
            return;
        }
        // The status is stored before scheduling, so a later remove of another url already sees
        // this one as waiting. A status that is not waiting is recorded but cancels nothing.
        statusMap.put(entity.getUrl(), entity.getStatus());
        if (isWaitingForWifi(entity.getStatus())) {
            scheduleRetry();
        }
    }

    public void remove(DownloadEntity entity) {
        if (entity == null || entity.getUrl() == null) {
            return;
        }
        statusMap.remove(entity.getUrl());
        // The queued retry is dropped once no download needs it any more.
        for (DownloadStatus status : statusMap.values()) {
            // For example, with A in timeout and B in subscribe, removing A finds B still waiting
            // and keeps the work. Removing B then leaves nothing waiting, so the work is
            // cancelled.
            if (isWaitingForWifi(status)) {
                return;
            }
        }
        WorkManager workManager = getWorkManager();
        if (workManager != null) {
            workManager.cancelUniqueWork(RETRY_WORK_NAME);
        }
    }

    private static boolean isWaitingForWifi(DownloadStatus status) {
        return status == DownloadStatus.subscribe
                || status == DownloadStatus.timeout
                || status == DownloadStatus.neterror;
    }

    private void scheduleRetry() {
        WorkManager workManager = getWorkManager();
        if (workManager == null) {
            return;
        }
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.UNMETERED)
                .build();
        // The request carries no input data, so the queued work does not name any particular
        // download.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .setConstraints(constraints)
                .build();
        // KEEP: one queued retry serves every waiting download.
        workManager.enqueueUniqueWork(RETRY_WORK_NAME, ExistingWorkPolicy.KEEP, request);
    }

    private WorkManager getWorkManager() {
        HaloApp app = HaloApp.getInstance();
        if (app == null) {
            return null;
        }
        Context context = app.getApplication();
        try {
            return WorkManager.getInstance(context);
        } catch (IllegalStateException e) {
            // WorkManager is not initialised in this process.
            Utils.log("DownloadStatusManager", "WorkManager unavailable: " + e.getMessage());
            return null;
        }
    }
}
