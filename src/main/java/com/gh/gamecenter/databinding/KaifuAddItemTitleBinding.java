/*
 * Wraps a layout whose root is a TableRow. bind throws NullPointerException for a null root and
 * otherwise casts it, looking up no child views.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.TableRow;

public final class KaifuAddItemTitleBinding {
    private final TableRow rootView;

    private KaifuAddItemTitleBinding(TableRow rootView) {
        this.rootView = rootView;
    }

    public static KaifuAddItemTitleBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new KaifuAddItemTitleBinding((TableRow) rootView);
    }
}
