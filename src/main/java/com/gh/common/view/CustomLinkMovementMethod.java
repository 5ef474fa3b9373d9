/*
 * Replaces LinkMovementMethod's touch handling. On DOWN it highlights the span under the finger;
 * on UP it runs that span's onClick. findSpan finds the span in both cases. getInstance hands out
 * one shared instance, created on the first call.
 */
package com.gh.common.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * LinkMovementMethod that only takes the touches that land on a link: a tap on a ClickableSpan
 * runs it, while any other touch is left unhandled so the TextView's parent (a clickable row, a
 * dialog) still gets its click and the text view does not scroll.
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {

    private static CustomLinkMovementMethod sInstance;

    public static CustomLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new CustomLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // MOVE and CANCEL are never consumed here.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        ClickableSpan span = findSpan(widget, buffer, event);
        if (span == null) {
            // A touch off any link also clears a highlight left by an earlier DOWN.
            Selection.removeSelection(buffer);
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            span.onClick(widget);
        } else {
            Selection.setSelection(buffer, buffer.getSpanStart(span), buffer.getSpanEnd(span));
        }
        return true;
    }

    /** The clickable span under the touch, or null when the touch is beside the text. */
    static ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) return null;
        // The touch is moved into layout coordinates by removing the padding and adding the scroll
        // offset.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        // getOffsetForHorizontal snaps to the nearest character. Without this check, a tap in the
        // blank space after a short line would hit a link ending that line.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null;
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        // Where spans overlap, the first one returned wins.
        return spans.length > 0 ? spans[0] : null;
    }
}
