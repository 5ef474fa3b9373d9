/*
 * Serves a wheel picker from a fixed int array. An index outside the array gives an empty label
 * rather than an exception, and a value such as 123 keeps all three digits.
 */
package com.gh.common.util

import com.contrarywind.adapter.WheelAdapter

/**
 * Wheel items taken from a fixed array of numbers, shown two digits wide (0 becomes "00").
 */
class HaloWheelViewAdapter(private val items: IntArray) : WheelAdapter<String> {

    override fun getItemsCount(): Int = items.size

    override fun getItem(index: Int): String {
        if (index < 0 || index >= items.size) return ""
        return String.format("%02d", items[index])
    }
}
