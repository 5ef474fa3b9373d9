/*
 * Runs a community question search page by page and shows each match as a row that opens the
 * question's detail screen. The base fragment asks provideDataObservable for every page. That
 * method reads the search key, tag and column from the base fragment's getters and the community
 * from UserManager. It returns null when the key is empty, so no request is made. The adapter is
 * built once and cached, and the entrance it was given is passed on to the detail screen.
 */
package com.gh.gamecenter.qa.search

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.UrlFilterUtils
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.databinding.AskSearchQuestionItemBinding
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.qa.entity.Questions
import com.gh.gamecenter.qa.questions.detail.QuestionsDetailActivity
import com.gh.gamecenter.qa.search.base.BaseAskSearchAdapter
import com.gh.gamecenter.qa.search.base.BaseAskSearchFragment
import com.gh.gamecenter.retrofit.RetrofitManager
import com.steam.app.R
import io.reactivex.Observable

/**
 * Questions of the current community matching the search key, within one tag or one column when
 * the search was opened from there. A tap opens the question.
 */
class AskQuestionSearchFragment : BaseAskSearchFragment<Questions, NormalListViewModel<Questions>>() {

    private var mAdapter: AskQuestionSearchAdapter? = null

    override fun provideSearchAdapter(): BaseAskSearchAdapter<Questions> {
        // Created on first call and reused after that, so every caller binds rows into the same
        // adapter instance.
        return mAdapter ?: AskQuestionSearchAdapter(requireContext(), entrance).also { mAdapter = it }
    }

    /**
     * Creation starts no load by itself; rows appear only once a search key is present.
     */
    override fun shouldLoadOnCreate(): Boolean = false

    override fun provideDataObservable(page: Int): Observable<List<Questions>>? {
        val key = getSearchKey()
        // An empty key means no request at all, rather than a search for everything.
        if (key.isEmpty()) return null
        // Tag wins over column: when both are set only the tag filter is sent, e.g. tag "A" plus
        // column "7" sends just the tag query. With neither, the filter is an empty string.
        val filter = when {
            !getQuestionTag().isNullOrEmpty() -> UrlFilterUtils.getFilterQuery("tag", getQuestionTag())
            !getColumnId().isNullOrEmpty() -> UrlFilterUtils.getFilterQuery("column_id", getColumnId())
            else -> ""
        }
        // The community id is read on every page request, so each page queries whichever community
        // is current at that moment.
        return RetrofitManager.getInstance(requireContext()).api
                .searchAskQuestions(UserManager.getInstance().community.id, key, filter, page)
    }

    class AskQuestionSearchAdapter(context: Context, private val mEntrance: String) : BaseAskSearchAdapter<Questions>(context) {

        override fun onCreateItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            return QuestionViewHolder(AskSearchQuestionItemBinding.bind(
                    mLayoutInflater.inflate(R.layout.ask_search_question_item, parent, false)))
        }

        override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, item: Questions, position: Int) {
            val binding = (holder as QuestionViewHolder).binding
            binding.question = item
            binding.executePendingBindings()
            // The row keeps this adapter's entrance and adds the fixed search label, so the detail
            // screen gets both.
            holder.itemView.setOnClickListener {
                mContext.startActivity(QuestionsDetailActivity.createIntent(mContext, item.id, mEntrance, "问答-搜索"))
            }
        }
    }

    class QuestionViewHolder(val binding: AskSearchQuestionItemBinding) : BaseRecyclerViewHolder<Questions>(binding.root)

    companion object {
        /**
         * The four values go into the fragment arguments, which survive re-creation. questionTag,
         * columnId and entrance may be null.
         */
        fun newInstance(searchKey: String, questionTag: String?, columnId: String?, entrance: String?): AskQuestionSearchFragment {
            return AskQuestionSearchFragment().apply {
                arguments = android.os.Bundle().apply {
                    putString("searchKey", searchKey)
                    putString("question_tag", questionTag)
                    putString("column_id", columnId)
                    putString("entrance", entrance)
                }
            }
        }
    }
}
