/*
 * Describes a download state change: a status string and, optionally, the name, platform, URL,
 * package name and game id of the download, plus a pluggable flag.
 */
package com.gh.gamecenter.eventbus;

public class EBDownloadStatus {
    private String status;
    private String name;
    private String platform;
    private String url;
    private String packageName;
    /**
     * Neither constructor sets this; it stays false until setPluggable is called.
     */
    private boolean isPluggable;
    private String gameId;

    /**
     * Sets only the status; every other string stays null and isPluggable stays false.
     */
    public EBDownloadStatus(String status) {
        this.status = status;
    }

    public EBDownloadStatus(String status, String name, String platform, String url, String packageName, String gameId) {
        this.status = status;
        this.name = name;
        this.platform = platform;
        this.url = url;
        this.packageName = packageName;
        this.gameId = gameId;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUrl() {
        return url;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isPluggable() {
        return isPluggable;
    }

    public void setPluggable(boolean pluggable) {
        isPluggable = pluggable;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
