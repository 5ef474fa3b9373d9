/*
 * Binds the reserve dialog's views from an inflated layout into the fragment's fields, and sends
 * clicks on ten of those views to the fragment's single onClick method through ButterKnife's
 * debouncing listener. The constructor finds every view by id up front and fails at once if any is
 * missing. unbind reverses this: it nulls the fragment's fields and removes each listener. It may
 * run only once, because a second call throws. The private View fields exist so unbind can reach
 * the clicked views, including three that the fragment has no field for.
 */
package com.gh.common.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.steam.app.R;

public final class ReserveDialogFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment. unbind sets it to null, and that null is how a repeated unbind is detected.
   */
  private ReserveDialogFragment target;

  /**
   * Each of these *View fields keeps a clicked view only so unbind can remove its listener. Where
   * the fragment also has a field for the view, the same object is held in both places.
   */
  private View mobileEtView;

  private View customizableBtnView;

  private View contentContainerView;

  private View mobileIndexReserveView;

  private View mobileIndexUserView;

  private View mobileEtDeleteView;

  private View layoutContainerView;

  private View reserveWithMobileBtnView;

  private View reserveWithoutMobileBtnView;

  private View closeBtnView;

  /**
   * findRequiredView and castView throw when source lacks the id or the view has another type, and
   * the quoted description goes into that error. Every id used here must therefore exist in the
   * layout passed as source.
   */
  public ReserveDialogFragment_ViewBinding(final ReserveDialogFragment target, View source) {
    this.target = target;

    View view;
    target.reserveHintTv = Utils.findRequiredViewAsType(source, R.id.reserve_hint_tv, "field 'reserveHintTv'", TextView.class);
    target.reserveContentTv = Utils.findRequiredViewAsType(source, R.id.reserve_content_tv, "field 'reserveContentTv'", TextView.class);
    target.reserveCompletedContentTv = Utils.findRequiredViewAsType(source, R.id.reserve_completed_content_tv, "field 'reserveCompletedContentTv'", TextView.class);
    // One local view is reused for each clickable id: it is found, cast into the fragment field,
    // kept for unbind, then given its listener.
    view = Utils.findRequiredView(source, R.id.mobile_et, "field 'mobileEt' and method 'onClick'");
    target.mobileEt = Utils.castView(view, R.id.mobile_et, "field 'mobileEt'", EditText.class);
    mobileEtView = view;
    // The debouncing listener ignores clicks that come in right after one it has just handled, so
    // a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same onClick with the clicked view, so onClick has to tell the
        // ten sources apart by v's id.
        target.onClick(v);
      }
    });
    // These containers are bound as plain View, with no cast and no click listener.
    target.reserveContainer = Utils.findRequiredView(source, R.id.reserve_container, "field 'reserveContainer'");
    target.reserveCompletedContainer = Utils.findRequiredView(source, R.id.reserve_completed_container, "field 'reserveCompletedContainer'");
    view = Utils.findRequiredView(source, R.id.customizable_btn, "field 'customizableBtn' and method 'onClick'");
    target.customizableBtn = Utils.castView(view, R.id.customizable_btn, "field 'customizableBtn'", TextView.class);
    customizableBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // contentContainer is typed View, so no cast is made, yet it still gets a click listener.
    view = Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer' and method 'onClick'");
    target.contentContainer = view;
    contentContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mobileIndexContainer = Utils.findRequiredView(source, R.id.mobile_index_container, "field 'mobileIndexContainer'");
    view = Utils.findRequiredView(source, R.id.mobile_index_reserve, "field 'mobileIndexReserve' and method 'onClick'");
    target.mobileIndexReserve = Utils.castView(view, R.id.mobile_index_reserve, "field 'mobileIndexReserve'", TextView.class);
    mobileIndexReserveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mobile_index_user, "field 'mobileIndexUser' and method 'onClick'");
    target.mobileIndexUser = Utils.castView(view, R.id.mobile_index_user, "field 'mobileIndexUser'", TextView.class);
    mobileIndexUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mobile_et_delete, "field 'mobileEtDelete' and method 'onClick'");
    target.mobileEtDelete = view;
    mobileEtDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_container, "field 'layoutContainer' and method 'onClick'");
    target.layoutContainer = view;
    layoutContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three buttons are wired only for clicks and are never stored on the fragment, so these
    // private fields are the only references kept to them.
    view = Utils.findRequiredView(source, R.id.reserve_with_mobile_btn, "method 'onClick'");
    reserveWithMobileBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reserve_without_mobile_btn, "method 'onClick'");
    reserveWithoutMobileBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onClick'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReserveDialogFragment target = this.target;
    // Guards against a second unbind. target is cleared before anything else, so a later call
    // finds it null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's bound fields read null, so fragment code must not touch them once
    // unbind has run.
    target.reserveHintTv = null;
    target.reserveContentTv = null;
    target.reserveCompletedContentTv = null;
    target.mobileEt = null;
    target.reserveContainer = null;
    target.reserveCompletedContainer = null;
    target.customizableBtn = null;
    target.contentContainer = null;
    target.mobileIndexContainer = null;
    target.mobileIndexReserve = null;
    target.mobileIndexUser = null;
    target.mobileEtDelete = null;
    target.layoutContainer = null;

    // The anonymous listeners capture target, so each view keeps the fragment reachable until its
    // listener is removed here. Each of the ten clicked views is cleared, including the three with
    // no fragment field.
    mobileEtView.setOnClickListener(null);
    mobileEtView = null;
    customizableBtnView.setOnClickListener(null);
    customizableBtnView = null;
    contentContainerView.setOnClickListener(null);
    contentContainerView = null;
    mobileIndexReserveView.setOnClickListener(null);
    mobileIndexReserveView = null;
    mobileIndexUserView.setOnClickListener(null);
    mobileIndexUserView = null;
    mobileEtDeleteView.setOnClickListener(null);
    mobileEtDeleteView = null;
    layoutContainerView.setOnClickListener(null);
    layoutContainerView = null;
    reserveWithMobileBtnView.setOnClickListener(null);
    reserveWithMobileBtnView = null;
    reserveWithoutMobileBtnView.setOnClickListener(null);
    reserveWithoutMobileBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
