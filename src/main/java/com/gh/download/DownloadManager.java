/*
 * Coordinates downloads between the screens, the stored records in DownloadDao and the live ones
 * DataChanger holds for DownloadService. Each command is an Intent to DownloadService carrying the
 * action name and the record; add, subscribe and cancel also update the per-game platform maps at
 * once and post an EBDownloadStatus on EventBus. The singleton watches DataChanger from its
 * construction, so every change of a live record refreshes those maps, feeds DownloadDataHelper
 * and triggers cancel cleanup or the completion report. Lookups prefer the live record to the
 * stored one, and a main-thread handler runs the screens' delayed requests.
 */
package com.gh.download;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.fenvifen.download.DataChanger;
import com.fenvifen.download.DataWatcher;
import com.fenvifen.download.DownloadDao;
import com.fenvifen.download.DownloadEntity;
import com.fenvifen.download.DownloadService;
import com.fenvifen.download.DownloadStatus;
import com.fenvifen.download.FileUtils;
import com.fenvifen.utils.Utils;
import com.gh.common.exposure.ExposureEvent;
import com.gh.common.exposure.ExposureUtils;
import com.gh.common.util.GsonUtils;
import com.gh.gamecenter.entity.ApkEntity;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.entity.GameUpdateEntity;
import com.gh.gamecenter.eventbus.EBDownloadStatus;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Entry point of the download feature. It keeps the download records (DownloadDao for stored
 * ones, DataChanger for those DownloadService is working on), sends add, pause, resume and cancel
 * commands to DownloadService, which runs at most three transfers at once, and lets DataWatchers
 * observe every change of a record.
 * <p>
 * Its handler also serves delayed messages posted by the download screens: 291 resumes and 292
 * pauses the download whose url is the message obj, but only when no newer request for that url
 * was stamped through putTimestamp in the meantime; 293 rotates the platform queue of the game
 * whose name is the obj, so a list row shows each platform's progress in turn.
 */
public class DownloadManager {

    private static final int MSG_RESUME = 291;
    private static final int MSG_PAUSE = 292;
    private static final int MSG_ROTATE_PLATFORM = 293;

    /**
     * A delayed 291/292 request runs only when the last stamp for its url is at least this old.
     */
    private static final long REQUEST_DELAY_MS = 1000;
    /**
     * Pause between two rotations of a game's platform queue.
     */
    private static final long PLATFORM_ROTATION_MS = 3000;

    /**
     * Extras of the command Intent: the action as the enum's name, the record, and the foreground
     * request added on the fallback path.
     */
    private static final String KEY_ACTION = "key_download_action";
    private static final String KEY_ENTRY = "key_download_entry";
    private static final String KEY_SERVICE_ACTION = "service_action";
    private static final String SERVICE_ACTION_FOREGROUND = "start_foreground";

    private static final String META_DOWNLOAD_TYPE = "extra_download_type";
    private static final String META_FIRST_START = "download_first_start";
    private static final String META_RESUME_WAY = "download_resume_way";
    private static final String META_CANCEL_WAY = "download_cancel_way";
    private static final String META_ENTRANCE = "entrance";
    private static final String META_LOCATION = "location";
    private static final String META_SIMULATOR_GAME = "simulator_game";
    private static final String META_EXPOSURE_EVENT = "exposure_event";
    private static final String META_EXPOSURE_TYPE = "exposure_download_type";

    /**
     * volatile, so the double-checked locking in getInstance never hands out a partly built
     * manager.
     */
    private static volatile DownloadManager instance;

    /**
     * Application context, so the singleton does not keep an Activity alive.
     */
    private final Context context;
    private final DownloadDao downloadDao;
    /**
     * Bound to the main looper, so delayed requests and rotations run on the main thread whichever
     * thread posted them.
     */
    private final Handler handler;

    /**
     * url -> time of the latest 291/292 request.
     */
    private final Map<String, Long> timestamps = new ArrayMap<>();
    /**
     * game name -> platforms of the game that are downloading, in display order.
     */
    private final Map<String, LinkedBlockingQueue<String>> platformQueues = new ArrayMap<>();
    /**
     * game name -> (platform -> record), shared with the lists that show the game.
     */
    private final Map<String, ArrayMap<String, DownloadEntity>> entryMaps = new ArrayMap<>();

