/*
 * Fills and clears six view fields of ImageViewerActivity. The constructor finds each one by id in
 * the source view, checking the pager as a Gh_ViewPager and the progress hint and indicator text
 * as TextView, and unbind nulls all six.
 */
package com.gh.gamecenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.common.view.Gh_ViewPager;
import com.steam.app.R;

public final class ImageViewerActivity_ViewBinding implements Unbinder {
  private ImageViewerActivity target;

  public ImageViewerActivity_ViewBinding(ImageViewerActivity target, View source) {
    // target is kept so that unbind can later clear the same activity's fields.
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.image_detail_page, "field 'mViewPager'", Gh_ViewPager.class);
    target.mProgressHint = Utils.findRequiredViewAsType(source, R.id.image_detail_progress, "field 'mProgressHint'", TextView.class);
    target.mIndicatorMask = Utils.findRequiredView(source, R.id.image_mask, "field 'mIndicatorMask'");
    target.mIndicatorTv = Utils.findRequiredViewAsType(source, R.id.image_indicator_tv, "field 'mIndicatorTv'", TextView.class);
    target.mBackgroundView = Utils.findRequiredView(source, R.id.background_view, "field 'mBackgroundView'");
    target.mSavePicBtn = Utils.findRequiredView(source, R.id.btn_save_pic, "field 'mSavePicBtn'");
  }

  @Override
  public void unbind() {
    ImageViewerActivity target = this.target;
    // Calling unbind a second time throws, because the first call nulls target before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mProgressHint = null;
    target.mIndicatorMask = null;
    target.mIndicatorTv = null;
    target.mBackgroundView = null;
    target.mSavePicBtn = null;
  }
}
