/*
 * Declares the view handles of the forum search content list layout (a title, an icon image and a
 * description) and an AnswerEntity variable whose setter each concrete subclass provides. The
 * static bind methods attach this binding type to a view already inflated from that layout.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.gamecenter.qa.entity.AnswerEntity;
import com.steam.app.R;

public abstract class ForumSearchContentListBinding extends ViewDataBinding {
  public final TextView titleTv;
  public final SimpleDraweeView iconView;
  public final TextView descTv;
  protected AnswerEntity mAnswer;
  protected ForumSearchContentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleTv, SimpleDraweeView iconView, TextView descTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTv = titleTv;
    this.iconView = iconView;
    this.descTv = descTv;
  }
  public static ForumSearchContentListBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ForumSearchContentListBinding bind(View view,
      Object bindingComponent) {
    // The library lookup is keyed by the forum_search_content_list layout, and its result is cast
    // to this type.
    return (ForumSearchContentListBinding)bind(bindingComponent, view, R.layout.forum_search_content_list);
      }
  public abstract void setAnswer(AnswerEntity Answer);

  /** The value last passed to the setter, or null. */
  public AnswerEntity getAnswer() {
    return mAnswer;
  }
}
