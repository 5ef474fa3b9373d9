/*
 * Binds the share activity's QR image, address text, content layout and share container to its
 * fields, and sends clicks on the address text to copyAddress. Only the address view is kept, so
 * that unbind can remove its listener; the other views just have their fields nulled. Clearing
 * target marks the binding as released, and a second unbind throws.
 */
package com.gh.gamecenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.steam.app.R;

public class ShareGhActivity_ViewBinding implements Unbinder {
  private ShareGhActivity target;

  private View addressView;

  public ShareGhActivity_ViewBinding(final ShareGhActivity target, View source) {
    this.target = target;

    target.mGhQrcode = Utils.findRequiredViewAsType(source, R.id.gh_address_qrcode, "field 'mGhQrcode'", ImageView.class);
    View view;
    // If the view is missing, this lookup fails with a message naming both the field and the
    // handler method.
    view = Utils.findRequiredView(source, R.id.gh_address_tv, "field 'mGhAddress' and method 'copyAddress'");
    target.mGhAddress = Utils.castView(view, R.id.gh_address_tv, "field 'mGhAddress'", TextView.class);
    addressView = view;
    // Debounced so that rapid taps do not copy and toast repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyAddress();
      }
    });
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", LinearLayout.class);
    target.mShareRl = Utils.findRequiredViewAsType(source, R.id.share_rl, "field 'mShareRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShareGhActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGhQrcode = null;
    target.mGhAddress = null;
    target.mContentLl = null;
    target.mShareRl = null;

    // addressView is the same object as mGhAddress, which is already nulled on the activity, so
    // the listener is removed through this separate reference.
    addressView.setOnClickListener(null);
    addressView = null;
  }
}
