/*
 * A filter bar with three tappable headers: sort type, sub-catalog and download size. Tapping a
 * header opens a drop-down popup under the whole bar, built fresh each time from the matching
 * option list. Its options are laid out in a flexbox at one third of the screen width each. The
 * option whose label equals the header's current text starts highlighted. Picking an option writes
 * its label into the header, closes the popup and reports the choice to the registered listener.
 * setTypeList and setCatalogList must fill their lists before the user taps, or those popups open
 * empty; the size list fills itself with defaults on first open.
 */
package com.gh.common.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.gh.common.util.toColor
import com.gh.common.util.visibleIf
import com.gh.gamecenter.entity.CatalogEntity
import com.gh.gamecenter.entity.SubjectSettingEntity
import com.google.android.flexbox.FlexboxLayout
import com.steam.app.R

class CatalogFilterView : LinearLayout {

    private lateinit var mTypeTv: TextView
    private lateinit var mCatalogTv: TextView
    private lateinit var mSizeTv: TextView
    private lateinit var mTypeContainer: View
    private lateinit var mCatalogContainer: View
    private lateinit var mSizeContainer: View
    private var mOnCatalogFilterSetupListener: OnCatalogFilterSetupListener? = null
    /**
     * Private and assigned only when the size popup opens, so it is null until then and afterwards
     * holds the list that popup built.
     */
    private var sizeFilterArray: ArrayList<SubjectSettingEntity.Size>? = null
    /**
     * setTypeList appends without clearing, so a second call with all three switches on leaves six
     * entries and the popup shows each twice.
     */
    private var mTypeFilterArray = ArrayList<SortType>()
    private var mCatalogFilterArray = ArrayList<CatalogEntity.SubCatalogEntity>()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    /**
     * The layout is inflated with this view as its root. Each header passes the whole bar as the
     * popup anchor and its own current text as the label used to pick the highlighted option.
     */
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {
        View.inflate(context, R.layout.layout_catalog_filter, this)
        mTypeTv = findViewById(R.id.type_tv)
        mCatalogTv = findViewById(R.id.catalog_tv)
        mSizeTv = findViewById(R.id.size_tv)

        mTypeContainer = findViewById(R.id.container_type)
        mCatalogContainer = findViewById(R.id.container_catalog)
        mSizeContainer = findViewById(R.id.container_size)

        mTypeContainer.setOnClickListener {
            showSelectTypePopupWindow(this, mTypeTv, mTypeTv.text.toString())
        }

        mCatalogContainer.setOnClickListener {
            showSelectCatalogPopupWindow(this, mCatalogTv, mCatalogTv.text.toString())
        }

        mSizeContainer.setOnClickListener {
            showSelectSizePopupWindow(this, mSizeTv, mSizeTv.text.toString())
        }
    }

