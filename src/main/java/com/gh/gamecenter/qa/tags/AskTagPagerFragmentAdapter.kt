/*
 * One page fragment per group, built from the group name alone; the page title repeats the name,
 * and the page count is the list size.
 */
package com.gh.gamecenter.qa.tags

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.gh.gamecenter.qa.entity.AskTagGroupsEntity
import com.gh.gamecenter.qa.newest.AskQuestionsNewBodyFragment

/**
 * One page of questions per question group, titled with the group's name.
 */
class AskTagPagerFragmentAdapter(fm: FragmentManager, private val tagGroups: List<AskTagGroupsEntity>) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = AskQuestionsNewBodyFragment.newInstance(tagGroups[position].name)

    override fun getCount(): Int = tagGroups.size

    override fun getPageTitle(position: Int): CharSequence? = tagGroups[position].name
}
