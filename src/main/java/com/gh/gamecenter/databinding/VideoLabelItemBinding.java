/*
 * Abstract binding for the activity-label row. It holds the arrow image, the description and name
 * texts, and the bindable ActivityLabelEntity, and it leaves setActivityLabel to the subclass. The
 * static bind methods attach a binding to a view already inflated from video_label_item.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gh.gamecenter.entity.ActivityLabelEntity;
import com.steam.app.R;

public abstract class VideoLabelItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView arrowView;
    @NonNull
    public final TextView descView;
    @NonNull
    public final TextView nameView;

    @Bindable
    protected ActivityLabelEntity mActivityLabel;

    protected VideoLabelItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ImageView arrowView, TextView descView, TextView nameView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowView = arrowView;
        this.descView = descView;
        this.nameView = nameView;
    }

    public abstract void setActivityLabel(@Nullable ActivityLabelEntity entity);

    @Nullable
    public ActivityLabelEntity getActivityLabel() {
        return mActivityLabel;
    }

    public static VideoLabelItemBinding bind(@NonNull View view) {
        // Delegates with DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VideoLabelItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Asks ViewDataBinding for the binding of view against R.layout.video_label_item and casts
        // the result to this type.
        return (VideoLabelItemBinding)bind(component, view, R.layout.video_label_item);
    }
}
