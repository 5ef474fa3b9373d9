/*
 * Builds a horizontal filter bar in code: one label per SortType, a weighted spacer, then a size
 * label at the right edge. Tapping a sort label recolours the labels and reports the type. Tapping
 * the size label builds a PopupWindow below the bar with a fixed list of size ranges; picking one
 * updates the label and reports the range. The current sort type and size are kept in the view and
 * decide which label and which range are highlighted.
 */
package com.gh.common.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gh.common.util.DisplayUtils
import com.gh.common.util.toColor
import com.gh.gamecenter.entity.SubjectSettingEntity
import com.google.android.flexbox.FlexboxLayout
import com.steam.app.R

/**
 * Filter bar of the tag and category game lists: a sort order to the left (recommended or
 * newest) and a size range to the right. The size range opens a drop-down of ranges below the
 * bar; each choice is reported through the OnConfigFilterSetupListener.
 */
class ConfigFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    /**
     * value is the label text shown for each sort type.
     */
    enum class SortType(val value: String) {
        RECOMMENDED("推荐"), NEWEST("最新")
    }

    /** Each callback runs after the bar shows the new choice. */
    interface OnConfigFilterSetupListener {
        fun onShowSortSize()
        fun onSetupSortSize(sortSize: SubjectSettingEntity.Size)
        fun onSetupSortType(sortType: SortType)
    }

    /**
     * LinkedHashMap keeps the labels in enum order when they are recoloured.
     */
    private val sortTypeViews = LinkedHashMap<SortType, TextView>()
    private val sizeTv: TextView
    private var listener: OnConfigFilterSetupListener? = null
    private var currentSortType = SortType.RECOMMENDED
    /**
     * Its text matches the first popup entry, which is how that entry shows as selected before any
     * choice.
     */
    private var currentSize = SubjectSettingEntity.Size(-1, -1, "全部大小")

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = DisplayUtils.dip2px(16f)
        setPadding(padding, 0, padding, 0)
        minimumHeight = DisplayUtils.dip2px(40f)

        SortType.values().forEach { type ->
            val tv = createLabel(type.value)
            tv.setOnClickListener { selectSortType(type) }
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            params.rightMargin = DisplayUtils.dip2px(20f)
            addView(tv, params)
            sortTypeViews[type] = tv
        }
        // The zero-width spacer with weight 1 takes all spare width, pushing the size label to the
        // right edge.
        addView(View(context), LayoutParams(0, 1, 1f))

        sizeTv = createLabel(currentSize.text ?: "")
        sizeTv.setOnClickListener { showSizePopupWindow() }
        addView(sizeTv)
        updateSortTypeViews()
    }

    fun setOnConfigSetupListener(listener: OnConfigFilterSetupListener) {
        this.listener = listener
    }

    private fun createLabel(text: String): TextView {
        return TextView(context).apply {
            this.text = text
            textSize = 13f
            setTextColor(R.color.text_757575.toColor())
        }
    }

    /**
     * Tapping the type already chosen returns early, so the listener only hears real changes.
     */
    private fun selectSortType(type: SortType) {
        if (type == currentSortType) return
        currentSortType = type
        updateSortTypeViews()
        listener?.onSetupSortType(type)
    }

    private fun updateSortTypeViews() {
        sortTypeViews.forEach { (type, tv) ->
            tv.setTextColor((if (type == currentSortType) R.color.theme_font else R.color.text_757575).toColor())
        }
    }

    private fun getSizeFilterArray(): List<SubjectSettingEntity.Size> {
        // The -1 bounds leave that side of the range open.
        return listOf(
                SubjectSettingEntity.Size(-1, -1, "全部大小"),
                SubjectSettingEntity.Size(-1, 100, "100M以下"),
                SubjectSettingEntity.Size(100, 300, "100-300M"),
                SubjectSettingEntity.Size(300, 500, "300-500M"),
                SubjectSettingEntity.Size(500, 1000, "500M-1G"),
                SubjectSettingEntity.Size(1000, -1, "1G以上"))
    }

    private fun showSizePopupWindow() {
        listener?.onShowSortSize()
        // The size label stays highlighted while the popup is open; the dismiss listener below
        // turns it back.
        sizeTv.setTextColor(R.color.theme_font.toColor())

        val inflater = LayoutInflater.from(context)
        val content = inflater.inflate(R.layout.layout_filter_size, null)
        val popupWindow = PopupWindow(content, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val flexbox: FlexboxLayout = content.findViewById(R.id.flexbox)
        // Tapping the popup's background area outside the items closes it without a choice.
        content.findViewById<View>(R.id.background).setOnClickListener { popupWindow.dismiss() }

        getSizeFilterArray().forEach { size ->
            val itemView = inflater.inflate(R.layout.item_filter_size, flexbox, false)
            // Each item is a third of the screen width whatever width its layout declares, e.g.
            // 360 px on a 1080 px screen; its height is kept.
            itemView.layoutParams = ViewGroup.LayoutParams(
                    context.resources.displayMetrics.widthPixels / 3, itemView.layoutParams.height)
            flexbox.addView(itemView)
            val tv = itemView.findViewById<TextView>(R.id.size_tv)
            tv.text = size.text
            // The comparison is by text rather than by instance, because the list of ranges is
            // built fresh every time the popup opens.
            val selected = size.text == currentSize.text
            tv.background = if (selected) ContextCompat.getDrawable(context, R.drawable.bg_tag_text) else null
            tv.setTextColor(if (selected) Color.WHITE else R.color.text_757575.toColor())
            // Unlike the sort type, picking the range already selected still calls
            // onSetupSortSize.
            itemView.setOnClickListener {
                popupWindow.dismiss()
                currentSize = size
                sizeTv.text = size.text
                listener?.onSetupSortSize(size)
            }
        }

        popupWindow.setOnDismissListener { sizeTv.setTextColor(R.color.text_757575.toColor()) }
        popupWindow.isTouchable = true
        // A focusable popup takes the back key and closes on touches outside it.
        popupWindow.isFocusable = true
        // Style 0 shows and hides the popup without animation.
        popupWindow.animationStyle = 0
        popupWindow.showAsDropDown(this, 0, 0)
    }
}
