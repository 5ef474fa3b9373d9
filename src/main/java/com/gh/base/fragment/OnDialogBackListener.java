/*
 * Lets the owner of a WaitingDialogFragment handle back-key presses.
 */
package com.gh.base.fragment;

/**
 * Called when the back key is pressed while a WaitingDialogFragment is shown.
 */
public interface OnDialogBackListener {
    void onBack();
}
