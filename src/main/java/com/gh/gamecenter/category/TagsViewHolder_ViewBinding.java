/*
 * Looks up the tag text view in a tag item's layout, stores it on the holder, and clears that
 * field again on unbind.
 */
package com.gh.gamecenter.category;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

/**
 * Implementing Unbinder lets the owner release the holder's view reference with one call.
 */
public final class TagsViewHolder_ViewBinding implements Unbinder {

    private TagsViewHolder holder;

    /**
     * Fills the holder's text view from the item layout. A holder that has been unbound must be
     * bound again before tagTv is used.
     */
    public TagsViewHolder_ViewBinding(TagsViewHolder holder, View source) {
        this.holder = holder;
        // Throws at bind time if tag_tv is missing or is not a TextView.
        holder.tagTv = Utils.findRequiredViewAsType(source, R.id.tag_tv,
                "field 'tagTv'", TextView.class);
    }

    @Override
    public void unbind() {
        TagsViewHolder holder = this.holder;
        // A second unbind fails loudly rather than passing silently, because the holder reference
        // is cleared on the first call.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.tagTv = null;
    }

}
