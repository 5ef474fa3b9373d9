/*
 * Trims a name of two or more lines so that a tag as wide as the text 当前选择 fits after it, and
 * tells a callback the x offset where the tag can go. setText marks the text as changed, and the
 * next onLayout runs updateEllipsis once if the feature is on. updateEllipsis uses the finished
 * layout: it keeps the text when the tag fits after the last line, or else shortens the last line
 * one character at a time and adds "...".
 */
package com.gh.gamecenter.qa.select

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.gh.common.util.dip2px

class OpenedNameTextView : AppCompatTextView {

    private var ellipsisEnabled = false // 控制是否启用省略号处理
    private var ellipsisCallback: ((Float) -> Unit)? = null // 用于回调参数
    private var textChanged: Boolean = false // 文字是否改变

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Line counts and widths exist only after layout. Clearing the flag first stops later
        // layouts from trimming again.
        if (textChanged && ellipsisEnabled) {
            textChanged = false
            updateEllipsis()
        }
    }

    /**
     * The one-argument setText also comes through here, so every new text marks that the next
     * layout must recompute.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        textChanged = true
        super.setText(text, type)
    }

    private fun updateEllipsis() {
        val text = super.getText()
        // The callback gets -1 when the text has fewer than two lines or when no shorter last line
        // leaves room for the tag. Empty text returns early with no callback.
        var offset = -1f
            if (lineCount >= 2) {
            if(TextUtils.isEmpty(text)) {
                return
            }

            val layout = layout
            val firstLineStart = layout.getLineStart(0)//第一行的起始位置
            val lastLineEnd = layout.getLineEnd(lineCount - 1)//最后一行的结束位置
            val lastLineStart = layout.getLineStart(lineCount - 1)//最后一行的起始位置
            val lastLineWidth = layout.getLineRight(lineCount - 1)//最后一行的宽度

            // Example: with w = 300, a last-line right edge of 200 and 8dp = 16 px, 300 - 200 - 16
            // = 84. A tag 60 wide fits, so offset becomes 216.
            val w = width - paddingRight - paddingLeft
            val paint = paint
            val tailWidth = paint.measureText("当前选择")
            var content: CharSequence = text.subSequence(firstLineStart, lastLineEnd)

            if ((w - lastLineWidth - 8f.dip2px()) > tailWidth) {
                //如果第二行末尾可以放得下【当前选择】那么就不用换行了
                content = content.toString().trim { it <= ' ' }//去掉首尾的空串
                offset = lastLineWidth + 8f.dip2px()
            } else {
                //否则换行
                val lastLineText = text.subSequence(lastLineStart, lastLineEnd)
                //在后面加上一个汉字的宽度，然后不断地尝试上一行里面放下几个字的时候，会被【当前选择】覆盖
                var i = lastLineText.length - 1
                // Stops at i = 1, so at least one character of the last line is kept. If no length
                // fits, content stays the full text and offset stays -1.
                while (i >= 1) {
                    //一个字一个字地减
                    val endStr = lastLineText.subSequence(0, i).toString()
                    val endWidth = paint.measureText(endStr)
                    if ((w - endWidth - 16f.dip2px()) > tailWidth) {
                        //刚好放下
                        //那么第一行就是要展示的全部文本了
                        content = text.subSequence(firstLineStart, lastLineStart + i).toString() + "..."
                        offset = endWidth + 16f.dip2px()
                        break
                    }
                    i--
                }
            }

            // Calling the superclass version bypasses this class's override, so textChanged stays
            // false and the trimmed text does not start another pass.
            super.setText(content, null)
        }

        ellipsisCallback?.invoke(offset)
    }

    fun setEllipsisOptions(enabled: Boolean, callback: (Float) -> Unit) {
        this.ellipsisEnabled = enabled
        this.ellipsisCallback = callback
    }
}
