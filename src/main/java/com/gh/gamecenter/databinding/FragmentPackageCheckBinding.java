/*
 * Declares the abstract binding for the package-check fragment layout. It exposes ten views as
 * public final fields and offers static inflate factories; a subclass passes the views in through
 * the protected constructor.
 */
package com.gh.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.steam.app.R;

public abstract class FragmentPackageCheckBinding extends ViewDataBinding {

	public final TextView titleView;
	public final LinearLayout containerLayout;
	public final TextView subtitleView;
	public final TextView actionView;
	public final TextView hintView;
	public final CheckBox selectAllCheckBox;
	public final RecyclerView packageRecyclerView;
	public final TextView footerView;
	public final View dividerView;
	public final TextView countView;

	/**
	 * Delegates to the four-argument overload, using the default binding component from
	 * DataBindingUtil.
	 */
	public static FragmentPackageCheckBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root,
			boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static FragmentPackageCheckBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root,
			boolean attachToRoot,
			@Nullable Object bindingComponent) {
		// inflateInternal inflates fragment_package_check into root, attaching it when
		// attachToRoot is true, and returns the binding created for that layout.
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_package_check, root, attachToRoot, bindingComponent);
	}
	protected FragmentPackageCheckBinding(Object bindingComponent, View root, int localFieldCount
		, TextView titleView
		, LinearLayout containerLayout
		, TextView subtitleView
		, TextView actionView
		, TextView hintView
		, CheckBox selectAllCheckBox
		, RecyclerView packageRecyclerView
		, TextView footerView
		, View dividerView
		, TextView countView
	) {
		// localFieldCount tells ViewDataBinding how many observable fields the subclass tracks;
		// the views are then stored once and never reassigned.
		super(bindingComponent, root, localFieldCount);
		this.titleView = titleView;
		this.containerLayout = containerLayout;
		this.subtitleView = subtitleView;
		this.actionView = actionView;
		this.hintView = hintView;
		this.selectAllCheckBox = selectAllCheckBox;
		this.packageRecyclerView = packageRecyclerView;
		this.footerView = footerView;
		this.dividerView = dividerView;
		this.countView = countView;
	}
}
