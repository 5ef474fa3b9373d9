/*
 * Exposes the title, the "more" text and the list of the game detail answer section, with no bound
 * variables. Anything beyond the layout's own attributes, including the list content and any
 * listeners, is set by the code holding this binding.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The game detail section of questions and answers: title, the "all" entry and the list.
 */
public abstract class GamedetailItemAnswerBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView moreTv;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView titleTv;

    protected GamedetailItemAnswerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView moreTv
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView titleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.moreTv = moreTv;
        this.recyclerView = recyclerView;
        this.titleTv = titleTv;
    }

    public static GamedetailItemAnswerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GamedetailItemAnswerBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding class to build, which is why the cast
        // holds.
        return (GamedetailItemAnswerBinding) bind(component, view, R.layout.gamedetail_item_answer);
    }
}
