/*
 * Single callback with no arguments or result; callers decide when it fires.
 */
package com.fenvifen;

/**
 * Implemented by fragments that react to a tap on the toolbar title, for example by scrolling
 * their list back to the top.
 */
public interface OnTitleClickListener {
    void onTitleClick();
}
