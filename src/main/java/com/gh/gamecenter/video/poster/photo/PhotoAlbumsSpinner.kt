/*
 * Wraps a ListPopupWindow so it works like a spinner. The adapter, anchor and listeners are set
 * first, and showPopup then opens the popup at a chosen height.
 */
package com.gh.gamecenter.video.poster.photo

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.CursorAdapter
import android.widget.PopupWindow
import androidx.appcompat.widget.ListPopupWindow

/**
 * Drop-down list of the albums under the toolbar; picking one closes it and reports the album
 * position to the item-selected listener.
 */
class PhotoAlbumsSpinner(context: Context) {

    private val listPopupWindow = ListPopupWindow(context)
    /**
     * Null until a listener is set; picks made before that only close the popup.
     */
    private var onItemSelectedListener: AdapterView.OnItemSelectedListener? = null

    init {
        // A modal popup keeps input focus, so a touch outside closes it instead of reaching the
        // views behind.
        listPopupWindow.isModal = true
        // The popup closes before the listener runs, and the click's parent, view, position and id
        // are passed on unchanged.
        listPopupWindow.setOnItemClickListener { parent, view, position, id ->
            listPopupWindow.dismiss()
            onItemSelectedListener?.onItemSelected(parent, view, position, id)
        }
    }

    fun setAdapter(adapter: CursorAdapter) {
        listPopupWindow.setAdapter(adapter)
    }

    fun setAnchorView(view: View?) {
        listPopupWindow.anchorView = view
    }

    fun setOnItemSelectedListener(listener: AdapterView.OnItemSelectedListener) {
        onItemSelectedListener = listener
    }

    fun setOnDismissListener(listener: PopupWindow.OnDismissListener) {
        listPopupWindow.setOnDismissListener(listener)
    }

    /**
     * Opens the list with the given height (the room below the toolbar).
     */
    fun showPopup(height: Int) {
        // The height is set on every open, so it can follow room that has changed since the last
        // open.
        listPopupWindow.height = height
        listPopupWindow.show()
    }
}
