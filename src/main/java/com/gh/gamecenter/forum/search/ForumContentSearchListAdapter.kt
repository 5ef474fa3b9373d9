/*
 * Shows forum search results as a RecyclerView list of `AnswerEntity` items followed by one footer
 * row that reports the loading state. `setData` replaces the list and picks either a full refresh
 * or a range insert. Positions are split by `getItemCount` and `getItemViewType`, so the footer is
 * always the last row and exists only when there is data. Item rows use one of two layouts, chosen
 * by `mEntrance`. Binding fills `item.questions` from the result's own fields before drawing the
 * title, and a click opens the article or question detail screen. `getSyncData` hands `(id, item)`
 * pairs to the sync handler.
 */
package com.gh.gamecenter.forum.search

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.gh.base.BaseActivity
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.syncpage.ISyncAdapterHandler
import com.gh.common.util.ImageUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.dip2px
import com.gh.common.util.fromHtml
import com.gh.common.view.CenterImageSpan
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.databinding.CommunityAnswerItemBinding
import com.gh.gamecenter.databinding.ForumSearchContentListBinding
import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.forum.home.ForumArticleAskItemViewHolder
import com.gh.gamecenter.qa.article.detail.ArticleDetailActivity
import com.gh.gamecenter.qa.entity.AnswerEntity
import com.gh.gamecenter.qa.entity.Questions
import com.gh.gamecenter.qa.questions.detail.QuestionsDetailActivity
import com.steam.app.R

/**
 * `mEntrance` both picks the item layout and is passed on as the entrance to the detail screens,
 * so it must not change after view holders exist.
 */
