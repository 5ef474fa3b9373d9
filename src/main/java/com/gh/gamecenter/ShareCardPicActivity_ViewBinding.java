/*
 * Binds the share-card activity's views to its fields and connects two clickable containers to its
 * handler methods, then undoes all of it on unbind. The constructor looks up each view by id
 * inside the source view and casts it to the field's type. It also keeps the two clickable views
 * so their listeners can be detached later. The target reference serves as the bound flag: unbind
 * clears it first and fails if it is already null, so each binding can be unbound only once.
 */
package com.gh.gamecenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.steam.app.R;

public class ShareCardPicActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings were already released.
   */
  private ShareCardPicActivity target;

  /**
   * Kept only so unbind can remove this view's click listener after the activity's field has been
   * nulled.
   */
  private View changImageView;

  private View shareButtonView;

  public ShareCardPicActivity_ViewBinding(final ShareCardPicActivity target, View source) {
    this.target = target;

    target.mShareContentTv = Utils.findRequiredViewAsType(source, R.id.sharecard_content, "field 'mShareContentTv'", TextView.class);
    target.mShareGameNameTv = Utils.findRequiredViewAsType(source, R.id.sharecard_game_name, "field 'mShareGameNameTv'", TextView.class);
    target.mShareGameIconDv = Utils.findRequiredViewAsType(source, R.id.sharecard_game_icon, "field 'mShareGameIconDv'", SimpleDraweeView.class);
    target.mShareQrCodeDv = Utils.findRequiredViewAsType(source, R.id.sharecard_qrcode, "field 'mShareQrCodeDv'", ImageView.class);
    target.mShareContentImgRv = Utils.findRequiredViewAsType(source, R.id.sharecard_game_content_img, "field 'mShareContentImgRv'", SimpleDraweeView.class);
    target.mShareScreenshotRl = Utils.findRequiredViewAsType(source, R.id.sharecard_screenshot, "field 'mShareScreenshotRl'", ScrollView.class);
    target.mActionbar = Utils.findRequiredView(source, R.id.normal_toolbar_container, "field 'mActionbar'");
    View view;
    // One lookup serves both the field and the click handler, so the failure message names both;
    // the same View is then cast, stored and given a listener.
    view = Utils.findRequiredView(source, R.id.sharecard_chang_img, "field 'mShareChangImageRl' and method 'OnChangPicListener'");
    target.mShareChangImageRl = Utils.castView(view, R.id.sharecard_chang_img, "field 'mShareChangImageRl'", RelativeLayout.class);
    changImageView = view;
    // The debouncing listener drops clicks that come in quick succession, so a single tap does not
    // run OnChangPicListener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnChangPicListener();
      }
    });
    // Same pattern as the change-image container: one lookup, then cast, keep for unbind, and
    // attach the share handler.
    view = Utils.findRequiredView(source, R.id.sharecard_share_btn, "field 'mShareShareRl' and method 'OnShareListener'");
    target.mShareShareRl = Utils.castView(view, R.id.sharecard_share_btn, "field 'mShareShareRl'", RelativeLayout.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnShareListener();
      }
    });
    target.mShareChangImageIcon = Utils.findRequiredViewAsType(source, R.id.sharecard_chang_img_icon, "field 'mShareChangImageIcon'", ImageView.class);
    target.mShareChangImageTv = Utils.findRequiredViewAsType(source, R.id.sharecard_chang_img_tv, "field 'mShareChangImageTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareCardPicActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareContentTv = null;
    target.mShareGameNameTv = null;
    target.mShareGameIconDv = null;
    target.mShareQrCodeDv = null;
    target.mShareContentImgRv = null;
    target.mShareScreenshotRl = null;
    target.mActionbar = null;
    target.mShareChangImageRl = null;
    target.mShareShareRl = null;
    target.mShareChangImageIcon = null;
    target.mShareChangImageTv = null;

    // Removing the listeners drops the anonymous classes' hold on the activity through the
    // captured target.
    changImageView.setOnClickListener(null);
    changImageView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
