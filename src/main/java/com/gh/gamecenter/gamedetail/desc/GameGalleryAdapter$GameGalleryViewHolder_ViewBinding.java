/*
 * Connects the screenshot view of a gallery item to its holder. The constructor finds
 * R.id.screenshot_item_iv in the item view and stores it in screenshotIv, and fails if the view is
 * missing or has another type.
 */
package com.gh.gamecenter.gamedetail.desc;

import android.view.View;
import com.gh.common.view.WrapContentDraweeView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

/** What ButterKnife's processor writes for the @BindView fields of GameGalleryAdapter.GameGalleryViewHolder. */
public class GameGalleryAdapter$GameGalleryViewHolder_ViewBinding implements Unbinder {
  private GameGalleryAdapter.GameGalleryViewHolder target;

  public GameGalleryAdapter$GameGalleryViewHolder_ViewBinding(GameGalleryAdapter.GameGalleryViewHolder target, View source) {
    this.target = target;

    target.screenshotIv = Utils.findRequiredViewAsType(source, R.id.screenshot_item_iv, "field 'screenshotIv'", WrapContentDraweeView.class);
  }

  @Override
  public void unbind() {
    GameGalleryAdapter.GameGalleryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screenshotIv = null;
  }
}
