/*
 * Drives the last step of writing a post. It reads the forum's tags and the selected-tag set from
 * the activity-scoped ArticleEditViewModel, lets the user toggle chips, and calls postArticle on
 * confirm. The outcome comes back through postResultLiveData, which is observed from onCreate. A
 * success ends the whole flow: it dismisses the parent dialog and finishes the activity with
 * RESULT_OK. The selection lives in the view model, not in the chips, and each chip's look is
 * recomputed from that set after every tap.
 */
package com.gh.gamecenter.qa.article.edit

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.gh.base.fragment.BaseFragment
import com.gh.common.util.DisplayUtils
import com.gh.gamecenter.eventbus.EBReuse
import com.gh.gamecenter.mvvm.Status
import com.gh.gamecenter.qa.article.detail.ArticleDetailActivity
import com.google.android.flexbox.FlexboxLayout
import com.fenvifen.utils.Utils
import com.steam.app.R
import org.greenrobot.eventbus.EventBus

/**
 * Tag picker of the write/edit post screen, shown in a bottom dialog before publishing: the
 * forum's tags as chips (up to [MAX_TAGS]) and the publish button. Once the post is published it
 * closes the editor, opening the post when it is new (or when the editor was asked to).
 */
class ArticleTagsSelectFragment : BaseFragment<Any>() {

    private lateinit var viewModel: ArticleEditViewModel

    override fun getLayoutId(): Int = R.layout.fragment_tags_select

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so this fragment shares the draft, the tags, the selection and
        // the publish state with the editor screen that hosts the dialog.
        viewModel = ViewModelProviders.of(requireActivity()).get(ArticleEditViewModel::class.java)
        // The result of an earlier publish is skipped; only this picker's publish counts.
        viewModel.postResultLiveData.value = null
        // Only a SUCCESS result acts; null values and any other status are ignored here.
        viewModel.postResultLiveData.observe(this, Observer { result ->
            if (result == null) return@Observer
            if (result.status == Status.SUCCESS) {
                // A missing id becomes an empty string, which onPublished takes as a reason not to
                // open the post.
                onPublished(result.data ?: "")
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once, when the view is built; later changes to communityTagsData do not redraw the
        // chips or the hint.
        val tags = viewModel.communityTagsData.value ?: emptyList()
        view.findViewById<TextView>(R.id.tags_select_hint).text = if (tags.isEmpty()) {
            "该论坛暂无可选标签，可直接发布"
        } else {
            getString(R.string.qaA_tags_select_hint, MAX_TAGS)
        }
        view.findViewById<View>(R.id.tags_select_close).setOnClickListener { closeDialog() }
        view.findViewById<View>(R.id.tags_select_confirm).setOnClickListener {
            // A tag is required only when the forum offers tags; with none, publishing goes ahead
            // with an empty selection.
            if (tags.isNotEmpty() && viewModel.selectedTags.isEmpty()) {
                Utils.toast(requireContext(), "请至少选择一个标签")
                return@setOnClickListener
            }
            // Only starts the publish; the result arrives through the observer set up in onCreate.
            viewModel.postArticle()
        }

        // Drops selected tags this forum does not offer, so both the MAX_TAGS count and the
        // publish only see tags shown here. For example, a selection of {a, x} with tags [a, b]
        // leaves {a}.
        viewModel.selectedTags.retainAll(tags)
        val container = view.findViewById<FlexboxLayout>(R.id.tags_select_container)
        container.removeAllViews()
        for (tag in tags) {
            val chip = LayoutInflater.from(requireContext()).inflate(R.layout.questionsdedit_tag_item, container, false) as TextView
            chip.text = tag
            val params = chip.layoutParams as ViewGroup.MarginLayoutParams
            // CHIP_MARGIN_DP (6dp) is converted to pixels and applied to all four sides. Inflating
            // with the container as root, without attaching, gives the chip the container's layout
            // params, which the MarginLayoutParams cast relies on.
            val margin = DisplayUtils.dip2px(CHIP_MARGIN_DP)
            params.setMargins(margin, margin, margin, margin)
            chip.layoutParams = params
            updateChip(chip, viewModel.selectedTags.contains(tag))
            // Toggles the tag. A selected tag is removed. An unselected one is added only while
            // fewer than MAX_TAGS are chosen, so with 5 selected a sixth tap only shows a toast
            // and the chip stays unselected.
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

    private fun onPublished(articleId: String) {
        val activity = requireActivity()
        Utils.toast(activity, "发布成功")
        // Only a post that started from a draft sends the draft-change event.
        if (viewModel.draftArticle != null) {
            EventBus.getDefault().post(EBReuse("ANSWER_DRAFT_CHANGE_TAG"))
        }
        val community = viewModel.selectedCommunity
        // Opens the published post only when there is a forum and a non-empty id, and only for a
        // new post or when openArticleInNewPage is set. Otherwise an edit just closes.
        if (community != null && articleId.isNotEmpty() && (viewModel.editArticle == null || viewModel.openArticleInNewPage)) {
            activity.startActivity(ArticleDetailActivity.getArticleIntent(activity, community, articleId, entrance, "发帖"))
        }
        // The dialog is dismissed first; then the activity finishes with RESULT_OK so its caller
        // learns the publish succeeded.
        closeDialog()
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    private fun updateChip(chip: TextView, selected: Boolean) {
        chip.setBackgroundResource(if (selected) R.drawable.button_blue_oval else R.drawable.button_border_blue_oval)
        chip.setTextColor(ContextCompat.getColor(requireContext(), if (selected) R.color.white else R.color.theme_font))
    }

    /**
     * Does nothing when the parent is not a DialogFragment. dismissAllowingStateLoss also works
     * after the state has been saved.
     */
    private fun closeDialog() {
        (parentFragment as? DialogFragment)?.dismissAllowingStateLoss()
    }

    companion object {
        /**
         * Used both as the selection limit and as the number shown in the hint text.
         */
        const val MAX_TAGS = 5
        private const val CHIP_MARGIN_DP = 6f

        fun newInstance(): ArticleTagsSelectFragment = ArticleTagsSelectFragment()
    }
}
