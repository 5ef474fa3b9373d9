/*
 * Limits the text to maxLines by rewriting it after layout to the first maxLines lines plus "...".
 * Characters are removed from the end of the last kept line until that line fits the layout width.
 */
package com.gh.common.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class EllipsizeTextView : AppCompatTextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, i: Int) : super(context, attrs, i)

    override fun onLayout(changed: Boolean, i: Int, i1: Int, i2: Int, i3: Int) {
        super.onLayout(changed, i, i1, i2, i3)
        // Setting text here triggers another layout pass, which runs this check again on the
        // shortened text.
        if (lineCount > maxLines) {
            val lineEnd = layout.getLineEnd(maxLines - 1)

            // The end of the line before the last kept one is where the last kept line starts.
            val startLine = layout.getLineEnd(maxLines - 2)
            val lastLineWidth = paint.measureText(text.subSequence(startLine, lineEnd).toString() + "...")

            if (lastLineWidth > layout.width) {
                val removeCount = text.subSequence(startLine, lineEnd).length
                // i = 0 retries the whole line, and each later step drops one more character. If
                // no length fits, the text is left as it was.
                for (i in 0 until removeCount) {
                    val shortLineEnd = lineEnd - i
                    if (paint.measureText(text.subSequence(startLine, shortLineEnd).toString() + "...") <= layout.width) {
                        text = SpannableStringBuilder()
                                .append(text.subSequence(0, shortLineEnd))
                                .append("...")
                        return
                    }
                }
            } else {
                text = SpannableStringBuilder()
                        .append(text.subSequence(0, lineEnd))
                        .append("...")
            }
        }
    }

    /**
     * The empty override keeps the content from scrolling, so the first line stays in view.
     */
    override fun scrollTo(x: Int, y: Int) {}
}
