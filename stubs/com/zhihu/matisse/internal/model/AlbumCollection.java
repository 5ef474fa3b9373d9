// Stand-in for Matisse's AlbumCollection: b() queries the media store (images and/or videos, as
// SelectionSpec's media types ask; images if none) and calls back at once with an albums cursor:
// first the "all" album, then one row per bucket, newest first (see Album for the columns). A
// query that fails or finds nothing gives only an empty "all" album. It also keeps which album is
// selected.
package com.zhihu.matisse.internal.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AlbumCollection {

    public interface AlbumCallbacks {
        void onAlbumLoad(Cursor cursor);

        /**
         * Never called in this stub; Matisse calls it when its loader is reset.
         */
        void onAlbumReset();
    }

    private FragmentActivity activity;
    private AlbumCallbacks callbacks;
    private int currentSelection;

    public void onCreate(FragmentActivity activity, AlbumCallbacks callbacks) {
        this.activity = activity;
        this.callbacks = callbacks;
    }

    /** Loads the albums and hands the cursor to the callbacks. */
    public void b() {
        if (activity == null || callbacks == null) {
            return;
        }
        // Queries on the calling thread and calls back before returning; Matisse loads through a
        // LoaderManager and calls back once the loader finishes.
        callbacks.onAlbumLoad(queryAlbums());
    }

    public void setStateCurrentSelection(int position) {
        currentSelection = position;
    }

    public int getCurrentSelection() {
        return currentSelection;
    }

    private Cursor queryAlbums() {
        Map<String, String[]> buckets = new LinkedHashMap<>(); // id -> {name, cover uri}
        Map<String, Long> counts = new LinkedHashMap<>();
        String allCover = null;
        long allCount = 0;
        ContentResolver resolver = activity.getContentResolver();
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};
        for (Uri table : mediaTables()) {
            try (Cursor cursor = resolver.query(table, projection, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
                while (cursor != null && cursor.moveToNext()) {
                    String cover = Uri.withAppendedPath(table, cursor.getString(0)).toString();
                    String bucketId = cursor.getString(1);
                    if (allCover == null) {
                        allCover = cover;
                    }
                    allCount++;
                    if (!buckets.containsKey(bucketId)) {
                        buckets.put(bucketId, new String[]{cursor.getString(2), cover});
                        counts.put(bucketId, 0L);
                    }
                    counts.put(bucketId, counts.get(bucketId) + 1);
                }
            } catch (RuntimeException e) {
                // No media store here, or no permission to read it: those items are left out.
            }
        }
        MatrixCursor albums = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, Album.COLUMN_ID,
                Album.COLUMN_NAME, Album.COLUMN_URI, Album.COLUMN_COUNT});
        long row = 0;
        albums.addRow(new Object[]{row++, Album.ALBUM_ID_ALL, "All", allCover, allCount});
        for (Map.Entry<String, String[]> bucket : buckets.entrySet()) {
            albums.addRow(new Object[]{row++, bucket.getKey(), bucket.getValue()[0], bucket.getValue()[1],
                    counts.get(bucket.getKey())});
        }
        return albums;
    }

    private List<Uri> mediaTables() {
        boolean images = false;
        boolean videos = false;
        for (MimeType mimeType : SelectionSpec.a().mimeTypes) {
            if (mimeType.toString().startsWith("image/")) {
                images = true;
            } else {
                videos = true;
            }
        }
        List<Uri> tables = new ArrayList<>();
        if (images || !videos) {
            tables.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        if (videos) {
            tables.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        }
        return tables;
    }
}
