/*
 * Gives the download tests their games and drives DownloadService by hand. serve stores bytes as
 * base64 in API's store under a per-run name and returns its URL on the API host. The game methods
 * build a GameEntity from JSON with one official apk at a URL. deliverCommands passes every start
 * intent aimed at DownloadService to the single service instance this Downloads made, and status
 * reads DownloadManager's view of a URL.
 */
package com.gh.download;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fenvifen.download.DownloadService;
import com.fenvifen.download.DownloadStatus;
import com.gh.common.util.GsonUtils;
import com.gh.gamecenter.Injection;
import com.gh.gamecenter.entity.GameEntity;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Base64;

import apistandin.ApiStandIn;

/** Test support: games whose package the API stand-in serves, and DownloadService fed with the commands DownloadManager starts it with. */
public final class Downloads {

    /**
     * A base-36 suffix taken from the clock when the class loads and appended to every stored
     * name, so URLs of this run differ from those of any earlier run.
     */
    private static final String RUN = Long.toString(System.nanoTime(), 36);

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built once per Downloads, which runs its onCreate here. Every delivered command goes to this
     * same instance.
     */
    private final ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();

    /** URL on the stand-in that serves the bytes. */
    public static String serve(ApiStandIn api, String name, byte[] bytes) {
        String file = "files/" + name + RUN;
        api.store().put(file, JsonParser.parseString("{\"base64\":\"" + Base64.getEncoder().encodeToString(bytes) + "\"}"));
        // The property holds the API base address that AppTestBase set, so the URL leads to the
        // file just stored.
        return System.getProperty(Injection.API_HOST_PROPERTY) + file;
    }

    /** A game with one apk of the package, served by the stand-in. */
    public static GameEntity game(ApiStandIn api, String id, String packageName, byte[] bytes) {
        return game(id, packageName, serve(api, id + ".apk", bytes));
    }

    /** A game with one apk of the package at the address. */
    public static GameEntity game(String id, String packageName, String url) {
        return GsonUtils.fromJson("{\"_id\":\"" + id + "\",\"name\":\"Game " + id + "\",\"apk\":[{\"package\":\"" + packageName
                + "\",\"platform\":\"official\",\"version\":\"1.0\",\"url\":\"" + url + "\"}]}", GameEntity.class);
    }

    /** Delivers the start commands DownloadManager sent to DownloadService. */
    public void deliverCommands() {
        Intent intent;
        // Robolectric records startService calls instead of running them. This loop drains that
        // queue, drops intents for other services, and calls onStartCommand with flags 0 and start
        // id 1.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (DownloadService.class.getName().equals(intent.getComponent().getClassName())) {
                service.get().onStartCommand(intent, 0, 1);
            }
        }
    }

    public DownloadStatus status(String url) {
        return DownloadManager.getInstance(app).getStatus(url);
    }

    public static String url(GameEntity game) {
        return game.getApk().get(0).getUrl();
    }
}
