// Stand-in for Android-PickerView's WheelView: a plain vertical wheel. It draws the items of its
// WheelAdapter around the current item (the one in the middle, which is the picked one) and moves
// the current item one step for each item height the user drags.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;

public class WheelView extends View {

    /** Told when the user moves the wheel to another item. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter<?> adapter;
    private int currentItem;
    private boolean cyclic;
    private String label;
    private boolean centerLabelOnly = true;
    private int textColorCenter = Color.BLACK;
    private int textColorOut = Color.GRAY;
    private OnItemSelectedListener onItemSelectedListener;
    private float dragOffset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        setCurrentItem(currentItem);
        requestLayout();
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    /** Selects the item at index, kept within the adapter's items. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        currentItem = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Whether dragging past the last item goes round to the first. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** Text drawn after the item text, e.g. a unit. */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /** Whether the label follows only the current item rather than every item. */
    public void setCenterLabelOnly(boolean centerLabelOnly) {
        this.centerLabelOnly = centerLabelOnly;
        invalidate();
    }

    /** Item text size in pixels. */
    public void setTextSize(float px) {
        // Takes pixels and accepts any value, unlike the library's WheelView, which multiplies the
        // given size by the screen density and ignores sizes of zero or less.
        paint.setTextSize(px);
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float getItemHeight() {
        return paint.getTextSize() * 2;
    }

    /** The adapter index shown at offset steps from the current item, or -1 if there is none. */
    private int indexAt(int offset) {
        int count = getItemsCount();
        int index = currentItem + offset;
        if (cyclic && count > 0) {
            return ((index % count) + count) % count;
        }
        return index >= 0 && index < count ? index : -1;
    }

    private String textOf(int index, boolean center) {
        String text = String.valueOf(adapter.getItem(index));
        if (label != null && (center || !centerLabelOnly)) {
            text = text + label;
        }
        return text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(getItemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        int width = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < getItemsCount(); i++) {
            width = Math.max(width, (int) Math.ceil(paint.measureText(textOf(i, true)))
                    + getPaddingLeft() + getPaddingRight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws only flat rows of text, with no divider lines and no curved 3D look; the library's
        // WheelView draws both.
        if (getItemsCount() == 0) {
            return;
        }
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        float baseline = -(paint.descent() + paint.ascent()) / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int offset = -half; offset <= half; offset++) {
            int index = indexAt(offset);
            if (index < 0) {
                continue;
            }
            boolean center = offset == 0;
            paint.setColor(center ? textColorCenter : textColorOut);
            canvas.drawText(textOf(index, center), x, centerY + offset * itemHeight + dragOffset + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                float itemHeight = getItemHeight();
                while (dragOffset > itemHeight / 2 && indexAt(-1) >= 0) {
                    currentItem = indexAt(-1);
                    dragOffset -= itemHeight;
                }
                while (dragOffset < -itemHeight / 2 && indexAt(1) >= 0) {
                    currentItem = indexAt(1);
                    dragOffset += itemHeight;
                }
                invalidate();
                return true;
            // Releasing snaps straight back to the current item with no fling, while the library's
            // WheelView keeps scrolling with the fling and reports the item once the wheel
            // settles.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentItem);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
