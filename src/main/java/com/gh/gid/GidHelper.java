/*
 * Hands out one installation gid per process. A request reads it from a one-line file, or else
 * takes the old preference value or a new random id, writes it back, and caches it in memory.
 * Every load runs on one background thread, so requests are handled strictly one after another.
 * Until a load succeeds, each new request repeats the file work; after that, the cached value is
 * returned. Callbacks are posted to the main looper either way.
 */
package com.gh.gid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Provides the gid, the id that identifies this installation to the server. It is created locally
 * once, as a random UUID, and kept in a one-line file in the app's files directory; an id stored
 * earlier under the "deviceKey" preference is taken over. Reading and writing happen off the main
 * thread, and the result is delivered on the main thread.
 */
public class GidHelper {

    private static final String GID_FILE = "gh_gid";
    private static final String PREF_DEVICE_KEY = "deviceKey";
    /**
     * A gid must be 1 to 64 characters with no whitespace; a 32-character hex UUID fits.
     */
    private static final Pattern GID_PATTERN = Pattern.compile("\\S{1,64}");

    /**
     * Created lazily by double-checked locking; volatile makes the fully built object visible to
     * other threads.
     */
    private static volatile GidHelper instance;

    /**
     * One worker thread runs every load in order, so two concurrent registrations can never create
     * two different gids.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only after a load succeeds; from then on it is returned without touching the disk.
     */
    private volatile String gid;

    private GidHelper() {
    }

    public static GidHelper getInstance() {
        if (instance == null) {
            synchronized (GidHelper.class) {
                if (instance == null) {
                    instance = new GidHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Reads or creates the gid and reports it to the callback.
     */
    public void registerGidCallback(Context context, GidCallback callback) {
        // Keeping only the application context lets the background task outlive a passed-in
        // activity without holding on to it.
        final Context appContext = context.getApplicationContext();
        executor.execute(() -> {
            try {
                final String result = loadOrCreateGid(appContext);
                mainHandler.post(() -> callback.onGidSuccess(result));
            } catch (IOException e) {
                // The failure text joins the exception's simple class name and its message, which
                // may be null.
                final String cause = e.getClass().getSimpleName() + ": " + e.getMessage();
                mainHandler.post(() -> callback.onGidFailure(cause));
            }
        });
    }

    private String loadOrCreateGid(Context context) throws IOException {
        if (gid != null) {
            return gid;
        }
        File file = new File(context.getFilesDir(), GID_FILE);
        String stored = readGid(file);
        if (stored == null) {
            String previous = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_DEVICE_KEY, null);
            // A random UUID loses its four hyphens, leaving 32 hex characters, so it always passes
            // isValid.
            stored = isValid(previous) ? previous : UUID.randomUUID().toString().replace("-", "");
            // Writing the value means later processes read it back from the file; the preference
            // is consulted again only if the file stops holding a valid gid.
            writeGid(file, stored);
        }
        gid = stored;
        return stored;
    }

    /**
     * The gid on the first line of the file, or null when the file is missing or holds no valid
     * gid.
     */
    private String readGid(File file) throws IOException {
        if (!file.isFile()) {
            return null;
        }
        StrictLineReader reader = new StrictLineReader(new FileInputStream(file), Util.DEFAULT_CHARSET);
        try {
            // Only the first line counts, and surrounding spaces are trimmed before the pattern
            // check.
            String line = reader.readLine().trim();
            return isValid(line) ? line : null;
        } catch (EOFException e) {
            // An empty file or one without a line end holds no gid.
            return null;
        } finally {
            reader.close();
        }
    }

    private void writeGid(File file, String value) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            // The trailing newline is required: readGid treats a file without a line end as
            // holding no gid.
            out.write((value + "\n").getBytes(Util.DEFAULT_CHARSET));
            out.flush();
        } finally {
            out.close();
        }
    }

    private static boolean isValid(String value) {
        return !TextUtils.isEmpty(value) && GID_PATTERN.matcher(value).matches();
    }
}
