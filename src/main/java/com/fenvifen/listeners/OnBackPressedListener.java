package com.fenvifen.listeners;

/**
 * Implemented by fragments that want to handle the back key before their activity does.
 */
public interface OnBackPressedListener {

    /**
     * @return true when the back press was consumed
     */
    boolean onBackPressed();
}
