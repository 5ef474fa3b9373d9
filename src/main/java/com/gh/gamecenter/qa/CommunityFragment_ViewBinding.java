/*
 * Binds four views of the community layout to the fragment's onViewClicked handler, on top of
 * whatever the lazy-tab base binding sets up. The base constructor runs first, so the base
 * bindings exist before these listeners. unbind goes the other way: it clears this class's
 * listeners and then hands off to the base unbind. Every listener passes in the clicked view, so
 * onViewClicked must tell the icon, search container, no-connection placeholder and edit button
 * apart by view id.
 */
package com.gh.gamecenter.qa;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.base.fragment.BaseLazyTabFragment_ViewBinding;
import com.steam.app.R;

public final class CommunityFragment_ViewBinding extends BaseLazyTabFragment_ViewBinding {
    private CommunityFragment target;

    private View communityIconView;

    private View searchContainerView;

    private View noConnectionView;

    private View communityEditView;

    public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
        // super must be called before anything else in a Java constructor, so the base binding
        // receives the target and source before this subclass looks up its own views.
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.community_icon, "method 'onViewClicked'");
        communityIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.community_search_container, "method 'onViewClicked'");
        searchContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The no-connection placeholder is clickable as well, and its taps go to the same handler
        // as the toolbar-style views.
        view = Utils.findRequiredView(source, R.id.reuse_no_connection, "method 'onViewClicked'");
        noConnectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.community_edit, "method 'onViewClicked'");
        communityEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied into a local before the null check, so the check and the clearing
        // that follows both work on the same value.
        CommunityFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        communityIconView.setOnClickListener(null);
        communityIconView = null;
        searchContainerView.setOnClickListener(null);
        searchContainerView = null;
        noConnectionView.setOnClickListener(null);
        noConnectionView = null;
        communityEditView.setOnClickListener(null);
        communityEditView = null;

        // The base unbind runs last, after this subclass has detached and dropped its four views.
        super.unbind();
    }
}
