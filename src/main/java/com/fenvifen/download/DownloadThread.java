/*
 * Performs one HTTP download on its own thread, appending to the entity's file so an earlier
 * partial file is extended. It connects through HttpDnsManager, either straight to a known
 * download URL or by following 301 and 302 redirects from the origin URL by hand. It then checks
 * for not-found and an ETag mismatch and copies the body in 2048-byte chunks, reporting progress
 * and status to its DownloadListener. pause and cancel, called from another thread, set the
 * stopped flag and status field that the connection stage, read loop and retry waits check.
 * Failures are retried after 2 s pauses by calling download again, with nested attempts sharing
 * one retry counter.
 */
package com.fenvifen.download;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.fenvifen.utils.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadThread extends Thread {

    private DownloadEntity entity;
    private DownloadListener listener;
    /**
     * Copied from the entity when the thread is built, then changed by setStatus, pause, cancel or
     * an overflow; the read loop stops on pause, cancel or overflow.
     */
    private DownloadStatus status;
    private Context context;
    private int retryCount;
    /**
     * Caps both the number of redirect hops and the number of retry attempts after a failure.
     */
    private final int maxRetries = 15;
    //单位为ms
    private long startTime = 0;
    //是否已经取消或者停止
    private boolean stopped = false;

    DownloadThread(Context context, DownloadEntity entity, DownloadListener listener) {
        this.entity = entity;
        this.status = entity.getStatus();
        this.listener = listener;
        this.context = context;
        this.retryCount = 0;
    }

    @Override
    public void run() {
        super.run();
        startTime = System.currentTimeMillis();
        download();
    }

    public void setStatus(DownloadStatus status){
        this.status = status;
    }

    private void download() {
        String downloadUrl = entity.getDownloadUrl();
        String originUrl = entity.getUrl();
        ///url是空则直接退出下载
        if(TextUtils.isEmpty(originUrl)){
            listener.onStatus(DownloadStatus.notfound);
            return;
        }
        HttpURLConnection connection = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            File f = new File(entity.getPath());
            if (!f.exists()) {
                File parentDir = f.getParentFile();
                // If the parent directory can't be made, no file is created; its length reads as 0
                // and opening the output stream later fails into the retry path.
                if (parentDir.exists() || parentDir.mkdirs()) {
                    f.createNewFile();
                }
            }
            int responseCode;
            //downloadUrl不为空时直接用它建立连接
            if (!TextUtils.isEmpty(downloadUrl)) {
                // The length already on disk is passed with every connection, and the output
                // stream below appends whenever that length is non-zero.
                connection = HttpDnsManager.getInstance(context).getConnection(downloadUrl, f.length());
                // -1 means no status was read here, so the not-found check below never fires for a
                // direct URL.
                responseCode = -1;
            } else {
                connection = HttpDnsManager.getInstance(context).getConnection(originUrl, f.length());
                //若在get connection阶段就暂停或取消，则不进行后续的操作
                if (stopped) {
                    return;
                }
                ///跟随重定向，超过maxRetries次则抛出异常
                responseCode = connection.getResponseCode();
                int redirectCount = 0;
                String location = "";
                // Only 301 and 302 are followed; the connection is replaced on each hop, and the
                // Location of the last hop is kept.
                while (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                    //将etag的引号过滤掉之后再更新数据库
                    if (redirectCount == 0 && !TextUtils.isEmpty(entity.getETag())) {
                        String currentETag = connection.getHeaderField("Halo-ETag");
                        currentETag = unquoteETag(currentETag);
                        entity.setHaloETag(currentETag);
                        DownloadDao.getInstance(context).update(entity);
                    }
                    location = connection.getHeaderField("Location");
                    connection = HttpDnsManager.getInstance(context).getConnection(location, f.length());
                    if (stopped) {
                        return;
                    }
                    responseCode = connection.getResponseCode();
                    redirectCount++;
                    // With maxRetries at 15, fifteen hops are followed; the sixteenth throws
                    // whatever it returns, and the IOException goes to the retry handling below.
                    if (redirectCount > maxRetries) {
                        //重复请求链接超过上限,请检查下载链接是否可用
                        throw new IOException("重复请求链接超过上限,请检查下载链接是否可用:" + location);
                    }
                }
                // A non-empty location means at least one redirect happened; the final URL and its
                // host and path are stored before the listener hears redirected.
                if (!TextUtils.isEmpty(location)) {
                    entity.setRedirectUrl(location);
                    URL url = new URL(location);
                    if(url.getHost()!=null && url.getPath() != null){
                        entity.getMeta().put("download_host_key", url.getHost());
                        entity.getMeta().put("download_path_key", url.getPath());
                        DownloadDao.getInstance(context).update(entity);
                    }
                    listener.onStatus(DownloadStatus.redirected);
                }
            }
            if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                listener.onStatus(DownloadStatus.notfound);
                return;
            }
            //检测ETag，判断链接是否被劫持
            String currentETag = connection.getHeaderField("ETag");
            currentETag = unquoteETag(currentETag);
            // The check needs both an entity ETag and a response ETag. The unquoted response value
            // is compared with getExpectedETag, and a mismatch reports hijack with the URL that
            // answered.
            if (!TextUtils.isEmpty(entity.getETag()) && !TextUtils.isEmpty(currentETag) && !currentETag.equals(entity.getExpectedETag())) {
                ///对比当前链接的ETag是否和预设值的ETag一致，如果不一致则说明，当前链接被劫持
                listener.onStatus(DownloadStatus.hijack, connection.getURL().toString());
                return;
            }
            // getContentLength returns an int, and -1 when the length is missing or too large for
            // an int. The header is then parsed as a long, which covers files over 2 GB.
            long length = connection.getContentLength();
            if (length == -1) {
                String content = connection.getHeaderField("content-length");
                if(content != null){
                    long parsedLength = Long.parseLong(content);
                    if(parsedLength != -1){
                        length = parsedLength;
                    }
                }
            }
            // The total size is set only while it is 0; it can become -1 when no length is known,
            // which is handled after the loop.
            if(entity.getTotalSize() == 0){
                entity.setTotalSize(length);
                DownloadDao.getInstance(context).update(entity);
            }
            bis = new BufferedInputStream(connection.getInputStream());

            bos = new DownloadBufferOutputStream(new FileOutputStream(entity.getPath(), f.length() > 0));
            byte[] buffer = new byte[2048];
            int returnSize = 0;
            while ((returnSize = bis.read(buffer)) != -1) {
                ///需要在第一次收到响应回调时计算耗时并设置给DownloadEntity，之后清空，防止重复计算
                if (startTime > 0){
                    long timeUsed = System.currentTimeMillis() - startTime;
                    entity.getMeta().put("download_startup_time_key", String.valueOf(timeUsed));
                    startTime = 0;
                }

                bos.write(buffer, 0, returnSize);
                // Progress carries the file's length on disk and the size of this chunk.
                listener.onProgress(f.length(), returnSize);
                // A file longer than the expected total, when that total is known, is treated as
                // overflow and stops the loop like a pause.
                if (entity.getTotalSize() >= 0 && f.length() > entity.getTotalSize()) {
                    status = DownloadStatus.overflow;
                }
                // Raising retryCount to its cap means an exception after this point gets no
                // further retries.
                if (status == DownloadStatus.pause || status == DownloadStatus.cancel || status == DownloadStatus.overflow) {
                    listener.onStatus(status);
                    retryCount = maxRetries;
                    break;
                }
                ///读取成功后，将重试次数归0
                if(retryCount != 0){
                    retryCount = 0;
                }
                // After a redirect, resume or any other status, the first good chunk switches the
                // entity back to downloading and tells the listener once.
                if (DownloadStatus.downloading != entity.getStatus()) {// 如果非下载状态更新为下载状态
                    entity.setStatus(DownloadStatus.downloading);
                    listener.onStatus(DownloadStatus.downloading);
                }
            }
            ///先flush再回调下载完成
            bos.flush();

            // An unknown total (no content length) is the file's length once the stream has ended
            // without a stop.
            if (entity.getTotalSize() < 0 && status != DownloadStatus.pause && status != DownloadStatus.cancel) {
                entity.setTotalSize(f.length());
            }
            // A file whose length matches the total counts as finished; an overflowed file is
            // longer, so it gets no done.
            if (f.length() == entity.getTotalSize()) {
                //如果file的path是在内置/data/data/com.xxx.xxx目录下，就直接将权限改为755
                if(entity.getPath().contains(context.getFilesDir().getPath())){
                    try {
                        // The chmod runs as a separate process and its exit status is not read;
                        // only a failure to launch it becomes a ChmodException.
                        Runtime.getRuntime().exec(new String[]{"chmod", "755", entity.getPath()});
                    } catch (IOException e) {
                        throw new ChmodException("Cannot chmod 755" + entity.getPath());
                    }
                }
                listener.onStatus(DownloadStatus.done);
            }
        } catch (IOException | NullPointerException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            //若是重试的过程中点击了暂停或取消，则不执行后续的操作
            if (status == DownloadStatus.pause || status == DownloadStatus.cancel) {
                return;
            }
            // Set when a nested download call took over; if it stays false, the failure is
            // reported as a timeout or network error at the end.
            boolean isHandleDownloaded = false;
            //最多重试maxRetries次
            while (retryCount++ < maxRetries) {
                try {
                    //关闭资源后休眠下载线程2s
                    closeStreams(bis, bos);
                    Thread.sleep(2000);
                    //若等待的时候点击了暂停或取消,则不执行后续的操作
                    if(stopped){
                        break;
                    }
                    //速度不为0时置0并通知数据变化
                    if(entity.getSpeed() != 0){
                        postUpdateOnUiThread(entity);
                    }

                    ///当空间不足时直接暂停下载，等待下次的操作
                    if(e instanceof IOException && FileUtils.getAvailableSpaceMb(entity.getPath()) < 10){
                        listener.onStatus(DownloadStatus.pause);
                        continue;
                    }
                    ///非wifi且网络状态不是2G/3G/4G时，最多等待5次，每次两秒
                    if (!isWifiConnected(context) && !isMobileNetwork()) {
                        int wifiWaitCount = 0;
                        //每次尝试两秒
                        while (wifiWaitCount++ < 5) {
                            Thread.sleep(2000);
                            //若等待的时候点击了暂停或取消,则不执行后续的操作
                            if(stopped){
                                break;
                            }
                            //若等待期间切换到了wifi环境则跳出等待,直接重新发送请求
                            if (isWifiConnected(context)) {
                                download();
                                isHandleDownloaded = true;
                                break;
                            }
                        }
                        // Whether or not WiFi came back, this uses up the retry budget of this
                        // call.
                        retryCount = maxRetries;
                    } else {
                        // On WiFi or a listed mobile type the download is retried at once, and the
                        // nested call handles its own failures.
                        download();
                        isHandleDownloaded = true;
                    }
                    // One attempt is made per failure; the loop repeats only after the low-space
                    // continue or when a sleep is interrupted.
                    break;
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
            Utils.log("download retry isHandleDownloaded->"+isHandleDownloaded);
            if(!isHandleDownloaded){
                //通知超时或网络错误
                String failDetail = Log.getStackTraceString(e);
                // A message containing connection timeout maps to timeout and anything else to
                // neterror; the full stack trace becomes the error text.
                if(!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("connection timeout")) {
                    listener.onStatus(DownloadStatus.timeout, failDetail);
                } else {
                    listener.onStatus(DownloadStatus.neterror, failDetail);
                }
            }
        } finally {
            closeStreams(bis, bos);
        }
    }

    public void cancel() {
        // stopped ends the connection stage and the retry waits, while status ends the read loop
        // after the current chunk.
        stopped = true;
        entity.setStatus(DownloadStatus.cancel);
        status = DownloadStatus.cancel;
    }

    public void pause() {
        stopped = true;
        entity.setStatus(DownloadStatus.pause);
        status = DownloadStatus.pause;
    }

    private void closeStreams(BufferedInputStream bis, BufferedOutputStream bos){
        if (bis != null) {
            try {
                bis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bos != null) {
            try {
                bos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * HTTP头中的ETag是有引号修饰的，需要过滤掉
     */
    private String unquoteETag(String str){
        // A value wrapped in double quotes loses them, so "abc" becomes abc; anything else,
        // including null, is returned as is.
        if(!TextUtils.isEmpty(str) && str.startsWith("\"") && str.endsWith("\"")){
            return str.substring(1, str.length()-1);
        }else{
            return str;
        }
    }

    //在主线程上通知数据变化
    private void postUpdateOnUiThread(final DownloadEntity entity){
        // Speed is cleared whatever the context is. The UI-thread update runs only when the
        // context is an Activity, and DownloadService.startTask passes the service itself.
        entity.setSpeed(0);
        if(context != null && context instanceof Activity){
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DataChanger.INSTANCE.updateEntity(entity);
                }
            });
        }
    }

    //判断网络状态是否为2G/3G/4G
    private boolean isMobileNetwork() {
        // Reads the network type stored on the entity: 3G or 4G counts as mobile, while WIFI or a
        // missing value does not.
        String netWorkType = entity.getMeta().get("network_status_key");
        if(netWorkType == null){
            return false;
        }
        String mobileTypes = "2G3G4G";
        return  mobileTypes.contains(netWorkType);
    }

    //判断WIFI是否连接
    private boolean isWifiConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // No WiFi network info, or no context, counts as not connected.
            if (mWiFiNetworkInfo != null) {
                return mWiFiNetworkInfo.isConnected();
            }
        }
        return false;
    }
}
