/*
 * Wires ArticleDetailFragment's no-data TextView on top of the comment-list views that the parent
 * binding class binds. unbind clears this class's field first and then lets the parent clear its
 * own. A second call throws.
 */
package com.gh.gamecenter.qa.article.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.steam.app.R;

public final class ArticleDetailFragment_ViewBinding extends BaseArticleDetailCommentFragment_ViewBinding {
  private ArticleDetailFragment target;

  public ArticleDetailFragment_ViewBinding(ArticleDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mNoDataText = Utils.findRequiredViewAsType(source, R.id.reuse_tv_none_data, "field 'mNoDataText'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoDataText = null;

    super.unbind();
  }
}
