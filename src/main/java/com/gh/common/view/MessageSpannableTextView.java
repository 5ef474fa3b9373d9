/*
 * A TextView that reports taps on its styled ranges. findSpan maps a touch point to the
 * CharacterStyle under it, a down on such a span claims the whole gesture, and an up over the same
 * span passes that span's text to the listener. The pressed span is the only state kept between
 * events, and with no listener every event goes to the normal TextView handling.
 */
package com.gh.common.view;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text of a customer service message. Parts of the message that are styled (links, highlighted
 * codes and the like) can be tapped: the listener gets the text of the tapped part, for example
 * to copy a redemption code.
 */
public class MessageSpannableTextView extends AppCompatTextView {

    public interface OnSpannableClickListener {
        void onSpannableClick(String text);
    }

    private OnSpannableClickListener mOnSpannableClickListener;
    /**
     * Span found at the last down; a non-null value means this view owns the current gesture.
     */
    private CharacterStyle mPressedSpan;

    public MessageSpannableTextView(Context context) {
        super(context);
    }

    public MessageSpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageSpannableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSpannableClickListener(OnSpannableClickListener listener) {
        mOnSpannableClickListener = listener;
    }

    private CharacterStyle findSpan(MotionEvent event) {
        CharSequence text = getText();
        Layout layout = getLayout();
        if (!(text instanceof Spanned) || layout == null) return null;
        // Touch coordinates turned into layout coordinates, with padding removed and scroll added.
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        // A touch beyond the text of its line hits nothing, where getOffsetForHorizontal would
        // otherwise snap to the nearest character at the line's end.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null;
        int offset = layout.getOffsetForHorizontal(line, x);
        // A span that starts or ends exactly at the offset is also returned; with overlapping
        // spans the first in the array wins.
        CharacterStyle[] spans = ((Spanned) text).getSpans(offset, offset, CharacterStyle.class);
        return spans.length > 0 ? spans[0] : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mOnSpannableClickListener != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mPressedSpan = findSpan(event);
                    // A down on plain text falls through, so selection and the TextView's own
                    // touch handling work as usual.
                    if (mPressedSpan != null) return true;
                    break;
                case MotionEvent.ACTION_UP:
                    if (mPressedSpan != null) {
                        CharacterStyle span = findSpan(event);
                        // Compared by identity: releasing over a different span or off the text
                        // taps nothing, though the gesture is still consumed.
                        if (span == mPressedSpan) {
                            Spanned text = (Spanned) getText();
                            String part = text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
                            mOnSpannableClickListener.onSpannableClick(part);
                        }
                        mPressedSpan = null;
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mPressedSpan = null;
                    break;
                default:
                    // Moves of a pressed gesture are swallowed, since the TextView never saw its
                    // down.
                    if (mPressedSpan != null) return true;
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
