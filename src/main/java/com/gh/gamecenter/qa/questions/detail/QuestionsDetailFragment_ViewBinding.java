/*
 * Binds the question detail fragment's own views on top of the list views handled by
 * ListFragment_ViewBinding. The constructor lets the parent bind first, then fills five fragment
 * fields: the empty-data text, skeleton mask, and floating button container, text and icon. unbind
 * clears those fields before passing control to the parent. The parent's bindings are therefore
 * set up first and torn down last.
 */
package com.gh.gamecenter.qa.questions.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.gh.gamecenter.baselist.ListFragment_ViewBinding;
import com.steam.app.R;

public final class QuestionsDetailFragment_ViewBinding extends ListFragment_ViewBinding {
  private QuestionsDetailFragment target;

  public QuestionsDetailFragment_ViewBinding(QuestionsDetailFragment target, View source) {
    // Java requires the parent constructor first, so the base list views are bound before the
    // fields below.
    super(target, source);

    this.target = target;

    target.mNoDataTv = Utils.findRequiredViewAsType(source, R.id.reuse_tv_none_data, "field 'mNoDataTv'", TextView.class);
    target.mSkeletonMaskView = Utils.findRequiredView(source, R.id.list_skeleton, "field 'mSkeletonMaskView'");
    target.mFabContainer = Utils.findRequiredView(source, R.id.fab_container, "field 'mFabContainer'");
    target.mFabTv = Utils.findRequiredViewAsType(source, R.id.fab_tv, "field 'mFabTv'", TextView.class);
    target.mFabIv = Utils.findRequiredViewAsType(source, R.id.fab_iv, "field 'mFabIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuestionsDetailFragment target = this.target;
    // A null target means unbind already ran; throwing stops a second call from reaching the
    // parent's unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoDataTv = null;
    target.mSkeletonMaskView = null;
    target.mFabContainer = null;
    target.mFabTv = null;
    target.mFabIv = null;

    // Called last so the parent clears its own fields only after this subclass has released its
    // own.
    super.unbind();
  }
}
