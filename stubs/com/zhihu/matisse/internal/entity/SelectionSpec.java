// Stand-in for Matisse's SelectionSpec: the options of the current pick, set through
// SelectionCreator. Matisse.choose starts a fresh one.
package com.zhihu.matisse.internal.entity;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Holds only the options SelectionCreator sets here; Matisse's SelectionSpec has many more, such
 * as theme and image engine.
 */
public final class SelectionSpec {

    private static SelectionSpec instance = new SelectionSpec();

    public Set<MimeType> mimeTypes = EnumSet.noneOf(MimeType.class);
    public List<Filter> filters = new ArrayList<>();
    /** Checked when the pick is confirmed. */
    public Filter applyFilter;
    public int maxSelectable = 1;
    /** Whether taking a new photo or video is offered (the album "all" counts it as one item). */
    public boolean l;
    /** Whether picked items are numbered. */
    public boolean countable;
    /** Whether only the chosen media type is shown. */
    public boolean singleMediaType;

    private SelectionSpec() {
    }

    /** The current options. */
    public static SelectionSpec a() {
        return instance;
    }

    /** Drops the current options and starts fresh ones. */
    public static SelectionSpec newInstance() {
        instance = new SelectionSpec();
        return instance;
    }
}
