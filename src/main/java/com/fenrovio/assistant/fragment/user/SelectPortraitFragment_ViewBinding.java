/*
 * Wires the nine clickable views of the portrait screen to SelectPortraitFragment.onClick, and
 * undoes that wiring. The constructor looks up each required view by id in the given root, stores
 * it in its own field, and sets a debouncing listener that forwards the clicked view to the
 * target. unbind clears the target, removes every listener and drops the view references. The
 * binding supports one bind and one unbind; a second unbind throws IllegalStateException.
 */
package com.fenrovio.assistant.fragment.user;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.steam.app.R;

public class SelectPortraitFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the binding as released.
     */
    private SelectPortraitFragment target;

    /**
     * Each bound view is kept so unbind can remove its listener: icons 1 to 8 in order, then the
     * gallery button.
     */
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;
    private View view7;
    private View view8;
    private View view9;

    /**
     * findRequiredView fails when an id is absent from source, and names the onClick method in
     * that error.
     */
    public SelectPortraitFragment_ViewBinding(SelectPortraitFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.user_default_icon_1, "method 'onClick'");
        view1 = view;
        // The view itself is forwarded so onClick can tell the nine sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_default_icon_2, "method 'onClick'");
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_default_icon_3, "method 'onClick'");
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_default_icon_4, "method 'onClick'");
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_default_icon_5, "method 'onClick'");
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_default_icon_6, "method 'onClick'");
        view6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_default_icon_7, "method 'onClick'");
        view7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_default_icon_8, "method 'onClick'");
        view8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The gallery button shares the handler; onClick routes it by id to the permission
        // request.
        view = Utils.findRequiredView(source, R.id.skip_media_store, "method 'onClick'");
        view9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectPortraitFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("");
        this.target = null;


        // The listeners capture the fragment, so removing them stops the views from calling into
        // it after unbind.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
        view7.setOnClickListener(null);
        view7 = null;
        view8.setOnClickListener(null);
        view8 = null;
        view9.setOnClickListener(null);
        view9 = null;
    }
}