    private final DataWatcher statusWatcher = new DataWatcher() {
        @Override
        public void onDataChanged(DownloadEntity downloadEntity) {
            onEntityChanged(downloadEntity);
        }
    };

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
        this.downloadDao = DownloadDao.getInstance(this.context);
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleDelayedMessage(msg);
            }
        };
        DataChanger.INSTANCE.addObserver(statusWatcher);
    }

    /**
     * The lock is taken only while instance is null. The context of the first call builds the
     * manager, and later contexts are ignored.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(context);
                }
            }
        }
        return instance;
    }

    // region create

    /**
     * Downloads the game's first apk.
     */
    public static void createDownload(Context context, GameEntity gameEntity, String method, String entrance,
                                      String location, boolean isSubscribe, ExposureEvent exposureEvent) {
        // An apk list without entries makes get(0) throw.
        createDownload(context, gameEntity.getApk().get(0), gameEntity, method, entrance, location, isSubscribe, exposureEvent);
    }

    /**
     * Creates the record for one apk of the game and hands it to DownloadService.
     *
     * @param method      "下载", "更新" or "插件化"; kept as the download type of the record
     * @param isSubscribe true to wait for WiFi instead of downloading now
     */
    public static void createDownload(Context context, ApkEntity apkEntity, GameEntity gameEntity, String method,
                                      String entrance, String location, boolean isSubscribe, ExposureEvent exposureEvent) {
        DownloadEntity entity = new DownloadEntity();
        entity.setUrl(apkEntity.getUrl());
        entity.setName(gameEntity.getName());
        entity.setIcon(gameEntity.getIcon());
        entity.setGameId(gameEntity.getId());
        entity.setPlatform(apkEntity.getPlatform());
        entity.setPackageName(apkEntity.getPackageName());
        entity.setVersionName(apkEntity.getVersion());
        entity.setETag(apkEntity.getEtag());
        // method sets two flags: exactly "插件化" marks the record pluggable and exactly "更新" marks
        // it an update; any other value leaves both false.
        entity.setPluggable("插件化".equals(method));
        entity.setUpdate("更新".equals(method));
        // buildFileName depends only on game name, platform, url and format, so the same apk of
        // the same game always gets the same path.
        entity.setPath(FileUtils.getFilePath(context, buildFileName(gameEntity.getName(), apkEntity)));

        entity.getMeta().put(META_DOWNLOAD_TYPE, method);
        entity.getMeta().put(META_ENTRANCE, entrance);
        entity.getMeta().put(META_LOCATION, location);
        entity.getMeta().put(META_FIRST_START, "YES");
        if (gameEntity.getSimulator() != null) {
            // Flags are the string "YES", which getSimulatorDownloadEntityList tests for.
            entity.getMeta().put(META_SIMULATOR_GAME, "YES");
        }

        try {
            ExposureUtils.DownloadType downloadType = ExposureUtils.resolveDownloadType(apkEntity, gameEntity.getId());
            ExposureEvent downloadEvent = ExposureUtils.createDownloadEvent(gameEntity, apkEntity.getPlatform(), exposureEvent, downloadType);
            // Kept as JSON in meta so reportDownloadComplete can rebuild the completion report
            // from the record alone.
            entity.getMeta().put(META_EXPOSURE_EVENT, GsonUtils.toJson(downloadEvent));
            // Stored as the enum name, which reportDownloadComplete turns back with valueOf.
            entity.getMeta().put(META_EXPOSURE_TYPE, downloadType.name());
        } catch (Exception e) {
            // Exposure tracking must never keep a download from starting.
            e.printStackTrace();
        }

        DownloadManager manager = getInstance(context);
        // Either way, the record also enters the game's entry map and a "download" event is
        // posted.
        if (isSubscribe) {
            manager.subscribe(entity);
        } else {
            manager.add(entity);
        }
    }

    /**
     * "name_platform_hash.ext", with characters that are not allowed in file names replaced; the
     * hash of the url keeps two apks of one platform apart.
     */
    private static String buildFileName(String gameName, ApkEntity apkEntity) {
        // A null name becomes "game", and backslash, slash, colon, *, ?, quote, <, >, | and
        // whitespace become "_". Example: name "My Game", platform "gp", url hash 0x1a2b and no
        // format give "My_Game_gp_00001a2b.apk"; a negative hash prints as its 32-bit two's
        // complement, so -1 gives ffffffff.
        String name = (gameName == null ? "game" : gameName) + "_" + apkEntity.getPlatform();
        name = name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
        String extension = TextUtils.isEmpty(apkEntity.getFormat()) ? "apk" : apkEntity.getFormat();
        String url = apkEntity.getUrl() == null ? "" : apkEntity.getUrl();
        // Locale.ROOT keeps the hex digits in ASCII whatever the device locale.
        return String.format(Locale.ROOT, "%s_%08x.%s", name, url.hashCode(), extension);
    }

    // endregion

    // region commands

    /**
     * Starts the download now, or queues it when three are already running.
     */
    public void add(DownloadEntity entity) {
        // The status is set on the caller's object before sending, so the Intent's record says add
        // and holders of the object see it at once.
        entity.setStatus(DownloadStatus.add);
        sendCommand(entity, DownloadStatus.add);
        // The maps and the event are updated before the service has acted on the command.
        putEntry(entity);
        postStatusEvent("download", entity);
    }

    /**
     * Records the download and waits for WiFi before starting it.
     */
    public void subscribe(DownloadEntity entity) {
        entity.setStatus(DownloadStatus.subscribe);
        sendCommand(entity, DownloadStatus.subscribe);
        putEntry(entity);
        postStatusEvent("download", entity);
    }

    /**
     * Without a record nothing happens. The status is left to the service, since only the command
     * is sent.
     */
    public void pause(String url) {
        DownloadEntity entity = getDownloadEntityByUrl(url);
        if (entity != null) {
            sendCommand(entity, DownloadStatus.pause);
        }
    }

    /**
     * Continues a paused or failed download, or lets it wait for WiFi when isSubscribe is true.
     */
    public void resume(DownloadEntity entity, boolean isSubscribe) {
        resume(entity, isSubscribe, "manual");
    }

    /**
     * @param way "manual" when the user asked for it, "auto" when the app resumes on its own
     */
    private void resume(DownloadEntity entity, boolean isSubscribe, String way) {
        // A null record is ignored, which a delayed resume for a url without a record relies on.
        if (entity == null) {
            return;
        }
        // Written before sending, so the Intent's record carries the way.
        entity.getMeta().put(META_RESUME_WAY, way);
        sendCommand(entity, isSubscribe ? DownloadStatus.subscribe : DownloadStatus.resume);
    }

    /**
     * Cancels the download as asked by the user and deletes its file.
     */
    public void cancel(String url) {
        cancel(url, true, false);
    }

    /**
     * Removes the download record and stops a running transfer.
     *
     * @param deleteFile   whether a finished file is deleted too; the partial file of a running
     *                     transfer is always deleted
     * @param isAutoCancel true when the app cancels on its own, for example after the package was
     *                     installed, rather than the user
     */
    public void cancel(String url, boolean deleteFile, boolean isAutoCancel) {
        DownloadEntity entity = getDownloadEntityByUrl(url);
        if (entity == null) {
            return;
        }
        entity.getMeta().put(META_CANCEL_WAY, isAutoCancel ? "auto" : "manual");
        // A running task cleans up after itself; any other record is cleaned up here, and
        // deleteFile has effect only on this path.
        if (DataChanger.INSTANCE.getTasks().containsKey(url)) {
            // The running task deletes the file and the record once its thread stops.
            sendCommand(entity, DownloadStatus.cancel);
        } else {
            if (DataChanger.INSTANCE.getEntities().containsKey(url)) {
                // Waiting or subscribed downloads are dropped from the service's queue.
                sendCommand(entity, DownloadStatus.cancel);
            }
            // Local cleanup: mark the record cancelled, delete the stored record and, if asked,
            // the file, then hand the record to DataChanger.updateEntity.
            entity.setStatus(DownloadStatus.cancel);
            downloadDao.delete(url);
            if (deleteFile) {
                FileUtils.deleteFile(entity.getPath());
            }
            DataChanger.INSTANCE.updateEntity(entity);
        }
        // In every case the platform leaves the game's maps and a "delete" event is posted at
        // once, even before a running task has stopped.
        removeEntry(entity);
        postStatusEvent("delete", entity);
    }

    /**
     * Sends the command to DownloadService. From Android 8 a service can only be started from the
     * background as a foreground service, so the command then asks the service to show its
     * foreground notification while it runs.
     */
    private void sendCommand(DownloadEntity entity, DownloadStatus action) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(KEY_ACTION, action.name());
        intent.putExtra(KEY_ENTRY, entity);
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            // Below Android 8 there is no foreground fallback, so the exception reaches the
            // caller.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra(KEY_SERVICE_ACTION, SERVICE_ACTION_FOREGROUND);
                context.startForegroundService(intent);
            } else {
                throw e;
            }
        }
    }

    // endregion

    // region queries

    /**
     * The record for the url: the one the service is working on, otherwise the stored one, or
     * null.
     */
    public DownloadEntity getDownloadEntityByUrl(String url) {
        if (url == null) {
            return null;
        }
        // A record DataChanger holds is preferred; DownloadDao is read only when DataChanger has
        // none for the url.
        DownloadEntity entity = DataChanger.INSTANCE.getEntities().get(url);
        return entity != null ? entity : downloadDao.get(url);
    }

    /**
     * True while DownloadService works on the url: transferring, queued or waiting for WiFi.
     */
    public boolean isTaskRunning(String url) {
        return url != null && DataChanger.INSTANCE.getEntities().containsKey(url);
    }

    /**
     * Status of the download for the url, or null when there is no record.
     */
    public DownloadStatus getStatus(String url) {
        DownloadEntity entity = getDownloadEntityByUrl(url);
        return entity == null ? null : entity.getStatus();
    }

    /**
     * Path of the downloaded file for the url, or null when there is no record.
     */
    public String getDownloadPath(String url) {
        DownloadEntity entity = getDownloadEntityByUrl(url);
        return entity == null ? null : entity.getPath();
    }

    /**
     * Every download record, in the order the downloads were started; records the service is
     * working on are given in their live state.
     */
    public List<DownloadEntity> getAllDownloadEntities() {
        // Keyed by url: stored records set the order, a live record with the same url takes its
        // stored copy's place, and live records without a stored copy come last.
        Map<String, DownloadEntity> all = new LinkedHashMap<>();
        for (DownloadEntity entity : downloadDao.getAll()) {
            all.put(entity.getUrl(), entity);
        }
        // Iterated while holding the live map's lock, so other code that locks it cannot change it
        // during the loop.
        synchronized (DataChanger.INSTANCE.getEntities()) {
            for (DownloadEntity entity : DataChanger.INSTANCE.getEntities().values()) {
                all.put(entity.getUrl(), entity);
            }
        }
        List<DownloadEntity> list = new ArrayList<>();
        for (DownloadEntity entity : all.values()) {
            // Cancelled records are on their way out.
            if (entity.getStatus() != DownloadStatus.cancel) {
                list.add(entity);
            }
        }
        return list;
    }

    /**
     * Finished downloads of games that are played in a simulator.
     */
    public List<DownloadEntity> getSimulatorDownloadEntityList() {
        List<DownloadEntity> list = new ArrayList<>();
        for (DownloadEntity entity : getAllDownloadEntities()) {
            // Counts only when META_SIMULATOR_GAME is exactly "YES", as createDownload writes it.
            if (entity.getStatus() == DownloadStatus.done && "YES".equals(entity.get(META_SIMULATOR_GAME))) {
                list.add(entity);
            }
        }
        return list;
    }

    /**
     * The shared platform -> record map of the game with this name. The same map is returned on
     * every call, so the lists that hold it see later changes.
     */
    public ArrayMap<String, DownloadEntity> getEntryMap(String name) {
        // Built from all current records on the first request for a name, then kept current by
        // putEntry and removePlatform instead of being rebuilt. Records without a platform are
        // left out, and when two share name and platform, the later one in getAllDownloadEntities
        // order wins.
        synchronized (entryMaps) {
            ArrayMap<String, DownloadEntity> map = entryMaps.get(name);
            if (map == null) {
                map = new ArrayMap<>();
                for (DownloadEntity entity : getAllDownloadEntities()) {
                    if (TextUtils.equals(name, entity.getName()) && entity.getPlatform() != null) {
                        map.put(entity.getPlatform(), entity);
                    }
                }
                entryMaps.put(name, map);
            }
            return map;
        }
    }

    /**
     * Drops the platform from the game's entry map and from its rotation queue; either may be
     * absent.
     */
    public void removePlatform(String name, String platform) {
        synchronized (entryMaps) {
            ArrayMap<String, DownloadEntity> map = entryMaps.get(name);
            if (map != null) {
                map.remove(platform);
            }
        }
        LinkedBlockingQueue<String> queue = getQueue(name);
        if (queue != null) {
            queue.remove(platform);
        }
    }

    /**
     * Text for the download badge: the number of unfinished downloads, "" (a dot) when nothing is
     * downloading but updates are available, or null when there is nothing to show.
     */
    public String getDownloadOrUpdateCount(List<GameUpdateEntity> updateList) {
        // Example: 120 unfinished downloads give "99+"; none with 2 updates give ""; none and no
        // updates give null.
        int count = 0;
        for (DownloadEntity entity : getAllDownloadEntities()) {
            if (isUnfinished(entity.getStatus())) {
                count++;
            }
        }
        if (count > 0) {
            return count > 99 ? "99+" : String.valueOf(count);
        }
        if (updateList != null && !updateList.isEmpty()) {
            return "";
        }
        return null;
    }

    /**
     * Paused, subscribed and network-failed records count too; done, cancel and every status not
     * listed do not.
     */
    private static boolean isUnfinished(DownloadStatus status) {
        switch (status) {
            case add:
            case subscribe:
            case waiting:
            case downloading:
            case pause:
            case resume:
            case timeout:
            case neterror:
            case redirected:
                return true;
            default:
                return false;
        }
    }

    // endregion

    // region observers

    public void addObserver(DataWatcher watcher) {
        DataChanger.INSTANCE.addObserver(watcher);
    }

    public void removeObserver(DataWatcher watcher) {
        DataChanger.INSTANCE.deleteObserver(watcher);
    }

    /**
     * Saves a change of the record made outside the download service, such as its meta values.
     */
    public void updateDownloadEntity(DownloadEntity entity) {
        // Writes only to DownloadDao; a live copy held by DataChanger is not changed here.
        downloadDao.update(entity);
    }

    /**
     * Runs for every change DataChanger reports. The entry map receives the new record object
     * first, before DownloadDataHelper and the cancel or done handling.
     */
    private void onEntityChanged(DownloadEntity entity) {
        putEntry(entity);
        DownloadStatus status = entity.getStatus();
        // A redirected record goes to the redirect report instead of the regular update handling.
        if (status == DownloadStatus.redirected) {
            DownloadDataHelper.INSTANCE.reportRedirect(entity);
        } else {
            DownloadDataHelper.handleDownloadUpdate(entity);
        }
        if (status == DownloadStatus.cancel) {
            // The task saved the record once more after deleting it.
            downloadDao.delete(entity.getUrl());
            removeEntry(entity);
        } else if (status == DownloadStatus.done) {
            reportDownloadComplete(entity);
        }
    }

    private void reportDownloadComplete(DownloadEntity entity) {
        String eventJson = entity.get(META_EXPOSURE_EVENT);
        String type = entity.get(META_EXPOSURE_TYPE);
        // Records created without exposure data, or already reported, have no event and are
        // skipped.
        if (eventJson == null || type == null) {
            return;
        }
        try {
            GameEntity gameEntity = new GameEntity();
            // Only id and name are filled in; a null game id becomes an empty string.
            gameEntity.setId(entity.getGameId() == null ? "" : entity.getGameId());
            gameEntity.setName(entity.getName());
            ExposureUtils.createDownloadCompleteEvent(gameEntity, entity.getPlatform(), eventJson,
                    entity.get("download_host_key"), entity.get("download_path_key"),
                    ExposureUtils.DownloadType.valueOf(type));
            // Reported once per download.
            entity.getMeta().remove(META_EXPOSURE_EVENT);
            // Saved so the stored record also lacks the event, and later done changes report
            // nothing more.
            downloadDao.update(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only maps that getEntryMap has built are updated, so games no list asked for are skipped.
     * The new record object replaces the one for its platform.
     */
    private void putEntry(DownloadEntity entity) {
        if (entity.getName() == null || entity.getPlatform() == null) {
            return;
        }
        synchronized (entryMaps) {
            ArrayMap<String, DownloadEntity> map = entryMaps.get(entity.getName());
            if (map != null) {
                map.put(entity.getPlatform(), entity);
            }
        }
    }

    private void removeEntry(DownloadEntity entity) {
        if (entity.getName() != null && entity.getPlatform() != null) {
            removePlatform(entity.getName(), entity.getPlatform());
        }
    }

    /**
     * status is "download" or "delete" from this class; the other fields are read from the record
     * when posting.
     */
    private void postStatusEvent(String status, DownloadEntity entity) {
        EBDownloadStatus event = new EBDownloadStatus(status, entity.getName(), entity.getPlatform(),
                entity.getUrl(), entity.getPackageName(), entity.getGameId());
        event.setPluggable(entity.isPluggable());
        EventBus.getDefault().post(event);
    }

    // endregion

    // region delayed requests from the download screens

    public LinkedBlockingQueue<String> getQueue(String name) {
        // Null until a screen stores a queue with putQueue; rotation and removePlatform skip games
        // without one.
        synchronized (platformQueues) {
            return platformQueues.get(name);
        }
    }

    /**
     * The queue object itself is stored, so the screen and rotatePlatform share it.
     */
    public void putQueue(String name, LinkedBlockingQueue<String> queue) {
        synchronized (platformQueues) {
            platformQueues.put(name, queue);
        }
    }

    /**
     * Stamp first, then post the delayed 291 or 292 message. A message runs only if its url was
     * not stamped again within REQUEST_DELAY_MS before it runs.
     */
    public void putTimestamp(String url, long time) {
        synchronized (timestamps) {
            timestamps.put(url, time);
        }
    }

    /**
     * Messages whose what is not 291, 292 or 293 are ignored; obj must be the url or the game
     * name.
     */
    public void sendMessageDelayed(Message message, long delayMillis) {
        handler.sendMessageDelayed(message, delayMillis);
    }

    private void handleDelayedMessage(Message msg) {
        switch (msg.what) {
            case MSG_RESUME:
            case MSG_PAUSE: {
                String url = (String) msg.obj;
                Long time;
                synchronized (timestamps) {
                    time = timestamps.get(url);
                }
                // Example: a pause is stamped at t=0 and posted with a 1000 ms delay, then a
                // resume is stamped at t=600 and posted likewise. At t=1000 the pause sees 400 ms
                // since the last stamp and is dropped; at t=1600 the resume sees 1000 ms and runs.
                // An unstamped url always runs. Stamps must use System.currentTimeMillis, the
                // clock compared here.
                if (time != null && System.currentTimeMillis() - time < REQUEST_DELAY_MS) {
                    // A newer request for this url follows and decides.
                    return;
                }
                if (msg.what == MSG_PAUSE) {
                    pause(url);
                } else {
                    // The record is looked up when the message runs. This is a manual,
                    // non-subscribe resume, and nothing happens without a record.
                    resume(getDownloadEntityByUrl(url), false);
                }
                break;
            }
            case MSG_ROTATE_PLATFORM:
                rotatePlatform((String) msg.obj);
                break;
            default:
                break;
        }
    }

    /**
     * Moves the platform at the head of the game's queue to its end and shows the new head's
     * progress; repeats while two or more platforms are downloading.
     */
    private void rotatePlatform(String name) {
        LinkedBlockingQueue<String> queue = getQueue(name);
        // With fewer than two platforms the cycle stops without rescheduling; a new 293 message
        // starts it again.
        if (queue == null || queue.size() < 2) {
            return;
        }
        // Example: [a, b, c] becomes [b, c, a], and b's record is passed on.
        String head = queue.poll();
        if (head != null) {
            queue.offer(head);
        }
        String platform = queue.peek();
        // Only the first record matching name and platform is passed to DataChanger. Without one
        // nothing is passed, but the cycle still goes on.
        for (DownloadEntity entity : getAllDownloadEntities()) {
            if (TextUtils.equals(name, entity.getName()) && TextUtils.equals(platform, entity.getPlatform())) {
                DataChanger.INSTANCE.updateEntity(entity);
                break;
            }
        }
        // Each run schedules the next, so one 293 message keeps a game's rotation going.
        Message message = Message.obtain();
        message.what = MSG_ROTATE_PLATFORM;
        message.obj = name;
        handler.sendMessageDelayed(message, PLATFORM_ROTATION_MS);
    }

    /**
     * Called after the user paused every download: start requests that have not run yet are
     * dropped, so they cannot restart what was just paused.
     */
    public void onAllPaused() {
        // Only waiting resume messages are removed; pause and rotation messages stay.
        handler.removeMessages(MSG_RESUME);
    }

    /**
     * Called when a download screen has moved a finished download to its done section: a
     * status-only "done" event lets every download badge recount.
     */
    public void onDownloadDone() {
        EventBus.getDefault().post(new EBDownloadStatus("done"));
    }

    // endregion

    // region recovery

    /**
     * Run when the app starts: transfers cut off when the process ended are resumed on WiFi and
     * otherwise marked paused, so no record is left claiming to download.
     */
    public void restoreDownloadState() {
        // WiFi is checked once, so every interrupted record in this pass gets the same choice.
        boolean wifi = isWifiConnected();
        for (DownloadEntity entity : downloadDao.getAll()) {
            // Records the service already holds are live, not interrupted, and are left alone.
            if (DataChanger.INSTANCE.getEntities().containsKey(entity.getUrl())) {
                continue;
            }
            DownloadStatus status = entity.getStatus();
            // Only statuses of a transfer under way or about to start. Pause, subscribe, failures
            // and done are left to checkRetryDownload or kept as they are.
            if (status == DownloadStatus.downloading || status == DownloadStatus.waiting
                    || status == DownloadStatus.add || status == DownloadStatus.resume
                    || status == DownloadStatus.redirected) {
                if (wifi) {
                    resume(entity, false, "auto");
                } else {
                    entity.setStatus(DownloadStatus.pause);
                    // Speed is cleared so the paused record shows no leftover rate, and the record
                    // is saved.
                    entity.setSpeed(0);
                    downloadDao.save(entity);
                }
            }
        }
        // Downloads waiting for WiFi or failed on the network get their retry on WiFi.
        checkRetryDownload();
    }

    /**
     * Resumes the downloads that wait for WiFi or failed on the network, when WiFi is connected.
     */
    public void checkRetryDownload() {
        // Without WiFi nothing is retried until this is called again.
        if (!isWifiConnected()) {
            return;
        }
        // Includes records the service holds, so live subscribed or failed records are resumed
        // too, each as an "auto" resume.
        for (DownloadEntity entity : getAllDownloadEntities()) {
            DownloadStatus status = entity.getStatus();
            if (status == DownloadStatus.subscribe || status == DownloadStatus.neterror
                    || status == DownloadStatus.timeout) {
                Utils.log("DownloadManager", "retry " + entity.getName() + " (" + status.getStatus() + ")");
                resume(entity, false, "auto");
            }
        }
    }

    /**
     * Drops the records of finished downloads whose file no longer exists, for example after the
     * apk cleaner deleted them.
     */
    public void refresh() {
        for (DownloadEntity entity : getAllDownloadEntities()) {
            if (entity.getStatus() == DownloadStatus.done && FileUtils.isEmptyFile(entity.getPath())) {
                // deleteFile is false because there is no file left to delete, and the cancel is
                // marked automatic.
                cancel(entity.getUrl(), false, true);
            }
        }
    }

    private boolean isWifiConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Only a connected active network of WiFi type counts, so WiFi that is connected but not
        // the active network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    // endregion
}
