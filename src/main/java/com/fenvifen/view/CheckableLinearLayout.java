/*
 * Gives a LinearLayout a checked state that it pushes down to its Checkable children and into its
 * own drawable state, so a tab's background, icon and title change together. Two depth-first
 * helpers return the first image or text view inside any group.
 */
package com.fenvifen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * LinearLayout with a checked state, used for the tabs of the bottom bar. Checking the layout
 * checks every Checkable child as well, such as its icon and its CheckedTextView title.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;

    public CheckableLinearLayout(Context context) {
        super(context);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one slot for state_checked, because mergeDrawableStates needs free space at the
        // end of the array.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // An unchanged value returns early, so children are not walked again.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        // Children are updated before this layout refreshes, so both are in the new state when
        // drawing next happens.
        setCheckedRecursively(this, checked);
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * The first ImageView in the group, searched depth first, or null.
     */
    public View findIconView(ViewGroup group) {
        // Children are scanned in order and each group is searched fully before its next sibling.
        // For root(LinearLayout(ImageView a), ImageView b), a is returned.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ImageView) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findIconView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The first TextView in the group, searched depth first, or null.
     */
    public View findTextView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Subclasses count too, such as a CheckedTextView, and so do other views that extend
            // TextView.
            if (child instanceof TextView) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findTextView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void setCheckedRecursively(ViewGroup group, boolean checked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A Checkable child is not searched further. If it is a group, its own setChecked
            // decides what happens to its children.
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            } else if (child instanceof ViewGroup) {
                setCheckedRecursively((ViewGroup) child, checked);
            }
        }
    }
}
