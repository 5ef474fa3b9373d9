/*
 * Attaches click handling to the game-name field, the image button and the draft button of
 * ArticleEditActivity, on top of the rich-editor bindings from the parent class. All three clicks
 * go through debouncing listeners into the activity's single onClick(View). unbind detaches those
 * listeners and then unbinds the parent.
 */
package com.gh.gamecenter.qa.article.edit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.base.BaseRichEditorActivity_ViewBinding;
import com.steam.app.R;

public final class ArticleEditActivity_ViewBinding extends BaseRichEditorActivity_ViewBinding {
  private ArticleEditActivity target;

  /**
   * The three views are kept only so unbind can remove their listeners; the activity itself
   * receives no field for them.
   */
  private View gameNameView;

  private View editorImageView;

  private View draftButtonView;

  public ArticleEditActivity_ViewBinding(final ArticleEditActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.article_game_name, "method 'onClick'");
    gameNameView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same handler receives all three buttons, so the activity must tell them apart by v's
        // id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_image, "method 'onClick'");
    editorImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.draft_btn, "method 'onClick'");
    draftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ArticleEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops their hidden reference to the activity, which would otherwise
    // outlive unbind through the views.
    gameNameView.setOnClickListener(null);
    gameNameView = null;
    editorImageView.setOnClickListener(null);
    editorImageView = null;
    draftButtonView.setOnClickListener(null);
    draftButtonView = null;

    super.unbind();
  }
}
