/*
 * Supplies one fragment per answer id to a FragmentStatePagerAdapter, which keeps only the state
 * of pages out of view. The pages themselves come from the createFragment callback, keyed by id
 * and position.
 */
package com.gh.gamecenter.qa.answer.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pages of the vertical answer pager, one per answer id; [createFragment] builds (or finds) the
 * page for an id and its position.
 */
class AnswerDetailFragmentStatePagerAdapter(
        fm: FragmentManager,
        private val createFragment: (id: String, position: Int) -> Fragment
) : FragmentStatePagerAdapter(fm) {

    private var ids: List<String> = arrayListOf()

    /**
     * Keeps the given list itself, not a copy, so ids added to that list later become pages once
     * the pager is told its data changed.
     */
    fun setIds(ids: ArrayList<String>) {
        this.ids = ids
    }

    override fun getItem(position: Int): Fragment = createFragment(ids[position], position)

    override fun getCount(): Int = ids.size
}
