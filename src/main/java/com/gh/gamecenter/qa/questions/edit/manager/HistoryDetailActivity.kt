/*
 * Shows one historical version of a question and lets the user step backward and forward through
 * neighbouring versions. The view model is created with the question id, and the first version is
 * loaded from the MODERATOR_VERSION_ID extra. Each result posted to detailLiveData is rendered by
 * bindDetail. The prev and next buttons read the ids held by the version currently displayed and
 * load that version, which triggers bindDetail again. A separate LiveData shows and hides a
 * waiting dialog during loads. createIntent writes the same extra keys that onCreate reads.
 */
package com.gh.gamecenter.qa.questions.edit.manager

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.gh.base.ToolBarActivity
import com.gh.base.fragment.WaitingDialogFragment
import com.gh.common.util.DisplayUtils
import com.gh.common.util.NewsUtils
import com.gh.gamecenter.databinding.QuestionsHistoryDetailBinding
import com.gh.gamecenter.qa.entity.QuestionHistoryDetailEntity
import com.google.android.flexbox.FlexboxLayout
import com.steam.app.R

class HistoryDetailActivity : ToolBarActivity() {
    private lateinit var viewModel: HistoryDetailViewModel
    private var waitingDialog: WaitingDialogFragment? = null
    private lateinit var binding: QuestionsHistoryDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Wraps the content view that is already set from getLayoutId instead of inflating a
        // second copy.
        binding = QuestionsHistoryDetailBinding.bind(contentView)

        val questionId = intent.getStringExtra("questionsId")
        val factory = HistoryDetailViewModel.Factory(questionId)
        // The factory is used only when no view model exists yet. After recreation the retained
        // instance comes back with its earlier question id.
        viewModel = ViewModelProviders.of(this, factory).get(HistoryDetailViewModel::class.java)

        // Runs on every onCreate, so a recreated activity reloads the version named in the intent.
        viewModel.loadDetail(intent.getStringExtra("MODERATOR_VERSION_ID"))

        viewModel.detailLiveData.observe(this, Observer { detail ->
            bindDetail(detail)
        })

        viewModel.loadingDialogLiveData.observe(this, Observer {
            // Each show creates a fresh dialog and replaces the stored reference, so a dismiss
            // reaches only the most recently shown one.
            if (it?.isShow!!) {
                waitingDialog = WaitingDialogFragment.newInstance(it!!.message, false)
                waitingDialog?.show(supportFragmentManager, HistoryDetailActivity::class.java.simpleName)
            } else {
                waitingDialog?.dismiss()
            }
        })

        binding.questionHistoryPrev.setOnClickListener {
            // Reads the version currently displayed. Before the first load finishes the value is
            // null, so the tap does nothing.
            val prevVersionId = viewModel.detailLiveData.value?.prevVersionId
            if (!prevVersionId.isNullOrEmpty()) {
                viewModel.loadDetail(prevVersionId)
            }
        }

        binding.questionHistoryNext.setOnClickListener {
            val nextVersionId = viewModel.detailLiveData.value?.nextVersionId
            if (!nextVersionId.isNullOrEmpty()) {
                viewModel.loadDetail(nextVersionId)
            }
        }
    }

    private fun bindDetail(detail: QuestionHistoryDetailEntity?) {
        detail?.let {
            binding.detail = it
            // Maps the modifier's level to a role label. "primary" and "super" share one label,
            // and any unknown level leaves the text empty.
            binding.questionHistoryExecutive.text = when (detail.modifier.level) {
                "author" -> "作者"
                "admin" -> "小编"
                "primary" -> "版主"
                "super" -> "版主"
                else -> ""
            }
            binding.questionHistoryTime.text = NewsUtils.getFormattedTime(it.time)
            // Hint colour marks a direction with no neighbouring version, matching the click
            // handlers that ignore empty ids.
            if (it.nextVersionId.isNullOrEmpty()) {
                binding.questionHistoryNextTv.setTextColor(resources.getColor(R.color.hint))
            } else {
                binding.questionHistoryNextTv.setTextColor(resources.getColor(R.color.title))
            }

            if (it.prevVersionId.isNullOrEmpty()) {
                binding.questionHistoryPrevTv.setTextColor(resources.getColor(R.color.hint))
            } else {
                binding.questionHistoryPrevTv.setTextColor(resources.getColor(R.color.title))
            }

            // Cleared first because bindDetail runs for every version loaded, and otherwise tags
            // would accumulate.
            binding.questionHistoryTags.removeAllViews()
            for (i in 0 until it.tags.size) {
                // Passes true only for the final tag, so the row has no trailing gap.
                addTag(it.tags[i], i == it.tags.size - 1)
            }

            // Three cases: on the earliest version, on an earlier version while earliestVersionId
            // is empty, or on an earlier version once earliestVersionId is known.
            binding.questionHistoryPrevTv.text = if (viewModel.isEarliestVersion) "已是最早版本" else if (viewModel.earliestVersionId.isEmpty()) "更早版本→" else "最早版本→"
            if (viewModel.isEarliestVersion) setNavigationTitle("问题详情-最早版本") else setNavigationTitle("问题详情-历史版本")
        }
    }

    private fun addTag(content: String, isLastTag: Boolean) {
        // Inflated with no parent, so the layout params are created and set manually below.
        val tagItem = LayoutInflater.from(this).inflate(R.layout.questionsdedit_tag_item, null) as TextView
        tagItem.text = content
        tagItem.setBackgroundResource(R.drawable.button_normal_style)
        tagItem.setTextColor(Color.WHITE)

        val layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Each tag gets 5dp above and below and 8dp on its right, except the last tag, which gets
        // 0 on its right.
        layoutParams.setMargins(0, DisplayUtils.dip2px(this, 5f), if (isLastTag) 0 else DisplayUtils.dip2px(this, 8f), DisplayUtils.dip2px(this, 5f))
        tagItem.layoutParams = layoutParams

        binding.questionHistoryTags.addView(tagItem)
    }

    override fun getLayoutId(): Int {
        return R.layout.questions_history_detail
    }

    companion object {

        /**
         * Builds the intent with the two extra keys that onCreate reads back.
         */
        fun createIntent(context: Context, questionId: String, id: String): Intent {
            val intent = Intent(context, HistoryDetailActivity::class.java)
            intent.putExtra("questionsId", questionId)
            intent.putExtra("MODERATOR_VERSION_ID", id)

            return intent
        }
    }
}
