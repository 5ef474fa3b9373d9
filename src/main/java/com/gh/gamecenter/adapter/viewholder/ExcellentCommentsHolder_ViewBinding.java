/*
 * Fills ExcellentCommentsHolder's two fields from a source view when constructed and sets them
 * back to null on unbind. The 'more' field is a plain View and the list is a RecyclerView.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

public class ExcellentCommentsHolder_ViewBinding implements Unbinder {
  private ExcellentCommentsHolder target;

  public ExcellentCommentsHolder_ViewBinding(ExcellentCommentsHolder target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing from the source view. The list lookup also throws if
    // the view is not a RecyclerView.
    target.excellentCommentMore = Utils.findRequiredView(source, R.id.excellentCommentMore, "field 'excellentCommentMore'");
    target.excellentCommentList = Utils.findRequiredViewAsType(source, R.id.excellentCommentList, "field 'excellentCommentList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExcellentCommentsHolder target = this.target;
    // The first unbind nulls target, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.excellentCommentMore = null;
    target.excellentCommentList = null;
  }
}
