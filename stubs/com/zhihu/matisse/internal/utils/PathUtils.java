// Stand-in for Matisse's PathUtils: the file path behind a Uri. A file Uri gives its path; a
// content Uri is looked up in its provider's _data column (a document Uri of the media or external
// storage documents provider through the media store or the storage root).
package com.zhihu.matisse.internal.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public final class PathUtils {

    private PathUtils() {
    }

    /** The path, or null if the Uri leads to no file (or there is no context for a content Uri). */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (context == null || !"content".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String[] typeAndId = DocumentsContract.getDocumentId(uri).split(":", 2);
            // A document id with no colon gives null here, where Matisse's downloads branch looks
            // the id up in the public downloads table.
            if (typeAndId.length != 2) {
                return null;
            }
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                return "primary".equalsIgnoreCase(typeAndId[0])
                        ? Environment.getExternalStorageDirectory() + "/" + typeAndId[1]
                        : null;
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                Uri table;
                if ("image".equals(typeAndId[0])) {
                    table = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(typeAndId[0])) {
                    table = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(typeAndId[0])) {
                    table = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }
                return queryData(context, table, MediaStore.MediaColumns._ID + "=?", new String[]{typeAndId[1]});
            }
            if ("com.android.providers.downloads.documents".equals(uri.getAuthority()) && "raw".equals(typeAndId[0])) {
                return typeAndId[1];
            }
        }
        return queryData(context, uri, null, null);
    }

    private static String queryData(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException e) {
            // A provider without a _data column, or one the app may not read.
        }
        return null;
    }
}
