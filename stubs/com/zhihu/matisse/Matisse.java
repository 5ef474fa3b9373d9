// Stand-in for Matisse: image and video picking through the system picker. from(...).choose(...)
// sets up the pick and forResult starts the picker; obtainResult and obtainPathResult read the
// picked Uris (the Intent's data or its ClipData) from the result.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.internal.utils.PathUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    /** Kept from the last from(...) so obtainPathResult can resolve content Uris. */
    private static Context appContext;

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        appContext = activity.getApplicationContext();
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(activity, mimeTypes);
    }

    /** The picked Uris; empty if there is no result. */
    public static List<Uri> obtainResult(Intent data) {
        // Matisse itself reads a Uri list extra that its own picker activity writes, not the
        // Intent's data or ClipData.
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** The file paths of the picked Uris; a Uri that resolves to no path is left out. */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        for (Uri uri : obtainResult(data)) {
            // Matisse reads a ready path list extra instead of resolving each Uri.
            String path = PathUtils.getPath(appContext, uri);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }
}
