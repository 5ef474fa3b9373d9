/*
 * Abstract binding for a poster preview tile. It holds the preview image, a border view and the
 * CardView container as final fields and binds no variables. The static bind methods attach a
 * binding to a view inflated from video_poster_preview_item.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

public abstract class VideoPosterPreviewItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView previewView;
    @NonNull
    public final View previewBorder;
    @NonNull
    public final CardView previewContainer;

    /**
     * Stores each view as passed; the subclass picks which mapped slot goes to which parameter.
     */
    protected VideoPosterPreviewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            ImageView previewView, View previewBorder, CardView previewContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.previewView = previewView;
        this.previewBorder = previewBorder;
        this.previewContainer = previewContainer;
    }

    public static VideoPosterPreviewItemBinding bind(@NonNull View view) {
        // Delegates with DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VideoPosterPreviewItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding for view against R.layout.video_poster_preview_item and casts the
        // result to this type.
        return (VideoPosterPreviewItemBinding)bind(component, view, R.layout.video_poster_preview_item);
    }
}
