/*
 * Abstract binding for a video item with a status line. It holds a nested VideoItemBinding for the
 * included video_item layout and a status TextView. The static bind methods attach it to a view
 * inflated from video_status_item.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

public abstract class VideoStatusItemBinding extends ViewDataBinding {
    @NonNull
    public final VideoItemBinding videoItem;
    @NonNull
    public final TextView statusView;

    protected VideoStatusItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     VideoItemBinding videoItem, TextView statusView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.videoItem = videoItem;
        this.statusView = statusView;
    }

    public static VideoStatusItemBinding bind(@NonNull View view) {
        // Delegates with DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VideoStatusItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding for view against R.layout.video_status_item and casts the result to
        // this type.
        return (VideoStatusItemBinding)bind(component, view, R.layout.video_status_item);
    }
}
