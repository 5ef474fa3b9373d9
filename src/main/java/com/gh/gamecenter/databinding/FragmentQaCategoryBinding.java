/*
 * Declares the abstract binding for a list layout holding three included state bindings (loading,
 * no connection, no data) and the list RecyclerView, all assigned once in the protected
 * constructor.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentQaCategoryBinding extends ViewDataBinding {

	public final ReuseLoadingBinding loadingBinding;
	public final ReuseNoConnectionBinding noConnectionBinding;
	public final ReuseNoneDataBinding noDataBinding;
	public final RecyclerView listRecyclerView;
	protected FragmentQaCategoryBinding(Object bindingComponent, View root, int localFieldCount
		, ReuseLoadingBinding loadingBinding
		, ReuseNoConnectionBinding noConnectionBinding
		, ReuseNoneDataBinding noDataBinding
		, RecyclerView listRecyclerView
	) {
		super(bindingComponent, root, localFieldCount);
		this.loadingBinding = loadingBinding;
		this.noConnectionBinding = noConnectionBinding;
		this.noDataBinding = noDataBinding;
		this.listRecyclerView = listRecyclerView;
	}
}
