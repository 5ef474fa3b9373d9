/*
 * Connects an EmptyViewHolder to its row: the constructor looks up the hint and button TextViews
 * by id in the given view and throws when either is missing or is not a TextView, and unbind later
 * nulls both fields so the holder stops referencing them.
 */
package com.gh.gamecenter.qa.questions.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

/** What ButterKnife's processor writes for the @BindView fields of QuestionsDetailAdapter.EmptyViewHolder. */
public class QuestionsDetailAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private QuestionsDetailAdapter.EmptyViewHolder target;

  public QuestionsDetailAdapter$EmptyViewHolder_ViewBinding(QuestionsDetailAdapter.EmptyViewHolder target, View source) {
    this.target = target;

    target.tvHint = Utils.findRequiredViewAsType(source, R.id.reuse_nodata_skip_tv_hint, "field 'tvHint'", TextView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.reuse_nodata_skip_tv_btn, "field 'tvBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionsDetailAdapter.EmptyViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.tvBtn = null;
  }
}
