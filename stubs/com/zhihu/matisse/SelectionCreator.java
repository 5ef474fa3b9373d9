// Stand-in for Matisse's SelectionCreator: sets the options of a pick in SelectionSpec; forResult
// starts the system picker for the chosen media type (Intent.ACTION_GET_CONTENT, or ACTION_PICK on
// the media store when nothing handles that) for a result.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionCreator {

    private final Activity activity;
    private final SelectionSpec spec;

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        this.activity = activity;
        spec = SelectionSpec.newInstance();
        spec.mimeTypes.addAll(mimeTypes);
    }

    /** Whether taking a new photo or video is offered. */
    public SelectionCreator a(boolean capture) {
        // Stored only: the system picker gets no capture, numbering, single-type or filter option,
        // while Matisse's own picker activity uses them.
        spec.l = capture;
        return this;
    }

    /** Whether picked items are numbered. */
    public SelectionCreator b(boolean countable) {
        spec.countable = countable;
        return this;
    }

    /** Whether only the chosen media type is shown. */
    public SelectionCreator c(boolean singleMediaType) {
        spec.singleMediaType = singleMediaType;
        return this;
    }

    /** The most items that can be picked; above 1 the system picker allows several. */
    public SelectionCreator a(int maxSelectable) {
        // A value below 1 is kept here, where Matisse throws IllegalArgumentException.
        spec.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        // A null filter is added as is, where Matisse throws IllegalArgumentException.
        spec.filters.add(filter);
        return this;
    }

    /** The filter checked when the pick is confirmed. */
    public SelectionCreator a(Filter applyFilter) {
        spec.applyFilter = applyFilter;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeTypeFilter());
        List<String> names = new ArrayList<>();
        for (MimeType mimeType : spec.mimeTypes) {
            names.add(mimeType.toString());
        }
        intent.putExtra(Intent.EXTRA_MIME_TYPES, names.toArray(new String[0]));
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, spec.maxSelectable > 1);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Intent pick = new Intent(Intent.ACTION_PICK, mediaStoreUri());
            pick.setType(mimeTypeFilter());
            activity.startActivityForResult(pick, requestCode);
        }
    }

    /** "image/*" or "video/*" when only one kind is chosen, otherwise any type. */
    private String mimeTypeFilter() {
        boolean images = false;
        boolean videos = false;
        for (MimeType mimeType : spec.mimeTypes) {
            if (mimeType.toString().startsWith("image/")) {
                images = true;
            } else {
                videos = true;
            }
        }
        if (images && !videos) {
            return "image/*";
        }
        if (videos && !images) {
            return "video/*";
        }
        return "*/*";
    }

    private Uri mediaStoreUri() {
        return "video/*".equals(mimeTypeFilter())
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }
}
