/*
 * ButterKnife view binding for ForumDetailFragment: after the base class binds its views, the
 * constructor finds eight required views in the source view and routes each one's clicks to the
 * fragment's single onViewClick handler. Each found view is kept in a field only so unbind can
 * detach its listener later. unbind may run once; it clears this class's references before letting
 * the base class clear its own.
 */
package com.gh.gamecenter.forum.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.base.fragment.BaseLazyTabFragment_ViewBinding;
import com.steam.app.R;

public final class ForumDetailFragment_ViewBinding extends BaseLazyTabFragment_ViewBinding {
  /**
   * Non-null while bound; unbind treats null here as the sign that bindings were already cleared.
   */
  private ForumDetailFragment target;

  private View filterContainerView;

  private View communityEditView;

  private View moderatorView;

  private View noConnectionView;

  private View gameZoneView;

  private View followView;

  private View forumThumbView;

  private View searchView;

  /**
   * findRequiredView throws IllegalStateException naming the missing view and "method
   * 'onViewClick'" if the id is absent from source, so every one of these eight ids must exist in
   * the inflated layout.
   */
  public ForumDetailFragment_ViewBinding(final ForumDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.filterContainer, "method 'onViewClick'");
    filterContainerView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // re-enabled on the main thread, so rapid double taps reach onViewClick once; the handler must
    // tell the views apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.community_edit, "method 'onViewClick'");
    communityEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.moderatorTv, "method 'onViewClick'");
    moderatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reuse_no_connection, "method 'onViewClick'");
    noConnectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gameZoneTv, "method 'onViewClick'");
    gameZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.followTv, "method 'onViewClick'");
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forumThumbBig, "method 'onViewClick'");
    forumThumbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchIv, "method 'onViewClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Drops the click listeners of the eight views and forgets them, then clears the tab views the
   * base binding set.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The listeners capture the final constructor parameter, not this field, so clearing it alone
    // would not stop clicks; that is why each listener is removed below.
    target = null;

    filterContainerView.setOnClickListener(null);
    filterContainerView = null;
    communityEditView.setOnClickListener(null);
    communityEditView = null;
    moderatorView.setOnClickListener(null);
    moderatorView = null;
    noConnectionView.setOnClickListener(null);
    noConnectionView = null;
    gameZoneView.setOnClickListener(null);
    gameZoneView = null;
    followView.setOnClickListener(null);
    followView = null;
    forumThumbView.setOnClickListener(null);
    forumThumbView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    // The base class is unbound last, after this subclass has released its own views.
    super.unbind();
  }
}
