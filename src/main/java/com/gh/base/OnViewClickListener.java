/*
 * Gives data-binding layouts a click callback that also carries the bound item.
 */
package com.gh.base;

import android.view.View;

/**
 * Click on a view together with the data bound to it, used from data-binding layouts.
 */
public interface OnViewClickListener<T> {
    void onClick(View view, T data);
}
