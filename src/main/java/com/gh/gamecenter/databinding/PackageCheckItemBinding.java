/*
 * Declares the status text view and the DetectionObjectEntity variable of one package-check row,
 * plus static helpers that attach a binding to an already inflated view of that layout.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gh.gamecenter.entity.DetectionObjectEntity;
import com.steam.app.R;

public abstract class PackageCheckItemBinding extends ViewDataBinding {
  public final TextView statusTv;

  protected DetectionObjectEntity mDetectionObject;

  protected PackageCheckItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView statusTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusTv = statusTv;
  }

  public abstract void setDetectionObject(DetectionObjectEntity detectionObject);

  /**
   * Returns whatever was last passed to setDetectionObject, or null before the first call.
   */
  public DetectionObjectEntity getDetectionObject() {
    return mDetectionObject;
  }

  public static PackageCheckItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PackageCheckItemBinding bind(View view, Object bindingComponent) {
    // Binds the view against this layout's id and casts the result.
    return (PackageCheckItemBinding)bind(bindingComponent, view, R.layout.package_check_item);
  }
}
