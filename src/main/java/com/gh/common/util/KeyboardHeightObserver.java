package com.gh.common.util;

/**
 * Receives soft keyboard height changes from {@link KeyboardHeightProvider}.
 */
public interface KeyboardHeightObserver {

    /**
     * @param height      the keyboard height in px, 0 when the keyboard is hidden. It can be
     *                    negative when the visible area is taller than the last measured screen
     *                    (for example when a navigation bar is hidden).
     * @param orientation the current {@link android.content.res.Configuration} orientation
     */
    void onKeyboardHeightChanged(int height, int orientation);
}
