package com.gh.base;

import android.view.View;

/**
 * Click on a list row or on a view inside it.
 */
public interface OnListClickListener {

    /**
     * @param position adapter position of the row, or -1 for views outside the rows
     * @param data     the data bound to the row, may be null
     */
    <T> void onListClick(View view, int position, T data);
}
