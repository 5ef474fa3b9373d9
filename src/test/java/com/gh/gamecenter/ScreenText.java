package com.gh.gamecenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds what a screen shows: the first shown TextView whose text contains the given words. */
public final class ScreenText {

    private ScreenText() {
    }

    public static TextView find(View root, String words) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(words)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
