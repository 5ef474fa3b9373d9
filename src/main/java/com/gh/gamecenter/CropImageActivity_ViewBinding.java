/*
 * Fills and clears CropImageActivity's crop view and status bar fields. The constructor finds each
 * one by id in the source view, checking the crop view as a CropImageCustom, and unbind nulls
 * both.
 */
package com.gh.gamecenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.common.view.CropImageCustom;
import com.steam.app.R;

public class CropImageActivity_ViewBinding implements Unbinder {
  private CropImageActivity target;

  public CropImageActivity_ViewBinding(CropImageActivity target, View source) {
    this.target = target;

    target.mCropImageCustom = Utils.findRequiredViewAsType(source, R.id.cropimage_custom, "field 'mCropImageCustom'", CropImageCustom.class);
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
  }

  @Override
  public void unbind() {
    CropImageActivity target = this.target;
    // unbind can run only once; because target is nulled first, a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCropImageCustom = null;
    target.mStatusBar = null;
  }
}
