/*
 * Looks up the comment fragment's views, stores them in the fragment's fields, and sends debounced
 * clicks on the container, send button, shadow, close icon and title container to the fragment's
 * single onClick, which tells them apart by the view it receives. Only the edit text, send button,
 * answer content and scroll view are required; the rest may be absent from the layout and are then
 * left null with no listener. Each view that gets a listener is also kept in a viewN field so
 * unbind can detach it. Unbind nulls the fragment fields, detaches the listeners, then delegates
 * to the list fragment binding.
 */
package com.gh.gamecenter.qa.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.gamecenter.baselist.ListFragment_ViewBinding;
import com.steam.app.R;

public class NewCommentFragment_ViewBinding extends ListFragment_ViewBinding {
  private NewCommentFragment target;

  /**
   * view1, view3, view4 and view6 stay null when their optional view is absent; view2 is always
   * set because the send button is required.
   */
  private View view1;

  private View view2;

  private View view3;

  private View view4;

  private View view6;

  public NewCommentFragment_ViewBinding(final NewCommentFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Uses plain findViewById rather than findRequiredView, so a missing comment_container leaves
    // commentContainer null and attaches no listener.
    view = source.findViewById(R.id.comment_container);
    target.commentContainer = view;
    if (view != null) {
      view1 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    target.commentEt = Utils.findRequiredViewAsType(source, R.id.answer_comment_et, "field 'commentEt'", EditText.class);
    // The view is found once and cast to TextView for the field, and the same view is reused for
    // the listener; a missing view or a wrong type throws.
    view = Utils.findRequiredView(source, R.id.answer_comment_send_btn, "field 'commentSendBtn'");
    target.commentSendBtn = Utils.castView(view, R.id.answer_comment_send_btn, "field 'commentSendBtn'", TextView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.commentCountTv = Utils.findOptionalViewAsType(source, R.id.comment_dialog_count_tv, "field 'commentCountTv'", TextView.class);
    target.commentInputContainer = source.findViewById(R.id.answer_comment_content_container);
    target.mAnswerContent = Utils.findRequiredViewAsType(source, R.id.answer_content, "field 'mAnswerContent'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    view = source.findViewById(R.id.shadowView);
    target.mShadowView = view;
    if (view != null) {
      view4 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    target.mCommentLine = source.findViewById(R.id.comment_line);
    // The close icon and title container get no field; they are looked up only to route their
    // clicks to onClick.
    view = source.findViewById(R.id.comment_close_iv);
    if (view != null) {
      view6 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.comment_title_container);
    if (view != null) {
      view3 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    NewCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentContainer = null;
    target.commentEt = null;
    target.commentSendBtn = null;
    target.commentCountTv = null;
    target.commentInputContainer = null;
    target.mAnswerContent = null;
    target.mScrollView = null;
    target.mShadowView = null;
    target.mCommentLine = null;

    // The optional views may be absent, so only those that were found get their listener dropped.
    if (view1 != null) {
      view1.setOnClickListener(null);
      view1 = null;
    }
    // No null check here: the send button was required in the constructor, so view2 is set
    // whenever the binding exists.
    view2.setOnClickListener(null);
    view2 = null;
    if (view4 != null) {
      view4.setOnClickListener(null);
      view4 = null;
    }
    if (view6 != null) {
      view6.setOnClickListener(null);
      view6 = null;
    }
    if (view3 != null) {
      view3.setOnClickListener(null);
      view3 = null;
    }

    super.unbind();
  }
}
