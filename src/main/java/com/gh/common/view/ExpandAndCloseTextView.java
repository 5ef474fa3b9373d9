/*
 * Builds the shown text itself from mOriginalText. render measures the text with a StaticLayout at
 * the wrap width and then sets one of three things: the plain text, the full text with a collapse
 * link, or a cut text with an ellipsis and an expand link. The links are ClickableSpans that flip
 * mExpanded and call render again, which is why init installs a link movement method.
 * setOriginalText, setMaxLines, the links and a change of width all lead back to render.
 */
package com.gh.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.steam.app.R;

/**
 * Text that is cut to maxLines with a "展开" (expand) link at the end, and shown in full with a
 * "收起" (collapse) link after expanding. The width the text wraps in must be given through
 * initWidth before setOriginalText, because the cut is computed before layout.
 */
public class ExpandAndCloseTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "…";
    private static final String EXPAND_TEXT = " 展开";
    private static final String CLOSE_TEXT = " 收起";

    private CharSequence mOriginalText = "";
    private int mWrapWidth;
    private int mCollapsedMaxLines;
    private boolean mExpanded;

    public ExpandAndCloseTextView(Context context) {
        super(context);
        init();
    }

    public ExpandAndCloseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandAndCloseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // This field has no initializer, so a value stored by setMaxLines while the superclass
        // constructor ran is kept. It is still 0 only when no such call happened, and then no line
        // limit applies.
        if (mCollapsedMaxLines == 0) mCollapsedMaxLines = Integer.MAX_VALUE;
        setMovementMethod(CustomLinkMovementMethod.getInstance());
        // Keeps a tapped link from getting a coloured highlight behind it.
        setHighlightColor(Color.TRANSPARENT);
    }

    /** Width in px available to the text, padding included. */
    public void initWidth(int width) {
        // Example: initWidth(1080) with 32 px of padding on each side wraps the text at 1016 px.
        mWrapWidth = width;
    }

    /**
     * Lines shown while collapsed. The view itself never cuts lines, so the expanded text is never
     * clipped.
     */
    @Override
    public void setMaxLines(int maxLines) {
        mCollapsedMaxLines = maxLines;
        super.setMaxLines(Integer.MAX_VALUE);
        // setMaxLines can run from the TextView constructor, when a maxLines attribute is set,
        // before this class's field initializers run; mOriginalText is still null then, hence the
        // null check.
        if (mOriginalText != null && mOriginalText.length() > 0) {
            render();
        }
    }

    public void setOriginalText(CharSequence text) {
        mOriginalText = text == null ? "" : text;
        // New text always starts collapsed.
        mExpanded = false;
        render();
    }

    private int textWidth() {
        // Falls back to the laid-out width when initWidth was not called; that width is 0 before
        // the first layout.
        int width = mWrapWidth > 0 ? mWrapWidth : getWidth();
        return Math.max(0, width - getPaddingLeft() - getPaddingRight());
    }

    private Layout buildLayout(CharSequence text, int width) {
        // Uses the view's own paint, line spacing and font padding, so the line breaks match what
        // the TextView itself will lay out.
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    private void render() {
        int width = textWidth();
        // Without a width or a line limit nothing can be cut, so the text is shown as it is.
        if (width == 0 || mCollapsedMaxLines == Integer.MAX_VALUE) {
            setText(mOriginalText);
            return;
        }
        Layout layout = buildLayout(mOriginalText, width);
        // Text that fits gets no link at all, neither expand nor collapse.
        if (layout.getLineCount() <= mCollapsedMaxLines) {
            setText(mOriginalText);
            return;
        }
        if (mExpanded) {
            SpannableStringBuilder builder = new SpannableStringBuilder(mOriginalText);
            appendAction(builder, CLOSE_TEXT, false);
            setText(builder);
            return;
        }

        // Cut the last visible line until the ellipsis and the expand link fit on it.
        int lastLine = mCollapsedMaxLines - 1;
        // Example: maxLines 3 gives lastLine 2, and end starts at the end of that third line.
        int end = layout.getLineEnd(lastLine);
        TextPaint paint = getPaint();
        float suffixWidth = paint.measureText(ELLIPSIS + EXPAND_TEXT);
        int lineStart = layout.getLineStart(lastLine);
        while (end > lineStart) {
            CharSequence line = mOriginalText.subSequence(lineStart, end);
            // Characters are removed one at a time from the end of the line until the line plus
            // "…" and " 展开" fit in the width. If nothing fits, end reaches lineStart and only the
            // suffix is left on that line.
            if (paint.measureText(line, 0, line.length()) + suffixWidth <= width) break;
            end--;
        }
        // A line break at the cut would push the link onto a new line.
        while (end > lineStart && (mOriginalText.charAt(end - 1) == '\n' || mOriginalText.charAt(end - 1) == '\r')) {
            end--;
        }
        // Everything before the last visible line is kept unchanged, so the result breaks into the
        // same first lines as the full text.
        SpannableStringBuilder builder = new SpannableStringBuilder(mOriginalText.subSequence(0, end));
        builder.append(ELLIPSIS);
        appendAction(builder, EXPAND_TEXT, true);
        setText(builder);
    }

    private void appendAction(SpannableStringBuilder builder, String action, final boolean expand) {
        int start = builder.length();
        builder.append(action);
        // SPAN_EXCLUSIVE_EXCLUSIVE limits the span to the link text alone.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // render reads mExpanded, so one span class serves both links: expand is true for
                // " 展开" and false for " 收起".
                mExpanded = expand;
                render();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Colours the link in the theme colour without an underline, in place of the
                // default link look.
                ds.setColor(ContextCompat.getColor(getContext(), R.color.theme));
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Without initWidth the cut can only be made once the view knows its width.
        if (mWrapWidth == 0 && w != oldw && !TextUtils.isEmpty(mOriginalText)) {
            // Posted so that the setText inside render, which asks for a new layout, runs after
            // the current layout pass.
            post(this::render);
        }
    }
}
