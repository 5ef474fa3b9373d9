// Stand-in for BigImageViewer's FrescoImageLoader: it does load images, but not through Fresco's
// pipeline. It downloads each Uri itself (java.net for http/https, the ContentResolver for content and
// android.resource Uris) into a file in the app's cache dir, named after the Uri, on a background
// thread, and reports through the Callback: onCacheHit + onSuccess when that file (or a file:// Uri's
// file) is already there; otherwise onStart, onProgress, onFinish, onCacheMiss + onSuccess, or onFail.
package com.github.piasy.biv.loader.fresco;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.github.piasy.biv.loader.ImageLoader;
import com.github.piasy.biv.metadata.ImageInfoExtractor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class FrescoImageLoader implements ImageLoader {

    private final Context context;
    private final File cacheDir;
    private final ExecutorService executor = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "FrescoImageLoader");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<Integer, Future<?>> tasks = new ConcurrentHashMap<>();

    private FrescoImageLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Loaded images live in this folder, unlike the library, which keeps them in Fresco's disk
        // cache.
        this.cacheDir = new File(this.context.getCacheDir(), "big_image_viewer");
    }

    /** Like the library's loader, this also starts Fresco, which the app's image views need. */
    public static FrescoImageLoader with(Context context) {
        Fresco.initialize(context);
        return new FrescoImageLoader(context);
    }

    @Override
    public void loadImage(final int requestId, final Uri uri, final Callback callback) {
        cancel(requestId);
        final File file = fileFor(uri);
        if (file.isFile() && file.length() > 0) {
            callback.onCacheHit(ImageInfoExtractor.getImageType(file), file);
            callback.onSuccess(file);
            return;
        }
        if ("file".equals(uri.getScheme())) {
            callback.onFail(new FileNotFoundException(String.valueOf(uri.getPath())));
            return;
        }
        tasks.put(requestId, executor.submit(() -> {
            try {
                callback.onStart();
                download(uri, file, callback);
                callback.onFinish();
                callback.onCacheMiss(ImageInfoExtractor.getImageType(file), file);
                callback.onSuccess(file);
            } catch (InterruptedIOException e) {
                // cancelled
            } catch (Exception e) {
                if (!Thread.currentThread().isInterrupted()) {
                    callback.onFail(e);
                }
            }
        }));
    }

    @Override
    public void prefetch(final Uri uri) {
        final File file = fileFor(uri);
        if (file.isFile() || "file".equals(uri.getScheme())) {
            return;
        }
        // Downloads into the same file loadImage looks for, where the library asks Fresco's
        // pipeline to prefetch into its disk cache.
        executor.submit(() -> {
            try {
                download(uri, file, null);
            } catch (Exception ignored) {
                // a failed prefetch is loaded again on demand
            }
        });
    }

    @Override
    public void cancel(int requestId) {
        Future<?> task = tasks.remove(requestId);
        if (task != null) {
            task.cancel(true);
        }
    }

    @Override
    public void cancelAll() {
        for (Integer requestId : tasks.keySet()) {
            cancel(requestId);
        }
    }

    /** The file a Uri is kept in: a file:// Uri's own file, otherwise one named after the Uri. */
    private File fileFor(Uri uri) {
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath());
        }
        return new File(cacheDir, sha1(uri.toString()));
    }

    private void download(Uri uri, File target, Callback callback) throws IOException {
        String scheme = uri.getScheme() == null ? "" : uri.getScheme();
        InputStream in;
        long length = -1;
        HttpURLConnection connection = null;
        if (scheme.equals("http") || scheme.equals("https")) {
            connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                connection.disconnect();
                throw new IOException("HTTP " + code + " for " + uri);
            }
            length = connection.getContentLengthLong();
            in = connection.getInputStream();
        } else if (scheme.equals("content") || scheme.equals("android.resource")) {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new FileNotFoundException(uri.toString());
            }
        } else {
            // Schemes such as res, asset or data end here with an IOException, though Fresco's
            // pipeline, which the library uses, can load them.
            throw new IOException("cannot load " + uri);
        }

        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            in.close();
            throw new IOException("cannot create " + cacheDir);
        }
        File part = new File(target.getPath() + ".part");
        try (InputStream input = in; OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[16 * 1024];
            long done = 0;
            int lastPercent = -1;
            int n;
            while ((n = input.read(buffer)) != -1) {
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedIOException("cancelled");
                }
                out.write(buffer, 0, n);
                done += n;
                if (callback != null && length > 0) {
                    int percent = (int) (done * 100 / length);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        callback.onProgress(percent);
                    }
                }
            }
        } catch (IOException e) {
            part.delete();
            throw e;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (!part.renameTo(target)) {
            part.delete();
            throw new IOException("cannot write " + target);
        }
    }

    private static String sha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
