/*
 * Builds the tag chips from the list in tagsLiveData when its view is created, and edits the
 * activity-scoped QuestionEditViewModel's selectedTags in place; uploadQuestion later reads that
 * list. Confirming closes the host dialog and posts with the one-tag check. Closing works only
 * when the fragment sits inside a DialogFragment; elsewhere the close button does nothing.
 */
package com.gh.gamecenter.qa.questions.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.gh.base.fragment.BaseFragment
import com.gh.common.util.DisplayUtils
import com.google.android.flexbox.FlexboxLayout
import com.fenvifen.utils.Utils
import com.steam.app.R

/**
 * Tag picker of the ask/edit question screen, shown in a bottom dialog before publishing: the
 * forum's tags as chips (up to [MAX_TAGS] can be chosen) and the publish button, which posts the
 * question through the screen's QuestionEditViewModel.
 */
class TagsSelectFragment : BaseFragment<Any>() {

    private lateinit var viewModel: QuestionEditViewModel

    override fun getLayoutId(): Int = R.layout.fragment_tags_select

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so this is the same instance the question screen uses.
        viewModel = ViewModelProviders.of(requireActivity()).get(QuestionEditViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tags_select_hint).text = getString(R.string.qaA_tags_select_hint, MAX_TAGS)
        view.findViewById<View>(R.id.tags_select_close).setOnClickListener { closeDialog() }
        // This check repeats uploadQuestion's, so the toast appears while the picker is still open
        // instead of after it closes.
        view.findViewById<View>(R.id.tags_select_confirm).setOnClickListener {
            if (viewModel.selectedTags.isEmpty()) {
                Utils.toast(requireContext(), "请至少选择一个标签")
                return@setOnClickListener
            }
            closeDialog()
            viewModel.uploadQuestion(true)
        }

        // Tags chosen earlier that this forum no longer offers are dropped.
        val tags = viewModel.tagsLiveData.value ?: emptyList()
        viewModel.selectedTags.retainAll(tags)
        val container = view.findViewById<FlexboxLayout>(R.id.tags_select_container)
        container.removeAllViews()
        for (tag in tags) {
            val chip = LayoutInflater.from(requireContext()).inflate(R.layout.questionsdedit_tag_item, container, false) as TextView
            chip.text = tag
            val params = chip.layoutParams as ViewGroup.MarginLayoutParams
            // The same margin, converted from dp to px, goes on all four sides.
            val margin = DisplayUtils.dip2px(CHIP_MARGIN_DP)
            params.setMargins(margin, margin, margin, margin)
            chip.layoutParams = params
            updateChip(chip, viewModel.selectedTags.contains(tag))
            // Tapping a chosen tag always deselects it; a new tag is added only while below the
            // limit. Example: with 5 chosen, tapping a sixth shows the toast and the chip stays
            // unselected.
            chip.setOnClickListener {
                if (viewModel.selectedTags.contains(tag)) {
                    viewModel.selectedTags.remove(tag)
                } else if (viewModel.selectedTags.size >= MAX_TAGS) {
                    Utils.toast(requireContext(), "最多只能选择${MAX_TAGS}个标签")
                } else {
                    viewModel.selectedTags.add(tag)
                }
                updateChip(chip, viewModel.selectedTags.contains(tag))
            }
            container.addView(chip)
        }
    }

    private fun updateChip(chip: TextView, selected: Boolean) {
        chip.setBackgroundResource(if (selected) R.drawable.button_blue_oval else R.drawable.button_border_blue_oval)
        chip.setTextColor(ContextCompat.getColor(requireContext(), if (selected) R.color.white else R.color.theme_font))
    }

    /**
     * Dismissing with state loss allowed still works after the activity has saved its state;
     * nothing happens without a DialogFragment parent.
     */
    private fun closeDialog() {
        (parentFragment as? DialogFragment)?.dismissAllowingStateLoss()
    }

    /**
     * Implemented by screens that let a moderator change a question's tags (the question detail):
     * told the tags the question carries after the change.
     */
    interface OnModeratorPatchTagsCallback {
        /**
         * The empty default lets implementers leave the method out.
         */
        fun onModeratorPatchTags(tags: List<String>) {}
    }

    companion object {
        const val MAX_TAGS = 5
        private const val CHIP_MARGIN_DP = 6f

        fun newInstance(): TagsSelectFragment = TagsSelectFragment()
    }
}
