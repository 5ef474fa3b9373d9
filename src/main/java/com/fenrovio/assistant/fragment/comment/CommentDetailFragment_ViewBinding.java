/*
 * Looks up each of CommentDetailFragment's bound views by id in the given source view, stores them
 * in the fragment's fields, and wires the send button click and shadow touch to the fragment's
 * methods. unbind reverses all of this and may run only once.
 */
package com.fenrovio.assistant.fragment.comment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.steam.app.R;

public class CommentDetailFragment_ViewBinding implements Unbinder {
  private CommentDetailFragment target;

  /**
   * Kept so unbind can detach the click listener that holds a reference to the fragment.
   */
  private View sendButtonView;

  private View shadowTouchView;

  public CommentDetailFragment_ViewBinding(final CommentDetailFragment target, View source) {
    this.target = target;

    // The required lookups throw if the id is missing or the view has the wrong type, naming the
    // field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_detail_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mCommentDetailCommentEt = Utils.findRequiredViewAsType(source, R.id.answer_comment_et, "field 'mCommentDetailCommentEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.answer_comment_send_btn, "field 'mCommentSend' and method 'OnSendCommentListener'");
    target.mCommentSend = Utils.castView(view, R.id.answer_comment_send_btn, "field 'mCommentSend'", TextView.class);
    sendButtonView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so rapid taps do not
    // post the same comment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSendCommentListener();
      }
    });
    target.mNoData = Utils.findRequiredView(source, R.id.reuse_none_data, "field 'mNoData'");
    target.mNoDataTv = Utils.findRequiredViewAsType(source, R.id.reuse_tv_none_data, "field 'mNoDataTv'", TextView.class);
    target.mSkipArticleDetail = Utils.findRequiredViewAsType(source, R.id.skip_article_detail_btn, "field 'mSkipArticleDetail'", TextView.class);
    target.mCommentContentContainer = Utils.findRequiredView(source, R.id.answer_comment_content_container, "field 'mCommentContentContainer'");
    target.mCommentLine = Utils.findRequiredView(source, R.id.comment_line, "field 'mCommentLine'");
    view = Utils.findRequiredView(source, R.id.shadowView, "field 'mShadowView' and method 'onShadowTouch'");
    target.mShadowView = view;
    shadowTouchView = view;
    // The touch result from onShadowTouch is returned as-is, so the shadow consumes
    // every touch.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onShadowTouch();
      }
    });
    target.mAnswerContent = Utils.findRequiredViewAsType(source, R.id.answer_content, "field 'mAnswerContent'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    CommentDetailFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mCommentDetailCommentEt = null;
    target.mCommentSend = null;
    target.mNoData = null;
    target.mNoDataTv = null;
    target.mSkipArticleDetail = null;
    target.mCommentContentContainer = null;
    target.mCommentLine = null;
    target.mShadowView = null;
    target.mAnswerContent = null;
    target.mScrollView = null;

    // Detaching the listeners removes the anonymous classes that capture the fragment, so the
    // views no longer keep it reachable.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    shadowTouchView.setOnTouchListener(null);
    shadowTouchView = null;
  }
}
