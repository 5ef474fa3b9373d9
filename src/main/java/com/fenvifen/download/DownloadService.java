/*
 * Runs downloads as an Android service driven by start intents. Each intent names a DownloadStatus
 * action and carries a DownloadEntity, and onStartCommand routes it to subscribe, add, resume,
 * pause or cancel. Those methods keep several things in step: the shared DataChanger maps of
 * entities and running DownloadTask objects, the DownloadDao records and DownloadStatusManager.
 * Each change is pushed through DataChanger.updateEntity. Tasks post their progress and status
 * back to the DownloadHandler built on this service, and startNextWaiting hands a freed slot to a
 * queued entity. A foreground notification may be shown while a command is handled, and it is
 * removed before onStartCommand returns.
 */
package com.fenvifen.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.fenvifen.R;
import com.fenvifen.utils.Utils;

import java.util.Random;

public class DownloadService extends Service {

    /**
     * Handler given to every DownloadTask this service starts; tasks post progress (what 0) and
     * status (what 1) messages to it.
     */
    private DownloadHandler handler = new DownloadHandler(this);
    private static String CHANNEL_ID = "Halo_Download";
    private ForegroundNotificationManager foregroundManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built in onCreate because it needs the live service and its Application; the
        // notification helpers skip their work while it is null.
        foregroundManager = new ForegroundNotificationManager(this,getApplication());
        Utils.log(DownloadService.class.getSimpleName(), "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Utils.log(DownloadService.class.getSimpleName(), "onStartCommand");
        // A fresh id per command, so the show and remove calls below refer to the same
        // notification.
        int notificationId = generateNotificationId();
        // A null intent, or one without extras, still gets a notification shown and then removed
        // at the end like any other command.
        if(intent != null && intent.getExtras() != null) {
            if("start_foreground".equals(intent.getStringExtra("service_action"))){
                showForegroundNotification(notificationId);
            }
            String action = intent.getStringExtra("key_download_action");
            if(!TextUtils.isEmpty(action)){
                // The action must be the exact name of a DownloadStatus constant; valueOf throws
                // IllegalArgumentException for any other text.
                DownloadStatus downloadStatus = DownloadStatus.valueOf(action);
                DownloadEntity entity = (DownloadEntity) intent.getSerializableExtra("key_download_entry");
                // Only an entity with no stored record yet gets a start time, so resuming or
                // pausing an existing download keeps its first one.
                if(DownloadDao.getInstance(this).get(entity.getUrl()) == null){
                    entity.setStartTime(System.currentTimeMillis());
                }
                if (entity != null && downloadStatus != null) {
                    entity.setStatus(downloadStatus);
                }
                // Error text from an earlier failure is cleared before the new action runs.
                entity.setError("");
                DownloadDao.getInstance(this).prepare(entity.getUrl());
                // timeout and neterror share the pause path, so a failed download is parked as
                // paused and can later be resumed.
                switch (downloadStatus) {
                    case subscribe:
                        subscribe(entity);
                        break;
                    case add:
                        add(entity);
                        break;
                    case resume:
                        resume(entity);
                        break;
                    case pause:
                    case timeout:
                    case neterror:
                        pause(entity);
                        break;
                    case cancel:
                        cancel(entity);
                        break;
                    default:
                        break;
                }
            }
        } else {
            showForegroundNotification(notificationId);
        }
        // Reached on every path, so a notification shown above lasts only while this command is
        // handled.
        removeForegroundNotification(notificationId);
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so no queued task update is
        // handled after the service is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Registers the entity without starting a transfer: it joins the shared entity map, is saved
     * and announced, and is tracked by DownloadStatusManager.
     */
    synchronized void subscribe(DownloadEntity entity) {
        DataChanger.INSTANCE.getEntities().put(entity.getUrl(), entity);
        DownloadDao.getInstance(this).save(entity);
        DataChanger.INSTANCE.updateEntity(entity);
        DownloadStatusManager.getInstance().add(entity);
    }

    synchronized void add(DownloadEntity entity) {
        // With three or more running tasks the entity is queued as waiting and started later by
        // startNextWaiting. Example: with tasks for A, B and C running, adding D saves D as
        // waiting.
        if (DataChanger.INSTANCE.getTasks().size() >= 3) {
            entity.setStatus(DownloadStatus.waiting);
            DataChanger.INSTANCE.getEntities().put(entity.getUrl(), entity);
            DownloadDao.getInstance(this).save(entity);
            DataChanger.INSTANCE.updateEntity(entity);
        } else {
            startTask(entity);
        }
        DownloadStatusManager.getInstance().add(entity);
    }

    /**
     * Stops the running task if there is one, then always drops the task entry and saves the
     * entity as paused, so pausing a queued entity works the same way.
     */
    synchronized void pause(DownloadEntity entity) {
        if (entity != null) {
            DownloadTask task = DataChanger.INSTANCE.getTasks().get(entity.getUrl());
            if (task != null) {
                entity.setStatus(DownloadStatus.pause);
                task.pause();
            }
            DataChanger.INSTANCE.removeTask(entity.getUrl());
            entity.setStatus(DownloadStatus.pause);
            DownloadDao.getInstance(this).save(entity);
            DataChanger.INSTANCE.updateEntity(entity);
        }
    }

    /**
     * Resuming goes through the same three-task limit as a new download.
     */
    synchronized void resume(DownloadEntity entity) {
        add(entity);
    }

    /**
     * Cancels any running task, then drops the entity from the shared entity map and from
     * DownloadStatusManager. Deleting the file and stored record is done in DownloadTask.onStatus
     * when the thread reports the cancel status.
     */
    synchronized void cancel(DownloadEntity entity) {
        DownloadTask task = DataChanger.INSTANCE.getTasks().get(entity.getUrl());
        if (task != null) {
            task.cancel();
            DataChanger.INSTANCE.getTasks().remove(entity.getUrl());
            DataChanger.INSTANCE.updateEntity(entity);
        }
        DataChanger.INSTANCE.getEntities().remove(entity.getUrl());
        DataChanger.INSTANCE.updateEntity(entity);
        DownloadStatusManager.getInstance().remove(entity);
    }

    /**
     * Starts at most one task per URL; a second request for a URL that already has a task is only
     * logged.
     */
    synchronized void startTask(DownloadEntity entity) {
        DownloadTask task = DataChanger.INSTANCE.getTasks().get(entity.getUrl());
        if (task == null) {
            DataChanger.INSTANCE.updateEntity(entity);
            // Keeps the status the entity arrived with, such as add or resume, in its meta map
            // before it is overwritten with downloading.
            entity.getMeta().put("download_startup_status_key", entity.getStatus().getStatus());
            entity.setStatus(DownloadStatus.downloading);
            DataChanger.INSTANCE.getEntities().put(entity.getUrl(), entity);
            // The task is built after the status is set to downloading, so DownloadThread copies
            // downloading as its starting status.
            task = new DownloadTask(handler, entity, this);
            task.start();
            DataChanger.INSTANCE.getTasks().put(entity.getUrl(), task);
            DownloadDao.getInstance(this).save(entity);
            DataChanger.INSTANCE.updateEntity(entity);
        } else {
            Utils.log("Fuck this, we received multiple download request for the same url");
        }
    }

    /**
     * Frees the slot of the given entity, then starts the first waiting entity that the entity map
     * yields; at most one is started per call. Example: after A finishes with C and D waiting,
     * only the one met first moves to resume and starts.
     */
    synchronized void startNextWaiting(DownloadEntity entity) {
        DataChanger.INSTANCE.getTasks().remove(entity.getUrl());
        DataChanger.INSTANCE.getEntities().remove(entity.getUrl());
        for (DownloadEntity e : DataChanger.INSTANCE.getEntities().values()) {
            if (DownloadStatus.waiting.equals(e.getStatus())) {
                e.setStatus(DownloadStatus.resume);
                startTask(e);
                break;
            }
        }
    }

    /**
     * 显示前台服务通知
     */
    private void showForegroundNotification(int notificationId) {
        // Below Android 8.0 nothing is shown, since notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel

            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "Halo Download", NotificationManager.IMPORTANCE_LOW);
            NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not add a second one, so this runs
            // on every command without piling up channels.
            mNotificationManager.createNotificationChannel(mChannel);
            // Only a small icon is set; title and text stay empty.
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID).setSmallIcon(R.drawable.ic_download_notification)
                    .build();
            if(foregroundManager != null){
                foregroundManager.showNotification(notificationId, notification);
            }
        }
    }

    /**
     * 去除前台服务通知
     */
    private void removeForegroundNotification(int notificationId) {
        // Mirrors the show path: below API 26 nothing was shown, so there is nothing to cancel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (foregroundManager != null) {
                foregroundManager.cancelNotification(notificationId);
            }
        }
    }

    /**
     * 生成非0的notificationId，返回0则重新生成
     */
    private int generateNotificationId(){
        // nextInt() covers the whole int range, negatives included; zero is redrawn, which happens
        // about once in four billion draws.
        int notificationId = new Random().nextInt();
        if(notificationId != 0){
            return  notificationId;
        }
        return generateNotificationId();
    }
}
