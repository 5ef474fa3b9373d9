/*
 * Declares the typed reference to the image view of the recommended image item and the link
 * variable whose image it shows, plus static bind helpers for an already inflated view. The
 * subclass's setLink fills mLink and schedules the rebind that loads the image; getLink returns
 * the stored value.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The recommended image of the game detail page; link is the link entity behind the image.
 */
public abstract class GamedetailItemImageBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView image;

    /**
     * Null is allowed; the bind step then passes a null image to loadImage.
     */
    @Nullable
    protected com.gh.gamecenter.entity.LinkEntity mLink;

    protected GamedetailItemImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

    public abstract void setLink(@Nullable com.gh.gamecenter.entity.LinkEntity link);

    @Nullable
    public com.gh.gamecenter.entity.LinkEntity getLink() {
        return mLink;
    }

    public static GamedetailItemImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GamedetailItemImageBinding bind(@NonNull View view, @Nullable Object component) {
        return (GamedetailItemImageBinding) bind(component, view, R.layout.gamedetail_item_image);
    }
}
