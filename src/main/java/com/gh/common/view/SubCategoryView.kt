/*
 * Builds one horizontal row of three equal-width slots, each an icon above a name, in code rather
 * than from a layout file. The set*Category calls fill and show a slot, and the slots left
 * unfilled stay invisible. A tap reads the title and the prime category at that moment, tracks the
 * event and opens the category list on the tapped sub category. So setCategoryTitle and
 * setPrimeCategory may be called before or after the slots are bound, as long as it happens before
 * a tap.
 */
package com.gh.common.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.gh.common.util.DisplayUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.MtaHelper
import com.gh.gamecenter.category.CategoryListActivity
import com.gh.gamecenter.entity.CategoryEntity
import com.steam.app.R

/**
 * One row of up to three sub categories (icon above name) under a category of the category
 * directory. Tapping a sub category opens the category's game list on that sub category.
 */
class SubCategoryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    private var categoryTitle: String = ""
    private var primeCategory: CategoryEntity? = null

    /**
     * Created in declaration order and added left to right in init.
     */
    private val leftSlot = createSlot()
    private val centerSlot = createSlot()
    private val rightSlot = createSlot()

    init {
        orientation = HORIZONTAL
        addView(leftSlot.root)
        addView(centerSlot.root)
        addView(rightSlot.root)
    }

    /** Name of the directory page, passed on to the list and to tracking. */
    fun setCategoryTitle(title: String) {
        categoryTitle = title
    }

    /** The category the sub categories of this row belong to. */
    fun setPrimeCategory(category: CategoryEntity) {
        primeCategory = category
    }

    fun setLeftCategory(subCategory: CategoryEntity) = bindSlot(leftSlot, subCategory)

    fun setCenterCategory(subCategory: CategoryEntity) = bindSlot(centerSlot, subCategory)

    fun setRightCategory(subCategory: CategoryEntity) = bindSlot(rightSlot, subCategory)

    private class Slot(val root: LinearLayout, val icon: SimpleDraweeView, val name: TextView)

    private fun createSlot(): Slot {
        val root = LinearLayout(context).apply {
            orientation = VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // Empty slots keep their third of the row so the filled ones stay in their column.
            visibility = View.INVISIBLE
            // Zero width with weight 1 gives each slot a third of the row.
            layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        }
        // 40 dp square icon.
        val iconSize = DisplayUtils.dip2px(40f)
        val icon = SimpleDraweeView(context)
        root.addView(icon, LayoutParams(iconSize, iconSize))
        val name = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(ContextCompat.getColor(context, R.color.text_333333))
            gravity = Gravity.CENTER
            // Long names are kept to a single line.
            maxLines = 1
        }
        val nameParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        nameParams.topMargin = DisplayUtils.dip2px(6f)
        root.addView(name, nameParams)
        return Slot(root, icon, name)
    }

    private fun bindSlot(slot: Slot, subCategory: CategoryEntity) {
        // Once shown, a slot stays visible; binding it again replaces its name, icon and click
        // handler.
        slot.root.visibility = View.VISIBLE
        slot.name.text = subCategory.name
        ImageUtils.loadImage(slot.icon, subCategory.icon)
        slot.root.setOnClickListener {
            // Without a prime category the tap does nothing.
            val category = primeCategory ?: return@setOnClickListener
            // A null name is passed on as the empty string, both to tracking and to the list.
            val subName = subCategory.name ?: ""
            MtaHelper.trackEvent(categoryTitle, category.name ?: "", subName)
            // newIntent puts an "all" entry in front of the list it is given, so it gets a copy
            // and the directory's own data stays as it is.
            val copy = category.copy(data = ArrayList(category.data ?: emptyList()))
            context.startActivity(CategoryListActivity.newIntent(context, categoryTitle, copy, subName))
        }
    }
}
