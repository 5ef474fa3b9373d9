/*
 * Binds the wrapper fragment's app bar, search input, and back and search buttons from its view.
 * Clicks on both buttons go to onViewClicked through debouncing listeners. The two clickable views
 * are kept in fields so that unbind can remove their listeners as well as null the fragment's
 * fields.
 */
package com.gh.gamecenter.qa.questions.invite;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.steam.app.R;

public class QuestionsInviteWrapperFragment_ViewBinding implements Unbinder {
  private QuestionsInviteWrapperFragment target;

  private View backClickView;
  private View searchClickView;

  public QuestionsInviteWrapperFragment_ViewBinding(final QuestionsInviteWrapperFragment target,
      View source) {
    this.target = target;

    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.invite_appbar, "field 'mAppBar'", AppBarLayout.class);
    target.mInviteEtSearch = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mInviteEtSearch'", EditText.class);
    // The back view is assigned to the fragment as a plain View, with no cast.
    backClickView = Utils.findRequiredView(source, R.id.search_back, "field 'mInviteTvBack' and method 'onViewClicked'");
    target.mInviteTvBack = backClickView;
    backClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    searchClickView = Utils.findRequiredView(source, R.id.search_button, "field 'mInviteTvSearch' and method 'onViewClicked'");
    // The search view is cast to TextView for the fragment's field, while the listener is set on
    // the uncast view reference.
    target.mInviteTvSearch = Utils.castView(searchClickView, R.id.search_button, "field 'mInviteTvSearch'", TextView.class);
    searchClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    QuestionsInviteWrapperFragment target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBar = null;
    target.mInviteEtSearch = null;
    target.mInviteTvBack = null;
    target.mInviteTvSearch = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the fragment.
    backClickView.setOnClickListener(null);
    backClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}
