/*
 * Binds the tag list fragment's recycler view, skeleton placeholder and config filter bar from the
 * inflated root view, on top of the base list bindings, and nulls them again on unbind.
 */
package com.gh.gamecenter.tag;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.gh.common.view.ConfigFilterView;
import com.gh.gamecenter.baselist.ListFragment_ViewBinding;
import com.steam.app.R;

public final class TagsListFragment_ViewBinding extends ListFragment_ViewBinding {

    /**
     * Kept only so unbind can reach the fragment; setting it to null marks the binding as cleared.
     */
    private TagsListFragment fragment;

    public TagsListFragment_ViewBinding(TagsListFragment fragment, View source) {
        // The base class binds the shared list views first, so this class adds only the
        // tag-specific fields.
        super(fragment, source);
        
        this.fragment = fragment;
        // A layout missing one of these ids makes the lookup throw with the quoted field name, so
        // the failure shows up here.
        fragment.tagsRecyclerView = Utils.findRequiredViewAsType(source, R.id.tags_recycler_view,
                "field 'tagsRecyclerView'", RecyclerView.class);
        fragment.skeletonView = Utils.findRequiredView(source, R.id.list_skeleton,
                "field 'skeletonView'");
        fragment.configFilterView = Utils.findRequiredViewAsType(source, R.id.config_container,
                "field 'configFilterView'", ConfigFilterView.class);
    }

    @Override
    public void unbind() {
        TagsListFragment fragment = this.fragment;
        // A second unbind throws instead of silently doing nothing.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        fragment.tagsRecyclerView = null;
        fragment.skeletonView = null;
        fragment.configFilterView = null;

        super.unbind();
    }
}
