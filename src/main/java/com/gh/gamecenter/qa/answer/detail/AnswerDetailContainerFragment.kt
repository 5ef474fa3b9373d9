/*
 * Shows answer details as pages in a vertical pager, using a list of answer ids kept in a view
 * model shared across the activity. When its view is created, the fragment adds its own answerId
 * to that shared list and builds the adapter with a factory that either reuses a page or creates a
 * new one. It then listens for a refresh event, which reloads the id list into the adapter, and a
 * scroll event, which moves the pager one page up or down. Back presses go to the first page it
 * built, and menu clicks go to the resumed pages.
 */
package com.gh.gamecenter.qa.answer.detail

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.gh.common.util.SyncDataBetweenPageHelper
import com.gh.common.util.observeNonNull
import com.gh.common.view.VerticalViewPager
import com.gh.gamecenter.R
import com.gh.gamecenter.normal.NormalFragment

class AnswerDetailContainerFragment : NormalFragment() {
    private lateinit var containerViewModel: AnswerDetailContainerViewModel
    private lateinit var fragmentAdapter: AnswerDetailFragmentStatePagerAdapter

    /**
     * Set after the first page is built; every new page after that is created with the comment and
     * recommendation flags turned off.
     */
    private var firstPageCreated = false

    /**
     * Holds only pages this instance created itself, in creation order; pages found in the
     * fragment manager by tag are not added.
     */
    private val fragments = arrayListOf<AnswerDetailFragment>()

    override fun getLayoutId(): Int = com.steam.app.R.layout.fragment_answer_detail_container

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so the id list and both events are shared with anything else in
        // the activity that gets this view model.
        containerViewModel = ViewModelProviders.of(requireActivity()).get(AnswerDetailContainerViewModel::class.java)

        val answerId = arguments?.getString("answerId", "") ?: ""

        // Skipping duplicates keeps each id at one pager position; recreating the view with the
        // same answerId leaves the list size unchanged.
        if (!containerViewModel.answerIdList.contains(answerId)) {
            containerViewModel.answerIdList.add(answerId)
        }

        val viewPagerId = view.findViewById<VerticalViewPager>(R.id.viewpager).id
        // The factory appends the position to this prefix, so position 2 looks up tag + "2" and
        // reuses any page already registered under that tag.
        val tag = "android:switcher:" + viewPagerId + ":"

        fragmentAdapter = AnswerDetailFragmentStatePagerAdapter(childFragmentManager) { id, position ->
            val fragment = childFragmentManager.findFragmentByTag(tag + position) as? AnswerDetailFragment
                ?: AnswerDetailFragment().apply {
                    // Pages created after the first one hide the comment and recommended content
                    if (this@AnswerDetailContainerFragment.firstPageCreated) {
                        // These write into the container's own Bundle, so the flags stay false in
                        // every copy made after this.
                        this@AnswerDetailContainerFragment.arguments?.putBoolean("showAnswerComment", false)
                        this@AnswerDetailContainerFragment.arguments?.putBoolean("isRecommendsContents", false)
                    }

                    // The page gets its own copy of the container's Bundle, so the next line sets
                    // only this page's answerId.
                    this.arguments = this@AnswerDetailContainerFragment.arguments?.let { Bundle(it) }
                    this.arguments?.putString("answerId", id)
                    this@AnswerDetailContainerFragment.firstPageCreated = true

                    fragments.add(this)
                }

            fragment
        }

        // The adapter receives a copy, so later changes to the shared list reach the pager only
        // when setIds runs on refresh.
        fragmentAdapter.setIds(ArrayList(containerViewModel.answerIdList))
        requireView().findViewById<VerticalViewPager>(R.id.viewpager).adapter = fragmentAdapter

        containerViewModel.refreshEvent.observeNonNull(this) {
            fragmentAdapter.setIds(ArrayList(containerViewModel.answerIdList))
            // Any exception from notifyDataSetChanged is printed and not rethrown.
            try {
                fragmentAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        containerViewModel.scrollEvent.observeNonNull(this) {
            val currentItem = requireView().findViewById<VerticalViewPager>(R.id.viewpager).currentItem

            if (it == AnswerDetailContainerViewModel.SCROLL_PREVIOUS) {
                // The current index is compared with the list size; when they match, a toast is
                // shown and the pager stays where it is.
                if (currentItem == containerViewModel.answerIdList.size) {
                    showToastMessage("到顶了")
                    return@observeNonNull
                }

                requireView().findViewById<VerticalViewPager>(R.id.viewpager).setCurrentItem(currentItem - 1)
            } else if (it == AnswerDetailContainerViewModel.SCROLL_NEXT) {
                if (currentItem == containerViewModel.answerIdList.size) {
                    showToastMessage("到底了")
                    return@observeNonNull
                }

                requireView().findViewById<VerticalViewPager>(R.id.viewpager).setCurrentItem(currentItem + 1)
            }
        }
    }

    override fun handleBackPressed(): Boolean {
        // Uses the answer detail of the first page this instance created; if the helper returns
        // true, the press is consumed, otherwise the default handling runs.
        val entity = fragments[0].viewModel.answerDetail

        if (SyncDataBetweenPageHelper.setResultAndFinish(requireActivity(), entity)) {
            return true
        }

        return super.handleBackPressed()
    }

    override fun onMenuItemSelected(item: MenuItem?) {
        childFragmentManager.let { fm ->
            fm.fragments.forEach {
                if (it is AnswerDetailFragment) {
                    // Pages that are not resumed never receive the menu item.
                    if (it.isResumed) {
                        it.onMenuItemSelected(item!!)
                    }
                }
            }
        }
    }
}
