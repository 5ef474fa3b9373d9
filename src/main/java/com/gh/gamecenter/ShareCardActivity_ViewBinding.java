/*
 * Connects a ShareCardActivity to its layout. The constructor finds seven views under the root and
 * stores them in the activity's fields, and unbind clears those fields and the binding's own
 * reference.
 */
package com.gh.gamecenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.steam.app.R;

public class ShareCardActivity_ViewBinding implements Unbinder {
  private ShareCardActivity target;

  public ShareCardActivity_ViewBinding(ShareCardActivity target, View source) {
    this.target = target;

    // Every lookup is required, so a missing id or a view of the wrong class throws, with the
    // field name in the message.
    target.mShareContentTv = Utils.findRequiredViewAsType(source, R.id.sharecard_content, "field 'mShareContentTv'", TextView.class);
    target.mShareGameNameTv = Utils.findRequiredViewAsType(source, R.id.sharecard_game_name, "field 'mShareGameNameTv'", TextView.class);
    target.mShareGameIconDv = Utils.findRequiredViewAsType(source, R.id.sharecard_game_icon, "field 'mShareGameIconDv'", SimpleDraweeView.class);
    target.mShareQrCodeDv = Utils.findRequiredViewAsType(source, R.id.sharecard_qrcode, "field 'mShareQrCodeDv'", ImageView.class);
    target.mShareScreenshotLl = Utils.findRequiredViewAsType(source, R.id.sharecard_screenshot, "field 'mShareScreenshotLl'", LinearLayout.class);
    // This lookup has no type check because the field is a plain View, so any view class at that
    // id fits.
    target.mActionbar = Utils.findRequiredView(source, R.id.normal_toolbar_container, "field 'mActionbar'");
    target.mShareBottomLl = Utils.findRequiredViewAsType(source, R.id.sharecard_bottom, "field 'mShareBottomLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShareCardActivity target = this.target;
    // The target is cleared before the fields are nulled, so calling unbind a second time throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareContentTv = null;
    target.mShareGameNameTv = null;
    target.mShareGameIconDv = null;
    target.mShareQrCodeDv = null;
    target.mShareScreenshotLl = null;
    target.mActionbar = null;
    target.mShareBottomLl = null;
  }
}
