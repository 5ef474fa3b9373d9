/*
 * Searches a view tree for visible text and clicks it as a tap would, so tests can work from what
 * the screen shows rather than from view ids. find and exact share one depth-first walk and differ
 * only in the match rule.
 */
package com.gh.gamecenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Predicate;

/** Finds what a screen shows: the first shown TextView whose text contains, or is, the given words; and clicks it as a user would. */
public final class ScreenText {

    private ScreenText() {
    }

    public static TextView find(View root, String words) {
        // Substring match on the text as a string: "Map" matches "Map helper".
        return first(root, text -> text.toString().contains(words));
    }

    public static TextView exact(View root, String words) {
        // Whole-text match; contentEquals compares characters, so styled text with the same
        // letters matches too.
        return first(root, words::contentEquals);
    }

    /** Clicks what a user taps to reach this view: the view itself, or the nearest one around it that takes clicks (a list row, a tab). */
    public static void click(View view) {
        // The view or one of its ancestors must be clickable; otherwise the walk climbs past the
        // view tree and the cast or the next call fails.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static TextView first(View root, Predicate<CharSequence> matches) {
        // Pre-order: a view is tested before its children. A view that is not shown, or that has a
        // hidden ancestor, never matches.
        if (root instanceof TextView && root.isShown() && matches.test(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = first(((ViewGroup) root).getChildAt(i), matches);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when nothing in the tree matches, and callers test for that.
        return null;
    }
}
