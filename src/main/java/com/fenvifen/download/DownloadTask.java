/*
 * Wraps one DownloadThread and turns its callbacks into entity updates. Progress is stored on the
 * shared DownloadEntity, persisted through DownloadDao and posted to the service's Handler as what
 * 0. Status changes are applied the same way and posted as what 1. The constructor decides from
 * the stored record whether earlier progress is carried over. start must run before pause or
 * cancel, which act on the thread it creates.
 */
package com.fenvifen.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.text.DecimalFormat;

public class DownloadTask implements DownloadListener {

    private DownloadThread thread;
    private DownloadEntity entity;
    private Handler handler;
    private Context context;
    /**
     * Time of the last throttled update; starting at 0 makes the first progress call take the
     * update branch.
     */
    private long lastUpdateTime;
    private long downloadedBytes;
    /**
     * Bytes received since the last update, turned into a speed when the next 500 ms window
     * closes.
     */
    private long pendingBytes;
    /**
     * Highest percent already posted; progress messages are sent only when the percent rises above
     * it.
     */
    private double lastPercent;

    DownloadTask(Handler handler, DownloadEntity entity, Context context) {
        this.handler = handler;
        this.entity = entity;
        this.context = context;

        /* 需要判断是否是一个恢复的任务 */
        if (DownloadDao.getInstance(context).get(entity.getUrl()) != null) {
            entity.setStatus(DownloadStatus.downloading);
            // A stored record means an earlier run; its byte count and percent seed this task, so
            // the first posted percent must exceed what was already shown.
            downloadedBytes = entity.getDownloadedSize();
            lastPercent = entity.getPercent();
        } else {
            downloadedBytes = 0;
            lastPercent = 0.00D;
        }
    }

    public void start() {
        thread = new DownloadThread(context, entity, this);
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }

    @Override
    public void onProgress(long completedSize, int returnSize) {
        synchronized (this) {
            this.downloadedBytes = completedSize;
            double percent = 0.00D;
            // With no known total size the percent stays 0.
            if (entity.getTotalSize() > 0) {
                DecimalFormat df = new DecimalFormat("#.0");
                try {
                    // Percent is rounded to one decimal through text: 512 of 2048 bytes gives
                    // 25.0, and 1 of 3 gives 33.3. If the formatted text can't be parsed, as with
                    // a locale that uses a decimal comma, the unrounded value is kept.
                    percent = (downloadedBytes * 100.0D) / entity.getTotalSize();
                    String percentStr = df.format(percent);
                    percent = Double.parseDouble(percentStr);
                } catch (NumberFormatException e) {
                }
            }
            entity.setDownloadedSize(downloadedBytes);
            if (percent == 100.00D) {
                entity.setPercent(100.00D);
            } else {
                entity.setPercent(percent);
            }
            // Updates are throttled to one per 500 ms; calls inside the window only add their
            // bytes to pendingBytes.
            if (System.currentTimeMillis() - lastUpdateTime > 500) {
                // Speed is bytes per millisecond over an assumed 500 ms window, whatever the real
                // gap: 1,024,000 pending bytes give 2048. The chunk of the call that closes the
                // window is not counted.
                long value = pendingBytes / 500;
                entity.setSpeed(value < 0 ? 0 : value);
                lastUpdateTime = System.currentTimeMillis();
                pendingBytes = 0;
                DownloadDao.getInstance(context).save(entity);
                if (percent > lastPercent) {
                    lastPercent = percent;
                    Message msg = handler.obtainMessage();
                    // Clears every queued what-0 message on this handler before queuing the new
                    // one, so the queue holds one progress message at a time.
                    handler.removeMessages(0);
                    msg.what = 0;
                    msg.obj = entity;
                    handler.sendMessage(msg);
                    DownloadDao.getInstance(context).save(entity);
                }
            } else {
                pendingBytes += returnSize;
            }
        }
    }

    @Override
    public void onStatus(DownloadStatus status) {
        onStatus(status, null);
    }

    @Override
    public void onStatus(DownloadStatus status, String msg) {
        /** 如果是取消、劫持或找不到链接，删除文件并删除数据库记录 */
        if (status == DownloadStatus.cancel || status == DownloadStatus.hijack||status == DownloadStatus.notfound) {
            entity.setDownloadedSize(0);
            entity.setPercent(0D);
            // Only hijack keeps a message, which the thread sets to the URL that answered.
            if (status == DownloadStatus.hijack) {
                entity.setError(msg);
            }
            FileUtils.deleteFile(entity.getPath());
            DownloadDao.getInstance(context).delete(entity.getUrl());
        }
        if (status == DownloadStatus.done) {
            entity.setSpeed(0);
            // Done forces the downloaded size to the total and the percent to 100, even when the
            // last throttled progress update was skipped.
            entity.setDownloadedSize(entity.getTotalSize());
            entity.setPercent(100.00D);
            entity.setEndTime(System.currentTimeMillis());
        }
        ///暂停的时候下载速度强制置0
        if (status == DownloadStatus.pause) {
            entity.setSpeed(0);
        }
        if(status == DownloadStatus.timeout || status == DownloadStatus.neterror){
            entity.setError(msg);
            // A timeout or network error also frees the running-task entry, so a later add or
            // resume can start a new task for this URL.
            DataChanger.INSTANCE.removeTask(entity.getUrl());
        }
        // Every status, including those handled above, is saved and posted as a what-1 message;
        // status messages are not cleared the way progress messages are.
        entity.setStatus(status);
        DownloadDao.getInstance(context).save(entity);
        Message statusMessage = handler.obtainMessage();
        statusMessage.what = 1;
        statusMessage.obj = entity;
        handler.sendMessage(statusMessage);
    }

    public void pause() {
        // The read loop in DownloadThread checks its status field after each chunk and then
        // reports pause back through onStatus.
        thread.setStatus(DownloadStatus.pause);
        entity.setStatus(DownloadStatus.pause);
        thread.pause();
    }

    public void cancel() {
        // The thread reports cancel from its read loop, and that report is what deletes the file
        // and record in onStatus.
        thread.setStatus(DownloadStatus.cancel);
        entity.setStatus(DownloadStatus.cancel);
        thread.cancel();
    }
}
