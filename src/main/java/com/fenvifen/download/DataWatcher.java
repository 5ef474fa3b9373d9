/*
 * Adapts java.util.Observer to a typed callback that subclasses implement.
 */
package com.fenvifen.download;

import java.util.Observable;
import java.util.Observer;

/**
 * Observer of download changes. Register it with DownloadManager.addObserver; every change of a
 * DownloadEntity that DataChanger reports arrives in onDataChanged, on the thread that reported it
 * (the main thread for changes coming from DownloadService).
 */
public abstract class DataWatcher implements Observer {

    @Override
    public void update(Observable observable, Object data) {
        // Any payload that is not a DownloadEntity, null included, is dropped without a call.
        if (data instanceof DownloadEntity) {
            onDataChanged((DownloadEntity) data);
        }
    }

    public abstract void onDataChanged(DownloadEntity downloadEntity);
}
