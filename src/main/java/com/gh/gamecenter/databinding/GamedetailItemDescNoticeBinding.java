/*
 * Declares typed references to the notice item's type and title text views and to the notice
 * variable, plus static bind helpers for an already inflated view. The subclass implements
 * setNotice, which stores into mNotice and schedules a rebind; getNotice just reads that field
 * back.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A notice of the game detail page: its type label and title; notice is the notice shown.
 */
public abstract class GamedetailItemDescNoticeBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleTv;
    @NonNull
    public final android.widget.TextView typeTv;

    /**
     * Written only through setNotice; it may be null, and then both text views are bound to null
     * text.
     */
    @Nullable
    protected com.gh.gamecenter.gamedetail.entity.NoticeEntity mNotice;

    protected GamedetailItemDescNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleTv
        , android.widget.TextView typeTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleTv = titleTv;
        this.typeTv = typeTv;
    }

    public abstract void setNotice(@Nullable com.gh.gamecenter.gamedetail.entity.NoticeEntity notice);

    @Nullable
    public com.gh.gamecenter.gamedetail.entity.NoticeEntity getNotice() {
        return mNotice;
    }

    public static GamedetailItemDescNoticeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GamedetailItemDescNoticeBinding bind(@NonNull View view, @Nullable Object component) {
        return (GamedetailItemDescNoticeBinding) bind(component, view, R.layout.gamedetail_item_desc_notice);
    }
}
