/*
 * Connects a NewsDetailActivity to its layout. The constructor looks up eight views under the
 * given root and stores each one in a field of the activity, and unbind later clears those same
 * fields. The binding holds the activity as its target only between the two calls.
 */
package com.gh.gamecenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of another class throws here
    // with the field name in the message, rather than leaving a null field for later code.
    target.mDetailRv = Utils.findRequiredViewAsType(source, R.id.news_detail_rv_show, "field 'mDetailRv'", RecyclerView.class);
    target.mDetailBottomLl = Utils.findRequiredViewAsType(source, R.id.news_detail_ll_bottom, "field 'mDetailBottomLl'", LinearLayout.class);
    target.mReuseLoading = Utils.findRequiredViewAsType(source, R.id.reuse_ll_loading, "field 'mReuseLoading'", LinearLayout.class);
    target.mNoConn = Utils.findRequiredViewAsType(source, R.id.reuse_no_connection, "field 'mNoConn'", LinearLayout.class);
    target.mNoneData = Utils.findRequiredViewAsType(source, R.id.reuse_none_data, "field 'mNoneData'", LinearLayout.class);
    target.mNoneDataTv = Utils.findRequiredViewAsType(source, R.id.reuse_tv_none_data, "field 'mNoneDataTv'", TextView.class);
    target.mDetailCommentLl = Utils.findRequiredViewAsType(source, R.id.news_detail_ll_coment, "field 'mDetailCommentLl'", RelativeLayout.class);
    target.mSkeletonView = Utils.findRequiredViewAsType(source, R.id.news_skeleton, "field 'mSkeletonView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewsDetailActivity target = this.target;
    // Clearing the target first makes a second unbind throw, so each binding can be released only
    // once; it also drops the binding's own hold on the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailRv = null;
    target.mDetailBottomLl = null;
    target.mReuseLoading = null;
    target.mNoConn = null;
    target.mNoneData = null;
    target.mNoneDataTv = null;
    target.mDetailCommentLl = null;
    target.mSkeletonView = null;
  }
}
