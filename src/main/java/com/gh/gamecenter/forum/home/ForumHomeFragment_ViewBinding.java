/*
 * ButterKnife view binding for ForumHomeFragment: after the base class binds, it finds four
 * required views (search bar, community edit, forum follow and filter container) and sends their
 * clicks to the fragment's onViewClicked. unbind clears the target, detaches and forgets the four
 * views, then unbinds the base class.
 */
package com.gh.gamecenter.forum.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.base.fragment.BaseLazyTabFragment_ViewBinding;
import com.steam.app.R;

public final class ForumHomeFragment_ViewBinding extends BaseLazyTabFragment_ViewBinding {
  private ForumHomeFragment target;

  private View searchBarView;

  private View communityEditView;

  private View forumFollowView;

  private View filterContainerView;

  /**
   * Each findRequiredView throws IllegalStateException if its id is missing from source, so all
   * four ids must be in the inflated layout.
   */
  public ForumHomeFragment_ViewBinding(final ForumHomeFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.actionbar_search_rl, "method 'onViewClicked'");
    searchBarView = view;
    // The same onViewClicked receives every click, debounced by ButterKnife, and must branch on
    // v's id.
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
    view = Utils.findRequiredView(source, R.id.forumFollowTv, "method 'onViewClicked'");
    forumFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filterContainer, "method 'onViewClicked'");
    filterContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here instead of dereferencing the already nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    searchBarView.setOnClickListener(null);
    searchBarView = null;
    communityEditView.setOnClickListener(null);
    communityEditView = null;
    forumFollowView.setOnClickListener(null);
    forumFollowView = null;
    filterContainerView.setOnClickListener(null);
    filterContainerView = null;

    super.unbind();
  }
}