    /**
     * Only the exact string "on" enables an entry, and the order is fixed. For example, hotSort
     * off with newSort and starSort on gives [NEWEST, RATING], and the header shows NEWEST's text.
     * If none are on, the header keeps whatever text the layout gave it.
     */
    fun setTypeList(cs: CatalogEntity.CatalogSwitch) {
        if ("on" == cs.hotSort) {
            mTypeFilterArray.add(SortType.RECOMMENDED)
        }
        if ("on" == cs.newSort) {
            mTypeFilterArray.add(SortType.NEWEST)
        }
        if ("on" == cs.starSort) {
            mTypeFilterArray.add(SortType.RATING)
        }
        if (mTypeFilterArray.isNotEmpty()) {
            mTypeTv.text = mTypeFilterArray[0].value
        }
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the popup. Options
     * are matched to initCatalogName by name for highlighting.
     */
    fun setCatalogList(subCatalogList: List<CatalogEntity.SubCatalogEntity>, initCatalogName: String) {
        mCatalogFilterArray = ArrayList(subCatalogList)
        mCatalogTv.text = initCatalogName
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    fun setOnConfigSetupListener(onCatalogFilterSetupListener: OnCatalogFilterSetupListener) {
        mOnCatalogFilterSetupListener = onCatalogFilterSetupListener
    }

    /**
     * Highlighted options get the tag background with white text; the others lose any background
     * and use the grey text colour.
     */
    private fun toggleHighlightedTextView(view: TextView, isHighlighted: Boolean) {
        if (isHighlighted) {
            view.background = ContextCompat.getDrawable(view.context, R.drawable.bg_tag_text)
            view.setTextColor(Color.WHITE)
        } else {
            view.background = null
            view.setTextColor(ContextCompat.getColor(view.context, R.color.text_757575))
        }
    }

    /**
     * While the popup is open, the header uses the theme colour and an up arrow; the dismiss
     * listener below puts back the grey colour and down arrow.
     */
    private fun showSelectTypePopupWindow(mAnchor: View, textView: TextView, label: String) {
        val arrowUp = ContextCompat.getDrawable(textView.context, R.drawable.ic_filter_arrow_up)
        val arrowDown = ContextCompat.getDrawable(textView.context, R.drawable.ic_filter_arrow_down)
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here from the
        // minimum size, or the arrows would not appear.
        arrowUp?.setBounds(0, 0, arrowUp.minimumWidth, arrowUp.minimumHeight)
        arrowDown?.setBounds(0, 0, arrowDown.minimumWidth, arrowDown.minimumHeight)

        textView.setTextColor(R.color.theme_font.toColor())
        textView.setCompoundDrawables(null, null, arrowUp, null)

        val layoutInflater = LayoutInflater.from(textView.context)
        val popupWindowContent = layoutInflater.inflate(R.layout.layout_filter_size, null)
        val popupWindow = PopupWindow(popupWindowContent, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val flexbox: FlexboxLayout = popupWindowContent.findViewById(R.id.flexbox)
        val contentBackground: View = popupWindowContent.findViewById(R.id.background)

        // A tap on the content's background view closes the popup without choosing anything.
        contentBackground.setOnClickListener { popupWindow.dismiss() }

        for (type in mTypeFilterArray) {
            val itemView = layoutInflater.inflate(R.layout.item_filter_size, flexbox, false)
            // Each option is one third of the screen width, e.g. 1080 px wide gives 360 px, so a
            // row holds three. The height is kept from the params produced by inflating against
            // the flexbox.
            itemView.layoutParams = ViewGroup.LayoutParams(
                textView.context.resources.displayMetrics.widthPixels / 3,
                itemView.layoutParams.height
            )
            flexbox.addView(itemView)
            val tv = itemView.findViewById<TextView>(R.id.size_tv)
            tv.text = type.value

            // Matching is by display text, so the header text must equal an option's value exactly
            // for that option to start highlighted.
            toggleHighlightedTextView(tv, label == type.value)
            tv.tag = type.value
            // Only the tapped option is highlighted and the others are not cleared. The popup is
            // dismissed at once and rebuilt on the next open, so this does not carry over.
            itemView.setOnClickListener {
                toggleHighlightedTextView(tv, true)
                popupWindow.dismiss()
                textView.text = type.value
                mOnCatalogFilterSetupListener?.onSetupSortType(type)
            }
        }

        // Runs on every dismissal, whether from an option, the background or the system, so the
        // header always returns to its idle look.
        popupWindow.setOnDismissListener {
            textView.setTextColor(R.color.text_757575.toColor())
            textView.setCompoundDrawables(null, null, arrowDown, null)
        }

        popupWindow.isTouchable = true
        // A focusable popup receives key events such as back, which closes it. An animation style
        // of 0 shows it without animation.
        popupWindow.isFocusable = true
        popupWindow.animationStyle = 0
        popupWindow.showAsDropDown(mAnchor, 0, 0)
    }

    /**
     * Follows the same steps as the type popup, but draws options from mCatalogFilterArray,
     * matches them by name and reports the SubCatalogEntity.
     */
    private fun showSelectCatalogPopupWindow(mAnchor: View, textView: TextView, label: String) {
        val arrowUp = ContextCompat.getDrawable(textView.context, R.drawable.ic_filter_arrow_up)
        val arrowDown = ContextCompat.getDrawable(textView.context, R.drawable.ic_filter_arrow_down)
        arrowUp?.setBounds(0, 0, arrowUp.minimumWidth, arrowUp.minimumHeight)
        arrowDown?.setBounds(0, 0, arrowDown.minimumWidth, arrowDown.minimumHeight)

        textView.setTextColor(R.color.theme_font.toColor())
        textView.setCompoundDrawables(null, null, arrowUp, null)

        val layoutInflater = LayoutInflater.from(textView.context)
        val popupWindowContent = layoutInflater.inflate(R.layout.layout_filter_size, null)
        val popupWindow = PopupWindow(popupWindowContent, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val flexbox: FlexboxLayout = popupWindowContent.findViewById(R.id.flexbox)
        val contentBackground: View = popupWindowContent.findViewById(R.id.background)

        contentBackground.setOnClickListener { popupWindow.dismiss() }

        for (item in mCatalogFilterArray) {
            val itemView = layoutInflater.inflate(R.layout.item_filter_size, flexbox, false)
            itemView.layoutParams = ViewGroup.LayoutParams(
                textView.context.resources.displayMetrics.widthPixels / 3,
                itemView.layoutParams.height
            )
            flexbox.addView(itemView)
            val tv = itemView.findViewById<TextView>(R.id.size_tv)
            val iv = itemView.findViewById<ImageView>(R.id.recommend_iv)
            tv.text = item.name
            // The recommend icon is shown or hidden according to each item's recommended flag.
            iv.visibleIf(item.recommended)

            toggleHighlightedTextView(tv, label == item.name)
            tv.tag = item.name
            itemView.setOnClickListener {
                toggleHighlightedTextView(tv, true)
                popupWindow.dismiss()
                textView.text = item.name
                mOnCatalogFilterSetupListener?.onSetupSortCatalog(item)
            }
        }

        popupWindow.setOnDismissListener {
            textView.setTextColor(R.color.text_757575.toColor())
            textView.setCompoundDrawables(null, null, arrowDown, null)
        }

        popupWindow.isTouchable = true
        popupWindow.isFocusable = true
        popupWindow.animationStyle = 0
        popupWindow.showAsDropDown(mAnchor, 0, 0)
    }
    
    /**
     * Follows the same steps as the type popup, using size entries matched and labelled by their
     * text.
     */
    private fun showSelectSizePopupWindow(mAnchor: View, textView: TextView, label: String) {
        val arrowUp = ContextCompat.getDrawable(textView.context, R.drawable.ic_filter_arrow_up)
        val arrowDown = ContextCompat.getDrawable(textView.context, R.drawable.ic_filter_arrow_down)
        arrowUp?.setBounds(0, 0, arrowUp.minimumWidth, arrowUp.minimumHeight)
        arrowDown?.setBounds(0, 0, arrowDown.minimumWidth, arrowDown.minimumHeight)

        textView.setTextColor(R.color.theme_font.toColor())
        textView.setCompoundDrawables(null, null, arrowUp, null)

        val layoutInflater = LayoutInflater.from(textView.context)
        val popupWindowContent = layoutInflater.inflate(R.layout.layout_filter_size, null)
        val popupWindow = PopupWindow(popupWindowContent, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val flexbox: FlexboxLayout = popupWindowContent.findViewById(R.id.flexbox)
        val contentBackground: View = popupWindowContent.findViewById(R.id.background)

        // Use the default sizes, or make sure a given list starts with the "all sizes" entry
        sizeFilterArray = sizeFilterArray.let {
            // When nothing was stored yet, the defaults are used; they already begin with the "all
            // sizes" entry.
            if (it == null) {
                getDefaultSizeFilterArray()
            } else {
                // getOrNull gives null for an empty list, so an empty list also gets the entry.
                // Because the check looks only at the first item, reopening the popup never
                // inserts it twice.
                val firstItem = it.getOrNull(0)
                if (firstItem?.text != "全部大小") {
                    it.add(0, SubjectSettingEntity.Size(-1, -1, "全部大小"))
                }
                it
            }
        }

        contentBackground.setOnClickListener { popupWindow.dismiss() }

        // The assignment just above always leaves a non-null list, so the !! cannot fail here.
        sizeFilterArray!!.forEach { size ->
            val itemView = layoutInflater.inflate(R.layout.item_filter_size, flexbox, false)
            itemView.layoutParams = ViewGroup.LayoutParams(
                    textView.context.resources.displayMetrics.widthPixels / 3,
                    itemView.layoutParams.height
            )
            flexbox.addView(itemView)
            val tv = itemView.findViewById<TextView>(R.id.size_tv)
            tv.text = size.text

            toggleHighlightedTextView(tv, label == size.text)
            tv.tag = size.text
            itemView.setOnClickListener {
                toggleHighlightedTextView(tv, true)
                popupWindow.dismiss()
                textView.text = size.text
                mOnCatalogFilterSetupListener?.onSetupSortSize(size)
            }
        }

        popupWindow.setOnDismissListener {
            textView.setTextColor(R.color.text_757575.toColor())
            textView.setCompoundDrawables(null, null, arrowDown, null)
        }

        popupWindow.isTouchable = true
        popupWindow.isFocusable = true
        popupWindow.animationStyle = 0
        popupWindow.showAsDropDown(mAnchor, 0, 0)
    }

    /**
     * The bounds chain through 100, 300, 500 and 1000, each range starting where the previous one
     * ends. A -1 fills the side a range leaves open, and the leading entry has -1 on both sides.
     */
    private fun getDefaultSizeFilterArray(): ArrayList<SubjectSettingEntity.Size> {
        val filterArray = ArrayList<SubjectSettingEntity.Size>()
        filterArray.add(SubjectSettingEntity.Size(-1, -1, "全部大小"))
        filterArray.add(SubjectSettingEntity.Size(-1, 100, "100M以下"))
        filterArray.add(SubjectSettingEntity.Size(100, 300, "100-300M"))
        filterArray.add(SubjectSettingEntity.Size(300, 500, "300-500M"))
        filterArray.add(SubjectSettingEntity.Size(500, 1000, "500M-1G"))
        filterArray.add(SubjectSettingEntity.Size(1000, -1, "1G以上"))
        return filterArray
    }

    /**
     * There is one callback per popup. Each is called after the popup closes and the header text
     * has been updated.
     */
    interface OnCatalogFilterSetupListener {

        fun onSetupSortType(sortType: SortType)
        fun onSetupSortCatalog(catalog: CatalogEntity.SubCatalogEntity)
        fun onSetupSortSize(size: SubjectSettingEntity.Size)
    }

    /**
     * value is the text shown both in the header and on the option, and it is the string compared
     * against the header text when choosing which option starts highlighted.
     */
    enum class SortType(val value: String) {

        RECOMMENDED("热门推荐"), NEWEST("最新上线"), RATING("最高评分")
    }
}
