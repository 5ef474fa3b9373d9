// Stand-in for MPAndroidChart's Chart: the view part every chart shares here: its data, description,
// legend, marker, no-data text, extra bottom offset and the animateXY phases the drawing uses.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.LineData;

public abstract class Chart extends View {

    private LineData data;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private MarkerView marker;
    private String noDataText = "No chart data available.";
    private float extraBottomOffset;
    /** How much of the x range (0..1) and of each y value (0..1) is drawn while animating. */
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    private ValueAnimator animator;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
        invalidate();
    }

    /** In dp. */
    public float getExtraBottomOffset() {
        return extraBottomOffset;
    }

    /**
     * Keeps the value in dp, so getExtraBottomOffset gives dp back; MPAndroidChart converts it to
     * pixels when it is set, and its getter returns pixels.
     */
    public void setExtraBottomOffset(float extraBottomOffset) {
        this.extraBottomOffset = extraBottomOffset;
    }

    /** Draws the lines in from the left over durationX ms and up from the bottom over durationY ms. */
    public void animateXY(final int durationX, final int durationY) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        // One animator drives both phases over the longer of the two durations, where
        // MPAndroidChart runs a separate animator for each axis.
        animator.setDuration(Math.max(durationX, durationY));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long time = animation.getCurrentPlayTime();
                phaseX = durationX <= 0 ? 1f : Math.min(1f, time / (float) durationX);
                phaseY = durationY <= 0 ? 1f : Math.min(1f, time / (float) durationY);
                if (animation.getAnimatedFraction() >= 1f) {
                    phaseX = 1f;
                    phaseY = 1f;
                }
                invalidate();
            }
        });
        phaseX = 0f;
        phaseY = 0f;
        animator.start();
    }
}
