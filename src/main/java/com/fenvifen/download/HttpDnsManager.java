/*
 * A lazily created singleton with no state of its own: getInstance builds it once under a lock,
 * and each getConnection call sets up a fresh HttpURLConnection with fixed timeouts, no automatic
 * redirects, identity encoding and an optional open-ended Range, then connects. Only a timeout
 * while connecting is rewrapped. Other IOExceptions reach the caller unchanged, as do read
 * timeouts, which arise later while the caller reads the body.
 */
package com.fenvifen.download;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Opens the HTTP connections of the download threads. Host names are resolved by the system's
 * plain DNS; no HTTP-DNS service is involved. Redirects are not followed here, because
 * DownloadThread follows them itself to record the final address.
 */
public class HttpDnsManager {

    private static final int CONNECT_TIMEOUT_MS = 15 * 1000;
    private static final int READ_TIMEOUT_MS = 30 * 1000;

    private static volatile HttpDnsManager instance;

    private HttpDnsManager() {
    }

    /**
     * Creates the shared instance; calling it again does nothing.
     */
    public static void init(Context context) {
        getInstance(context);
    }

    /**
     * The context is not needed for plain DNS; it is taken so callers need not care whether the
     * manager was initialised.
     */
    public static HttpDnsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpDnsManager.class) {
                if (instance == null) {
                    instance = new HttpDnsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Connects to the url, asking only for the bytes from rangeStart on when it is above 0.
     * A connect timeout is reported as an IOException whose message contains "connection
     * timeout", which DownloadThread reports as DownloadStatus.timeout.
     */
    public HttpURLConnection getConnection(String url, long rangeStart) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(READ_TIMEOUT_MS);
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("GET");
        // Asking for identity encoding keeps the server from compressing the body, so byte counts
        // and Range offsets refer to the bytes stored in the file.
        connection.setRequestProperty("Accept-Encoding", "identity");
        if (rangeStart > 0) {
            // Open-ended range: rangeStart 1048576 sends "bytes=1048576-" and asks for the rest of
            // the file, while 0 requests the whole file.
            connection.setRequestProperty("Range", "bytes=" + rangeStart + "-");
        }
        try {
            connection.connect();
        } catch (SocketTimeoutException e) {
            // The connection is released before the new exception replaces the original, so the
            // caller has nothing to close on this path.
            connection.disconnect();
            throw new SocketTimeoutException("connection timeout: " + url);
        }
        return connection;
    }
}
