/*
 * Gives typed access to the views of activity_ask_column_detail, plus one nullable
 * AskTagGroupsEntity variable. The constructor takes every view after the base arguments and
 * stores it in a final field, so callers reach the views directly instead of looking them up.
 * setEntity is abstract; the concrete binding stores the entity and schedules the header refresh.
 * The static bind methods attach the binding to a view that already holds this layout: the
 * one-argument form uses the default binding component, and the two-argument form casts the result
 * of ViewDataBinding.bind for this layout id.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A question column (or tag) page: a header with the column's icon, name and description over hot/essence tabs.
 */
public abstract class ActivityAskColumnDetailBinding extends ViewDataBinding {
    /**
     * Every view field is final and marked non-null, and the constructor sets each one once.
     */
    @NonNull
    public final android.widget.ImageView barBack;
    @NonNull
    public final android.widget.TextView barQuestionBtn;
    @NonNull
    public final android.widget.EditText barSearchEdit;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout columnDetailAppbar;
    @NonNull
    public final com.gh.common.view.ExpandTextView columnDetailDesc;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView columnDetailIcon;
    @NonNull
    public final android.widget.TextView columnDetailName;
    @NonNull
    public final androidx.viewpager.widget.ViewPager columnDetailViewpager;
    /**
     * The loading, noConnection and noneData fields are whole bindings of included layouts, not
     * single views, so their inner views come through those bindings.
     */
    @NonNull
    public final com.gh.gamecenter.databinding.ReuseLoadingBinding loading;
    @NonNull
    public final com.gh.gamecenter.databinding.ReuseNoConnectionBinding noConnection;
    @NonNull
    public final com.gh.gamecenter.databinding.ReuseNoneDataBinding noneData;
    @NonNull
    public final android.widget.LinearLayout searchActionbar;
    @NonNull
    public final com.gh.common.view.TabIndicatorView tabIndicator;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final com.gh.gamecenter.databinding.ReuseToolbarBinding toolbar;

    /**
     * Null until setEntity is called; getEntity returns whatever was set most recently, including
     * null.
     */
    @Nullable
    protected com.gh.gamecenter.qa.entity.AskTagGroupsEntity mEntity;

    /**
     * Arguments must follow the same order as the fields. The concrete binding passes each one
     * from its mapped view array by index, so reordering either side would swap views.
     */
    protected ActivityAskColumnDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView barBack
        , android.widget.TextView barQuestionBtn
        , android.widget.EditText barSearchEdit
        , com.google.android.material.appbar.AppBarLayout columnDetailAppbar
        , com.gh.common.view.ExpandTextView columnDetailDesc
        , com.facebook.drawee.view.SimpleDraweeView columnDetailIcon
        , android.widget.TextView columnDetailName
        , androidx.viewpager.widget.ViewPager columnDetailViewpager
        , com.gh.gamecenter.databinding.ReuseLoadingBinding loading
        , com.gh.gamecenter.databinding.ReuseNoConnectionBinding noConnection
        , com.gh.gamecenter.databinding.ReuseNoneDataBinding noneData
        , android.widget.LinearLayout searchActionbar
        , com.gh.common.view.TabIndicatorView tabIndicator
        , com.google.android.material.tabs.TabLayout tabLayout
        , com.gh.gamecenter.databinding.ReuseToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barBack = barBack;
        this.barQuestionBtn = barQuestionBtn;
        this.barSearchEdit = barSearchEdit;
        this.columnDetailAppbar = columnDetailAppbar;
        this.columnDetailDesc = columnDetailDesc;
        this.columnDetailIcon = columnDetailIcon;
        this.columnDetailName = columnDetailName;
        this.columnDetailViewpager = columnDetailViewpager;
        this.loading = loading;
        this.noConnection = noConnection;
        this.noneData = noneData;
        this.searchActionbar = searchActionbar;
        this.tabIndicator = tabIndicator;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }

    public abstract void setEntity(@Nullable com.gh.gamecenter.qa.entity.AskTagGroupsEntity entity);

    @Nullable
    public com.gh.gamecenter.qa.entity.AskTagGroupsEntity getEntity() {
        return mEntity;
    }

    /**
     * The view passed in must already carry this layout, because the result is cast to this type.
     */
    public static ActivityAskColumnDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAskColumnDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from activity_ask_column_detail.
        return (ActivityAskColumnDetailBinding) bind(component, view, R.layout.activity_ask_column_detail);
    }
}
