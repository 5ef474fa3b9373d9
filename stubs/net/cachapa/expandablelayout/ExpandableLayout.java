// Stand-in for ExpandableLayout (net.cachapa.expandablelayout): written from this app's calls; a
// FrameLayout whose height is its children's height times an expansion fraction (0 = collapsed
// and GONE, 1 = expanded). setExpanded/toggle move the fraction, animated over 300 ms or at once,
// and every change is reported to the OnExpansionUpdateListener with the State it is in.
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    /** The states reported to the listener. */
    public static final class State {
        public static final int COLLAPSED = 0;
        public static final int COLLAPSING = 1;
        public static final int EXPANDING = 2;
        public static final int EXPANDED = 3;

        private State() {
        }
    }

    /** A SAM interface, so Kotlin lambdas can be passed. */
    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction, int state);
    }

    private static final int DURATION = 300;

    private float expansion;
    private int state = State.COLLAPSED;
    private ValueAnimator animator;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute set is ignored, so it always starts collapsed; the library reads
        // el_expanded, el_duration and orientation from it.
        setVisibility(GONE);
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    public void toggle() {
        setExpanded(!(state == State.EXPANDED || state == State.EXPANDING), true);
    }

    public void setExpanded(boolean expand, boolean animate) {
        final float target = expand ? 1f : 0f;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animate) {
            setExpansion(target);
            return;
        }
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The last frame lands exactly on the target, so the final state is reported.
                setExpansion(animation.getAnimatedFraction() >= 1f ? target : (Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setExpansion(float fraction) {
        if (fraction == expansion) {
            return;
        }
        if (fraction == 0f) {
            state = State.COLLAPSED;
        } else if (fraction == 1f) {
            state = State.EXPANDED;
        } else {
            state = fraction > expansion ? State.EXPANDING : State.COLLAPSING;
        }
        expansion = fraction;
        setVisibility(state == State.COLLAPSED ? GONE : VISIBLE);
        requestLayout();
        if (listener != null) {
            listener.onExpansionUpdate(fraction, state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the height is scaled; the library can also expand horizontally, scaling the width.
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }
}
