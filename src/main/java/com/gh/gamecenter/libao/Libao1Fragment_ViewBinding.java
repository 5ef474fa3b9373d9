/*
 * ButterKnife-style binder for Libao1Fragment. The constructor looks up the required views in the
 * inflated layout, assigns them to the fragment's fields, and wires the back and search views to
 * onViewClicked through debouncing click listeners, keeping its own references to those two views.
 * unbind reverses this by nulling the fragment's fields and detaching both listeners, and it can
 * succeed once.
 */
package com.gh.gamecenter.libao;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.steam.app.R;

public class Libao1Fragment_ViewBinding implements Unbinder {
    private Libao1Fragment target;

    private View backView;
    private View searchView;

    public Libao1Fragment_ViewBinding(final Libao1Fragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the quoted field in its message, when the id is
        // missing or the view has another type.
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.libao_appbar, "field 'mAppBar'", AppBarLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.libao_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mLibaoEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mLibaoEtSearch'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'mLibaoTvBack' and method 'onViewClicked'");
        target.mLibaoTvBack = view;
        backView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // first, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'mLibaoTvSearch' and method 'onViewClicked'");
        // The search view is fetched untyped for the listener and cast separately to TextView for
        // the field.
        target.mLibaoTvSearch = Utils.castView(view, R.id.tv_search, "field 'mLibaoTvSearch'", TextView.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        Libao1Fragment target = this.target;
        // Clearing target first makes a second unbind fail fast with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAppBar = null;
        target.mRefreshLayout = null;
        target.mLibaoEtSearch = null;
        target.mLibaoTvBack = null;
        target.mLibaoTvSearch = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // hold the fragment.
        backView.setOnClickListener(null);
        backView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
