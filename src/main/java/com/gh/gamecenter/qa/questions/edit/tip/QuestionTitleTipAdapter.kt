/*
 * Backs the drop-down of an AutoCompleteTextView. The view's filter calls performFiltering on a
 * worker thread, which searches the community's questions with the trimmed title and keeps at most
 * MAX_TIPS of them; publishResults then swaps them into questions on the UI thread. getView draws
 * rows from that list, and the item click listener set in init reads the same list to open the
 * picked question. No search is made without a community id.
 */
package com.gh.gamecenter.qa.questions.edit.tip

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import androidx.databinding.DataBindingUtil
import com.gh.common.util.HtmlUtils
import com.gh.gamecenter.databinding.QuestionEditTitleSearchItemBinding
import com.gh.gamecenter.qa.entity.Questions
import com.gh.gamecenter.qa.questions.detail.QuestionsDetailActivity
import com.gh.gamecenter.retrofit.RetrofitManager
import com.steam.app.R

/**
 * Title suggestions of the "ask a question" screen: while a title is typed, questions of the
 * community with a similar title are listed under the field (title and answer count). Picking one
 * opens that question instead of asking it again; the typed title is kept.
 */
class QuestionTitleTipAdapter(private val context: Context,
                              private val titleView: AutoCompleteTextView,
                              private val communityId: String?) : BaseAdapter(), Filterable {

    private var questions: List<Questions> = emptyList()

    init {
        titleView.setOnItemClickListener { _, _, position, _ ->
            val question = questions.getOrNull(position) ?: return@setOnItemClickListener
            context.startActivity(QuestionsDetailActivity.createIntent(context, question.id, "提问", "标题联想"))
        }
    }

    override fun getCount(): Int = questions.size

    override fun getItem(position: Int): Questions = questions[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row keeps the binding made when it was inflated.
        val binding = convertView?.let { DataBindingUtil.getBinding<QuestionEditTitleSearchItemBinding>(it) }
                ?: QuestionEditTitleSearchItemBinding.bind(LayoutInflater.from(context).inflate(R.layout.question_edit_title_search_item, parent, false))
        val question = questions[position]
        binding.titleTv.text = HtmlUtils.decodeHtml(question.title)
        // For example, an answerCount of 12 shows as "12个回答".
        binding.answerCountTv.text = "${question.answerCount}个回答"
        return binding.root
    }

    override fun getFilter(): Filter = object : Filter() {

        // Runs on the filter's worker thread, so the search may block.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            // Whitespace is trimmed, so a title made only of spaces counts as empty and sends no
            // request.
            val keyword = constraint?.toString()?.trim()
            if (keyword.isNullOrEmpty() || communityId.isNullOrEmpty()) {
                results.values = emptyList<Questions>()
                results.count = 0
                return results
            }
            val found = try {
                RetrofitManager.getInstance(context).api
                        .searchAskQuestions(communityId, keyword, null, 1)
                        .blockingFirst()
                        .take(MAX_TIPS)
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList<Questions>()
            }
            results.values = found
            results.count = found.size
            return results
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // questions is replaced only here, on the UI thread, so getView and the click listener
            // read a list that does not change during a layout pass.
            questions = (results?.values as? List<Questions>) ?: emptyList()
            if (questions.isNotEmpty()) notifyDataSetChanged() else notifyDataSetInvalidated()
        }

        // Picking a suggestion must not overwrite the title being typed.
        override fun convertResultToString(resultValue: Any?): CharSequence = titleView.text.toString()
    }

    companion object {
        /**
         * Caps the rows shown: the search result is cut to this many.
         */
        private const val MAX_TIPS = 5
    }
}