class ForumContentSearchListAdapter(context: Context, private val mListViewModel: ForumContentSearchListViewModel, val mEntrance: String) :
        ListAdapter<AnswerEntity>(context), ISyncAdapterHandler {
    /**
     * `oldSize` is the item count before the replacement, or 0 if there was no list.
     */
    override fun setData(updateData: MutableList<AnswerEntity>) {
        var oldSize = 0
        if(dataList != null && dataList.size > 0) {
            oldSize += dataList.size
        }
        // Copying means later changes to the caller's list do not change the adapter's rows
        // without a notify call.
        dataList = ArrayList(updateData)
        // A full refresh happens when the list was empty, when it shrank, or when the view model
        // reports page 2. Otherwise only the new tail is inserted. For example, 20 old rows and 40
        // new rows on page 3 give `notifyItemRangeInserted(20, 20)`, while 40 old rows and 10 new
        // rows give `notifyDataSetChanged()`.
        if(oldSize == 0 || oldSize > updateData.size || mListViewModel.getCurrentLoadPage() == 2) {
            notifyDataSetChanged()
        }else {
            notifyItemRangeInserted(oldSize, updateData.size - oldSize)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With 5 items, `itemCount` is 6, so position 5 is the footer (101) and positions 0 to 4
        // are items (100).
        return if(position == itemCount - 1) 101 else 100
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            101 -> {
                val view = mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false)
                FooterViewHolder(view)
            }
            else -> {
                // The fragment builds the entrance as "<entrance>+(搜索)". This test must match the
                // one in `onBindViewHolder`, because the holder is cast there based on the same
                // string.
                if(mEntrance == "论坛首页+(搜索)") {
                    val binding = CommunityAnswerItemBinding.bind(mLayoutInflater.inflate(R.layout.community_answer_item, parent, false))
                    ForumArticleAskItemViewHolder(binding)
                } else {
                    val binding = ForumSearchContentListBinding.bind(mLayoutInflater.inflate(R.layout.forum_search_content_list, parent, false))
                    ForumSearchContentListViewHolder(binding)
                }

            }
        }

    }

    override fun getItemCount(): Int {
        // An empty list gives 0 rows, so no footer is shown either.
        return if(dataList.isNotEmpty()) {
            dataList.size + 1
        }else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            101 -> {
                (holder as FooterViewHolder).apply {
                    // The footer is restyled on every bind, after the padding is reset, so that a
                    // recycled footer always gets these settings.
                    resetPadding()
                    updateFooterWithHint(isLoading, isFailed, isOver, R.string.ask_loadover_content_hint)
                    itemView.setPadding(0, 18F.dip2px(), 0, 18F.dip2px())
                    hint.textSize = 12f
                    hint.setTextColor(ContextCompat.getColor(mContext, R.color.text_b3b3b3))
                    lineLeft.visibility = View.GONE
                    lineRight.visibility = View.GONE
                }
            }
            100 -> {
                // The position is always below dataList.size, because the last position belongs
                // to the footer.
                val item = dataList[position]
                // 用搜索结果的标题和回答数构造问题信息
                item.questions = Questions().also {
                    // A null id becomes an empty string.
                    it.id = item.id ?: ""
                    it.title = item.articleTitle
                    it.answerCount = item.answerCount
                }
                if(mEntrance == "论坛首页+(搜索)") {
                    (holder  as ForumArticleAskItemViewHolder).apply {
                        // The title, brief and counts are written after this call, so they are the
                        // final values shown.
                        setAnswerEntity(item, mEntrance, "")
                        if (item.type == "question") {
                            binding.briefText.visibility = View.GONE
                            val content = item.questions.title ?: ""
                            // The first of the two spaces is replaced by the ask-label image
                            // through the span over index 0. The second space separates the image
                            // from the title. For example, the title "Foo" becomes "  Foo" with
                            // the image drawn over its first character.
                            val titleTextBuilder = SpannableStringBuilder("  ") // 2 字符占位
                            titleTextBuilder.setSpan(CenterImageSpan(mContext, R.drawable.ic_ask_label), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            titleTextBuilder.append(content.fromHtml())
                            binding.questionTitleText.text = titleTextBuilder
                        } else {
                            binding.briefText.visibility = View.VISIBLE
                            binding.questionTitleText.text = item.questions.title?.fromHtml()
                        }
                        binding.briefText.text = item.brief?.fromHtml()
                        itemView.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // The entrance is used only to build the tracking event id and
                                // key. Navigation still passes the raw `mEntrance`.
                                val entrance = BaseActivity.joinWithParens(mEntrance, "")
                                if("community_article" == item.type) {
                                    MtaHelper.trackEvent(getEventId(entrance), getEventKey(entrance), "${item.articleTitle}（${item.id}）")
                                    // For articles, `item.id!!` throws if the id is null, and
                                    // `item.bbs.id` supplies the community.
                                    mContext.startActivity(ArticleDetailActivity.getArticleIntent(mContext, CommunityEntity(item.bbs.id), item.id!!, mEntrance, ""))
                                } else {
                                    MtaHelper.trackEvent(getEventId(entrance), getEventKey(entrance), "${item.articleTitle}（${item.id}）")
                                    mContext.startActivity(QuestionsDetailActivity.createIntent(mContext, item.id, mEntrance, ""))
                                }
                            }
                        })
                        // Rows that are not articles show the answer count, or the text "回答" when
                        // the count is 0. They hide the vote count and fix the vote/comment block
                        // at 80dp wide.
                        if (item.type != "community_article") {
                            if (item.questions.answerCount > 0) {
                                commentCount.text = item.questions.answerCount.toString()
                            } else {
                                commentCount.text = "回答"
                            }
                            voteCount.visibility = View.GONE
                            val params = binding.voteAndCommentBinding.root.layoutParams as LinearLayout.LayoutParams
                            params.width = 80F.dip2px()
                            binding.voteAndCommentBinding.root.layoutParams = params
                        }
                    }
                } else {
                    (holder  as ForumSearchContentListViewHolder).apply {
                        binding.answer = item
                        if(item.type == "question") {
                            binding.descTv.visibility = View.GONE
                            val content = item.questions.title ?: ""
                            val titleTextBuilder = SpannableStringBuilder("  ") // 2 字符占位
                            titleTextBuilder.setSpan(CenterImageSpan(mContext, R.drawable.ic_ask_label), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            titleTextBuilder.append(content.fromHtml())
                            binding.titleTv.text = titleTextBuilder
                        }else {
                            binding.descTv.visibility = View.VISIBLE
                            binding.titleTv.text = item.questions.title?.fromHtml()
                        }
                        // The thumbnail prefers the poster of the first passed video, then the
                        // first image. With neither, the icon is hidden so that a recycled row
                        // shows no stale image.
                        if(item.getPassVideos().isNotEmpty()) {
                            ImageUtils.display(binding.iconView, item.getPassVideos()[0].poster, false)
                            binding.iconView.visibility = View.VISIBLE
                        } else if(item.images.isNotEmpty()) {
                            binding.iconView.visibility = View.VISIBLE
                            ImageUtils.display(binding.iconView, item.images[0], false)
                        } else {
                            binding.iconView.visibility = View.GONE
                        }
                        binding.descTv.text = item.brief?.fromHtml()
                        // As in the other branch, articles open the article detail screen and
                        // every other type opens the question detail screen.
                        holder.itemView.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                if("community_article" == item.type) {
                                    mContext.startActivity(ArticleDetailActivity.getArticleIntent(mContext, CommunityEntity(item.bbs.id), item.id!!, mEntrance, ""))
                                } else {
                                    mContext.startActivity(QuestionsDetailActivity.createIntent(mContext, item.id, mEntrance, ""))
                                }
                            }
                        })
                    }
                }
            }
        }
    }

    override fun getSyncData(position: Int): Pair<String, Any>? {
        // Positions at or past the data size, which includes the footer, have no sync data.
        if (position >= dataList.size) {
            return null
        }
        val item = dataList[position]
        return Pair(item.id ?: "", item)
    }

    /**
     * A plain holder that only exposes the binding for `onBindViewHolder`.
     */
    class ForumSearchContentListViewHolder(val binding: ForumSearchContentListBinding) : BaseRecyclerViewHolder<Any>(binding.root)

}
