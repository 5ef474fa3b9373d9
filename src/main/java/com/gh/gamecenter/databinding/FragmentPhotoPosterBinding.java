/*
 * Declares the abstract binding for the photo poster layout, which exposes a single RecyclerView.
 * bind attaches a binding to a root view that has already been inflated, and a subclass supplies
 * the RecyclerView through the constructor.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.steam.app.R;

public abstract class FragmentPhotoPosterBinding extends ViewDataBinding {

	public final RecyclerView recyclerView;
	@NonNull
	public static FragmentPhotoPosterBinding bind(@NonNull View root) {
		return bind(root, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static FragmentPhotoPosterBinding bind(@NonNull View root,
			@Nullable Object bindingComponent) {
		// Binds using the fragment_photo_poster layout id and casts the result to this type.
		return (FragmentPhotoPosterBinding)bind(bindingComponent, root, R.layout.fragment_photo_poster);
	}
	protected FragmentPhotoPosterBinding(Object bindingComponent, View root, int localFieldCount
		, RecyclerView recyclerView
	) {
		super(bindingComponent, root, localFieldCount);
		this.recyclerView = recyclerView;
	}
}
