/*
 * Streams a file as an OkHttp request body in 8192-byte chunks and reports upload progress to a
 * RetrofitCallback on the main thread. Each chunk written to the sink posts a ProgressUpdater with
 * the running byte count and the file length, so the callback sees a rising count ending at the
 * total.
 */
package com.gh.gamecenter.retrofit;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class FileRequestBody<T> extends RequestBody {
    private int DEFAULT_BUFFER_SIZE = 8192;
    private RetrofitCallback<T> callback;
    private File mFile;

    public FileRequestBody(File file, RetrofitCallback<T> callback) {
        mFile = file;
        this.callback = callback;
    }

    @Override
    public long contentLength() throws IOException {
        return mFile.length();
    }

    @Override
    public MediaType contentType() {
        // A new boundary is made on each call from the first 16 hex characters of a random UUID
        // with its dashes removed.
        return MediaType.parse("multipart/form-data;boundary=" + getBoundary());
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Example: a 20000-byte file is read as 8192, 8192 and 3616 bytes, posting progress 8192,
        // 16384 and 20000 against a total of 20000.
        long total = mFile.length();
        byte[] buf = new byte[DEFAULT_BUFFER_SIZE];
        int len;
        long current = 0;
        FileInputStream in = new FileInputStream(mFile);
        try {
            Handler handler = new Handler(Looper.getMainLooper());

            while ((len = in.read(buf)) != -1) {
                current += len;
                sink.write(buf, 0, len);
                handler.post(new ProgressUpdater(current, total));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            in.close();
        }
    }

    private String getBoundary() {
        String uuid = UUID.randomUUID().toString();
        uuid = uuid.replaceAll("-", "");
        return uuid.substring(0, 16);
    }

    private class ProgressUpdater implements Runnable {
        private long mUploaded;
        private long mTotal;

        public ProgressUpdater(long uploaded, long total) {
            mUploaded = uploaded;
            mTotal = total;
        }

        @Override
        public void run() {
            // The callback takes the total first and the uploaded count second.
            callback.onProgress(mTotal, mUploaded);
        }
    }
}
