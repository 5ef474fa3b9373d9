/*
 * Holds everything known about one download as a plain mutable bean. DownloadHandler receives the
 * same instance as a message object and hands it to observers, and DownloadStatusManager keys its
 * map by getUrl(). Status and the progress fields (totalSize, downloadedSize, percent, speed) are
 * plain setters that callers rewrite as the transfer runs. Derived values come from small helpers
 * rather than stored fields: getExpectedETag picks the ETag to compare against, and getRealGameId
 * strips a suffix from the game id.
 */
package com.fenvifen.download;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One download record. It is passed to DownloadService as a Serializable intent extra and stored
 * by DownloadDao, so every field must stay serializable. The url is the key of the record.
 * <p>
 * Extra values (unzip state, download type, report keys, ...) live in {@link #getMeta()} under their
 * own keys; {@link #get(String)} reads one of them.
 */
public class DownloadEntity implements Serializable {

    /**
     * Fixed so that records serialized before a compatible field change can still be read back;
     * changing it makes records serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 原始下载链接，也是记录的主键
     */
    private String url;
    /**
     * 直接可用的下载链接，不为空时不再跟随重定向
     */
    private String downloadUrl;
    /**
     * 重定向后的最终链接
     */
    private String redirectUrl;
    /**
     * 本地文件路径
     */
    private String path;

    private String name;
    private String gameId;
    private String packageName;
    private String platform;
    private String icon;
    private String versionName;

    /**
     * 预设的 ETag，用于检测链接是否被劫持
     */
    private String eTag;
    /**
     * 第一次重定向时服务端返回的 Halo-ETag，不为空时代替 eTag 作为预期值
     */
    private String haloETag;

    /**
     * A record that was never given a status reads as add.
     */
    private DownloadStatus status = DownloadStatus.add;
    private String error;

    /**
     * 文件总大小（字节）
     */
    private long totalSize;
    /**
     * 已下载大小（字节）
     */
    private long downloadedSize;
    /**
     * 下载进度，保留一位小数，例如 25.0
     */
    private double percent;
    /**
     * 下载速度（KB/s）
     */
    private long speed;

    private boolean isPluggable;
    /**
     * 是否为更新已安装版本的下载
     */
    private boolean isUpdate;

    private long startTime;
    private long endTime;
    /**
     * 最后一次保存的时间
     */
    private long updateTime;

    /**
     * Declared as HashMap rather than Map so the field's type is itself Serializable. It starts
     * empty, but setMeta can replace it with null, which getMeta then repairs.
     */
    private HashMap<String, String> meta = new HashMap<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /**
     * The game id without the suffix that follows the separator; for example "5ab:plugin" with
     * ":" gives "5ab". An id without the separator is returned whole, null as "".
     */
    public String getRealGameId(String separator) {
        // A null id gives "" rather than null, so the result is never null.
        if (gameId == null) {
            return "";
        }
        // indexOf finds the first separator, so "5ab:plugin:x" with ":" also gives "5ab"; a result
        // of -1 means there is no separator, and the whole id is kept.
        int index = gameId.indexOf(separator);
        return index >= 0 ? gameId.substring(0, index) : gameId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getETag() {
        return eTag;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    public String getHaloETag() {
        return haloETag;
    }

    public void setHaloETag(String haloETag) {
        this.haloETag = haloETag;
    }

    /**
     * The ETag the final response must carry: the Halo-ETag picked up on the first redirect when
     * there is one, otherwise the preset ETag.
     */
    public String getExpectedETag() {
        // TextUtils.isEmpty treats null and empty alike, so a blank Halo-ETag also falls back to
        // eTag. For example, haloETag null and eTag "abc" give "abc". The result is null when
        // neither is set.
        return TextUtils.isEmpty(haloETag) ? eTag : haloETag;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public boolean isPluggable() {
        return isPluggable;
    }

    public void setPluggable(boolean pluggable) {
        isPluggable = pluggable;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public HashMap<String, String> getMeta() {
        // Records restored by Gson from an older format may carry no map.
        if (meta == null) {
            // The new map is stored back in the field, so later puts through the returned map stay
            // on the record.
            meta = new HashMap<>();
        }
        return meta;
    }

    public void setMeta(HashMap<String, String> meta) {
        // The map is stored as given, so the caller's later changes to it show up in the record;
        // null is accepted and replaced on the next getMeta.
        this.meta = meta;
    }

    /**
     * Reads one extra value from the meta map, for example get("extra_download_type"); null when
     * it was never set.
     */
    public String get(String key) {
        // Goes through getMeta, so a record whose map is null answers null for every key instead
        // of throwing.
        return getMeta().get(key);
    }

    @Override
    public String toString() {
        // Only url, name, platform, status and percent are printed; sizes, paths, ETags and meta
        // are left out.
        return "DownloadEntity{" +
                "url='" + url + '\'' +
                ", name='" + name + '\'' +
                ", platform='" + platform + '\'' +
                ", status=" + status +
                ", percent=" + percent +
                '}';
    }
}
