/*
 * Resolves a picked Uri in steps. File Uris give their path. Content Uris are first mapped to a
 * real path through DocumentsContract ids or the MediaStore _data column. When that path is
 * missing or unreadable, the content is streamed into a cache copy. Every failure ends in an empty
 * string rather than an exception.
 */
package com.gh.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns the Uri a file picker returns into a path that File can open.
 */
public class UriUtils {

    /**
     * The file path behind the uri, or "" when there is none. A file on shared storage gives its
     * own path where it can still be read directly; any other content (other apps' providers,
     * scoped storage) is copied to the cache directory under its display name and that copy's
     * path is returned.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // Uri.getPath can be null, so it is mapped to "" like the other failures.
            return uri.getPath() == null ? "" : uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return "";
        }
        String path = findDirectPath(context, uri);
        // A path may be known but unreadable, as under scoped storage, so readability decides
        // whether it is used.
        if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String findDirectPath(Context context, Uri uri) {
        try {
            // Document Uris from the system picker are split by provider authority; other content
            // Uris go straight to a _data query.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
                String authority = uri.getAuthority();
                String documentId = DocumentsContract.getDocumentId(uri);
                if ("com.android.externalstorage.documents".equals(authority)) {
                    // "primary:Download/a.apk"
                    String[] parts = documentId.split(":", 2);
                    // Only the primary volume maps to a path here; a document on another volume
                    // returns null and is copied instead.
                    if (parts.length == 2 && "primary".equalsIgnoreCase(parts[0])) {
                        return Environment.getExternalStorageDirectory() + File.separator + parts[1];
                    }
                    return null;
                }
                if ("com.android.providers.downloads.documents".equals(authority)) {
                    // Download ids carry a path only in the "raw:" form; other ids give null and
                    // the file is copied.
                    if (documentId.startsWith("raw:")) {
                        return documentId.substring("raw:".length());
                    }
                    return null;
                }
                if ("com.android.providers.media.documents".equals(authority)) {
                    String[] parts = documentId.split(":", 2);
                    if (parts.length == 2) {
                        // A media document id such as "image:42" is looked up in the shared files
                        // table as _id 42, reading its _data column.
                        return queryData(context, MediaStore.Files.getContentUri("external"), "_id=?", new String[]{parts[1]});
                    }
                    return null;
                }
                return null;
            }
            return queryData(context, uri, null, null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    private static String queryData(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        // try-with-resources closes the cursor, and a null cursor is allowed there.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // getColumnIndex gives -1 when the provider has no such column.
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            // Providers without a _data column throw here; the caller falls back to a copy.
        }
        return null;
    }

    private static String getDisplayName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = getDisplayName(context, uri);
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // The name comes from another app; only its last segment is used so it stays inside the
        // cache directory.
        name = new File(name).getName();
        File dir = new File(context.getCacheDir(), "picked_files");
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        // A later pick with the same name overwrites this copy, since FileOutputStream truncates
        // an existing file.
        File target = new File(dir, name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return "";
            }
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return target.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return "";
        }
    }
}
