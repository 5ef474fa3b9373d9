package com.gh.gamecenter.message;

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

/**
 * Binds the views of fragment_message_detail into MessageDetailFragment; the retry view goes to
 * OnViewClick, the send button and the shadow to OnSendCommentListener.
 */
public class MessageDetailFragment_ViewBinding implements Unbinder {
  private MessageDetailFragment target;

  private View viewReuseNoConnection;

  private View viewSendBtn;

  private View viewShadow;

  public MessageDetailFragment_ViewBinding(final MessageDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mMessageDetailRv = Utils.findRequiredViewAsType(source, R.id.main_rv, "field 'mMessageDetailRv'", RecyclerView.class);
    target.mMessageDetailEt = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'mMessageDetailEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reuse_no_connection, "field 'mNoConnection' and method 'OnViewClick'");
    target.mNoConnection = Utils.castView(view, R.id.reuse_no_connection, "field 'mNoConnection'", LinearLayout.class);
    viewReuseNoConnection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_comment_send_btn, "field 'mMessageDetailCommentSend' and method 'OnSendCommentListener'");
    target.mMessageDetailCommentSend = Utils.castView(view, R.id.answer_comment_send_btn, "field 'mMessageDetailCommentSend'", TextView.class);
    viewSendBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSendCommentListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shadowView, "field 'mShadowView' and method 'OnSendCommentListener'");
    target.mShadowView = view;
    viewShadow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSendCommentListener(p0);
      }
    });
    target.mCommentLine = Utils.findRequiredView(source, R.id.fm_bottom_line, "field 'mCommentLine'");
    target.mCommentContainer = Utils.findRequiredViewAsType(source, R.id.fm_comment_container, "field 'mCommentContainer'", LinearLayout.class);
    target.mReplyEditorContainer = Utils.findRequiredView(source, R.id.comment_editor_container, "field 'mReplyEditorContainer'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.comment_scrollView, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    MessageDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageDetailRv = null;
    target.mMessageDetailEt = null;
    target.mNoConnection = null;
    target.mMessageDetailCommentSend = null;
    target.mShadowView = null;
    target.mCommentLine = null;
    target.mCommentContainer = null;
    target.mReplyEditorContainer = null;
    target.mScrollView = null;

    viewReuseNoConnection.setOnClickListener(null);
    viewReuseNoConnection = null;
    viewSendBtn.setOnClickListener(null);
    viewSendBtn = null;
    viewShadow.setOnClickListener(null);
    viewShadow = null;
  }
}
