/*
 * Mixes states a record can be in with commands such as pause, resume and delete, so one field can
 * carry either. DownloadHandler and DownloadStatusManager compare these constants directly, so
 * renaming or removing one changes which statuses end a transfer or wait for WiFi.
 */
package com.fenvifen.download;

/**
 * States of a download and the commands sent to DownloadService. The status text of each constant
 * equals its name, so DownloadStatus.valueOf(status.getStatus()) gives the constant back.
 */
public enum DownloadStatus {
    /** 开始下载 */
    add("add"),
    /** 等待 WiFi 后再下载 */
    subscribe("subscribe"),
    /** 排队等待空闲的下载位 */
    waiting("waiting"),
    downloading("downloading"),
    pause("pause"),
    resume("resume"),
    done("done"),
    cancel("cancel"),
    delete("delete"),
    timeout("timeout"),
    neterror("neterror"),
    /** 链接被劫持（ETag 不一致） */
    hijack("hijack"),
    notfound("notfound"),
    /** 文件超过预期大小 */
    overflow("overflow"),
    /** 已重定向至最终地址 */
    redirected("redirected");

    private final String status;

    DownloadStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
