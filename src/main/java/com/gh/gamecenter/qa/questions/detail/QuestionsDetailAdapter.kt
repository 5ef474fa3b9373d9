/*
 * Feeds a RecyclerView on the question detail screen. Row 0 shows the question itself. The rows
 * after it show answers, users to invite, similar answers or a hint. One footer row shows the
 * loading, failed, finished or folded state. The row layout is computed again on every call from
 * questionsDetail, dataList, the empty flag and the question's fold flag, so getItemCount,
 * getItemViewType, headerOffset and getSyncData must all use the same index mapping.
 * setQuestionsDetail and setData replace that state and redraw every row, and the nested holders
 * bind the header, the empty view and the invite list.
 */
package com.gh.gamecenter.qa.questions.detail

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.BaseRecyclerViewHolder
import com.gh.base.OnListClickListener
import com.gh.common.syncpage.ISyncAdapterHandler
import com.gh.common.util.DialogHelper
import com.gh.common.util.DisplayUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.NewsUtils
import com.gh.common.util.NumberUtils
import com.gh.common.util.StringUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.goneIf
import com.gh.common.util.ifLogin
import com.gh.common.util.toColor
import com.gh.common.util.dip2px
import com.gh.common.util.visibleIf
import com.gh.common.view.DrawableView
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.adapter.viewholder.ReuseViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.databinding.CommunityAnswerItemBinding
import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.qa.answer.CommunityAnswerItemViewHolder
import com.gh.gamecenter.qa.answer.detail.AnswerDetailActivity
import com.gh.gamecenter.qa.column.detail.AskColumnDetailActivity
import com.gh.gamecenter.qa.entity.AnswerEntity
import com.gh.gamecenter.qa.entity.CommunityVideoEntity
import com.gh.gamecenter.qa.entity.InviteEntity
import com.gh.gamecenter.qa.entity.QuestionsDetailEntity
import com.gh.gamecenter.qa.questions.invite.QuestionsInviteAdapter
import com.gh.gamecenter.video.VideoVerifyItemViewHolder
import com.google.android.flexbox.FlexboxLayout
import butterknife.BindView
import com.steam.app.R
import com.qr.h5.R as QrR

/**
 * Also acts as an ISyncAdapterHandler, handing out the answer at a row through getSyncData.
 * mEntrance is passed on to the screens opened from answer rows, tags and the related question.
 */
class QuestionsDetailAdapter(context: Context, mListClickListener: OnListClickListener, private var questionsDetail: QuestionsDetailEntity?, private val mViewModel: QuestionsDetailViewModel, private val mEntrance: String) : ListAdapter<QuestionDetailItemData>(context), ISyncAdapterHandler {
    /**
     * Receives clicks from the footer, header and empty rows. The empty row reports position 1
     * with null data.
     */
    private var listClickListener: OnListClickListener = mListClickListener
    /**
     * True only after setData got a non-null empty list. While it is true, getItemCount switches
     * to the fixed two- or three-row empty layout.
     */
    private var empty = false

    /**
     * Empty string until a question is set.
     */
    val title: String
        get() = questionsDetail?.title ?: ""

    /**
     * Replaces the header data and redraws all rows. getItemCount returns 0 while questionsDetail
     * is null, so nothing is shown until a question is set here or in the constructor.
     */
    fun setQuestionsDetail(questionsDetailEntity: QuestionsDetailEntity) {
        questionsDetail = questionsDetailEntity
        notifyDataSetChanged()
    }

    /**
     * Copies the list into a new dataList, so later changes to the caller's list do not reach the
     * adapter. A null list throws at the !! right after the empty check.
     */
    override fun setData(list: List<QuestionDetailItemData>?) {
        empty = list?.isEmpty() ?: false
        dataList = mutableListOf<QuestionDetailItemData>().apply { addAll(list!!) }
        notifyDataSetChanged()
    }

    override fun getItemViewType(i: Int): Int {
        val unfoldAnswerStartPosition = getUnfoldAnswerStartPosition()
        // Rows after the fold footer are shifted by one extra slot, so they need a second offset
        // when mapped back into dataList.
        val afterAnswerStart = if (unfoldAnswerStartPosition != null && i > unfoldAnswerStartPosition) 1 else 0

        // Branch order matters. The header check must come before the footer check, and the footer
        // check must come before any dataList lookup. Otherwise row 0 or the footer row would
        // be read as list data.
        return when {
            i == 0 && questionsDetail != null -> 102
            // && binds tighter than ||, so this reads: the row is the fold position, or it is the
            // last row when there is no fold. Example: not folded with 2 items gives 4 rows and
            // the footer at row 3. Folded with no answers puts the footer at row 1.
            i == unfoldAnswerStartPosition || (i == itemCount - 1) && unfoldAnswerStartPosition == null -> 101
            // When dataList is null or empty, any row that is neither header nor footer falls to
            // the empty view (type 20). With no fold and no items that is row 1 of 3.
            dataList != null && dataList.isNotEmpty() -> {
                // Row i maps to list index i - 1 - afterAnswerStart. For example, with the header
                // at 0 and no fold, row 3 reads dataList[2].
                val data = dataList[i - 1 - afterAnswerStart]
                // The first non-null field picks the type, so an item that has both an answer and
                // inviteUsers is an answer row. An item with none of these fields becomes another
                // footer-type row.
                when {
                    data.answer != null -> 100
                    data.inviteUsers != null -> 987
                    data.similarAnswer != null -> 988
                    data.similarAnswerHint != null -> 989
                    else -> 101
                }
            }
            else -> 20
        }
    }

    /**
     * Returns the row of the fold footer, or null when the question is not folded. If any item
     * carries an answer, the footer goes last (itemCount - 1) and no rows follow it. Otherwise it
     * goes at row 1, right under the header, and every later row shifts by one. Example: folded, 3
     * items and none with an answer gives itemCount 5, the footer at row 1, and rows 2 to 4
     * reading dataList[0] to dataList[2].
     */
    private fun getUnfoldAnswerStartPosition(): Int? {
        return when {
            questionsDetail?.isAnswerFold == true -> {
                for (i in 0 until dataList.size) {
                    if (dataList[i].answer != null) {
                        // Returns at the first answer found, because the loop only asks whether
                        // any answer exists.
                        return itemCount - 1
                    }
                }
                1
            }

            else -> null
        }
    }

    /**
     * Maps each type from getItemViewType to a holder. Answers (100) and similar answers (988)
     * share one layout and holder class and differ only in how onBindViewHolder fills them.
     * Unknown types fall back to the empty view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            100 -> {
                val binding = CommunityAnswerItemBinding.bind(
                    mLayoutInflater.inflate(
                        R.layout.community_answer_item,
                        parent,
                        false
                    )
                )
                return CommunityAnswerItemViewHolder(binding)
            }

            101 -> return FooterViewHolder(
                mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false),
                listClickListener
            )

            102 -> return QuestionsDetailItemViewHolder(
                mLayoutInflater.inflate(
                    R.layout.questionsdetail_item,
                    parent,
                    false
                ), listClickListener
            )

            20 -> return EmptyViewHolder(
                mLayoutInflater.inflate(
                    R.layout.reuse_nodata_skip,
                    parent,
                    false
                )
            )

            987 -> {
                val view = mLayoutInflater.inflate(
                    R.layout.item_question_detail_recommended_user,
                    parent,
                    false
                )
                return RecommendedUserToInviteViewHolder(view)
            }

            989 -> {
                val view = mLayoutInflater.inflate(
                    R.layout.item_question_detail_similar_answer_hint,
                    parent,
                    false
                )
                return SimilarAnswerHint(view)
            }

            988 -> {
                val binding = CommunityAnswerItemBinding.bind(
                    mLayoutInflater.inflate(
                        R.layout.community_answer_item,
                        parent,
                        false
                    )
                )
                return CommunityAnswerItemViewHolder(binding)
            }

            else -> return EmptyViewHolder(mLayoutInflater.inflate(R.layout.reuse_nodata_skip, parent, false))
        }
    }

    /**
     * Computes the type again for the row instead of reading the holder's type. List-backed
     * branches turn the row into a dataList index with headerOffset.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        when (getItemViewType(i)) {
            988 -> {
                val position = i - headerOffset(i)
                // headerOffset is at least 1, and 2 only after the fold row, so -1 comes only from
                // row 0.
                if (position == -1) {
                    return
                }

                val myHolder = holder as CommunityAnswerItemViewHolder
                val answerEntity = dataList[position].similarAnswer ?: return

                // Similar answers are bound with an empty entrance and a fixed path label. Their
                // question and answer screens open with that same label instead of mEntrance.
                myHolder.bindAnswer(answerEntity, "", "问题推荐")
                myHolder.binding.questionTitleText.setOnClickListener {
                    val question = answerEntity.questions
                    mContext.startActivity(QuestionsDetailActivity.createIntent(mContext, question.id, "", "问题推荐"))
                }
                myHolder.itemView.setOnClickListener {
                    mContext.startActivity(AnswerDetailActivity.getIntent(mContext, answerEntity.id, "", "问题推荐"))
                }
            }

            987 -> {
                val myHolder = holder as RecommendedUserToInviteViewHolder
                // Needs a non-null question and an item whose inviteUsers is set. Both are
                // force-unwrapped, so a null throws.
                myHolder.bindRecommendedUsers(mViewModel, questionsDetail!!, dataList[i - headerOffset(i)].inviteUsers!!)
            }

            20 -> {
                val myHolder = holder as EmptyViewHolder
                // Blank for a folded question. Otherwise, and when no question is set, it shows
                // the no-answers text.
                myHolder.tvHint.text =
                        questionsDetail?.let {
                            if (it.isAnswerFold) {
                                ""
                            } else {
                                "暂无回答"
                            }
                        } ?: "暂无回答"

                // The answer button shows only while the user has no answer of their own (empty
                // myAnswerId), or when no question is set.
                myHolder.tvBtn.visibility =
                        questionsDetail?.let { if (TextUtils.isEmpty(it.me.myAnswerId)) View.VISIBLE else View.GONE }
                                ?: View.VISIBLE
                myHolder.tvBtn.text = "我来回答"
                // Forces the empty row to a fixed 200dp height, full width.
                myHolder.itemView.layoutParams =
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(200f))
                // Tapping anywhere on the row reports position 1 and null data to
                // listClickListener.
                myHolder.itemView.setOnClickListener { listClickListener.onListClick(holder.itemView, 1, null) }
            }

            102 -> {
                bindQuestionsDetail(holder as QuestionsDetailItemViewHolder)
            }
            101 -> {
                val myHolder = holder as FooterViewHolder
                // Background and padding are reset on every bind because a recycled footer may
                // still carry the white background and 6dp padding set in the folded branch below.
                myHolder.itemView.setBackgroundColor(R.color.text_F5F5F5.toColor())
                myHolder.resetPadding()
                val linearLayout = myHolder.itemView as LinearLayout
                myHolder.lineLeft.visibility = View.GONE
                myHolder.lineRight.visibility = View.GONE
                // Three states with a fixed priority: failed wins over finished, and finished wins
                // over loading.
                if (isFailed) {
                    myHolder.loading.visibility = View.GONE
                    myHolder.hint.setText(R.string.loading_failed_retry)
                    myHolder.hint.setCompoundDrawables(null, null, null, null)
                    myHolder.hint.setPadding(0, 0, 0, 0)
                    linearLayout.gravity = Gravity.CENTER
                } else if (isOver) {
                    myHolder.loading.visibility = View.GONE
                    myHolder.hint.setText(R.string.questionsdetail_fold_hint)
                    myHolder.hint.setPadding(DisplayUtils.dip2px(mContext, 20f), 0, 0, 0)
                    val drawable = ContextCompat.getDrawable(
                        mContext,
                        R.drawable.questionsdetail_footer_icon
                    )
                    linearLayout.gravity = Gravity.CENTER_VERTICAL
                    if (null != drawable) {
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        myHolder.hint.setCompoundDrawables(null, null, drawable, null)
                        myHolder.hint.compoundDrawablePadding = 20
                    }
                    // A footer that is not the last row is the fold footer at row 1, above the
                    // folded items. It gets a white background and 6dp vertical padding.
                    if (i != itemCount - 1) {
                        myHolder.itemView.setBackgroundColor(android.graphics.Color.WHITE)
                        myHolder.itemView.setPadding(0, 6f.dip2px(), 0, 6f.dip2px())
                    }
                } else {
                    myHolder.loading.visibility = View.VISIBLE
                    myHolder.hint.setText(R.string.loading)
                    myHolder.hint.setCompoundDrawables(null, null, null, null)
                    myHolder.hint.setPadding(0, 0, 0, 0)
                    linearLayout.gravity = Gravity.CENTER
                }

                // A finished list on an unfolded question collapses the footer to zero height. A
                // folded question keeps it at wrap height so the fold hint stays visible.
                if (isOver && questionsDetail?.isAnswerFold != true) {
                    myHolder.itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
                } else {
                    myHolder.itemView.layoutParams =
                            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }
            100 -> {
                // Row to list index, e.g. row 2 with no fold shift reads dataList[1]. The holder
                // type check returns early rather than casting.
                val position = i - headerOffset(i)
                if (position == -1 || holder !is CommunityAnswerItemViewHolder) {
                    return
                }

                val myHolder = holder
                val answerEntity = dataList[position].answer ?: return

                val intent = AnswerDetailActivity.getIntent(mContext, answerEntity.id, mEntrance, "问题详情-答案列表")
                myHolder.bindAnswerItem(answerEntity, true, mEntrance, "问题详情")
                // Equal creation and edit times show only the creation time. Otherwise the edit
                // time is shown with the edited mark. A null creation time is formatted as 0.
                if (answerEntity.time == answerEntity.editTime) {
                    myHolder.binding.summaryText.text = NewsUtils.getFormattedTime((answerEntity.time ?: 0L))
                } else {
                    myHolder.binding.summaryText.text = "${NewsUtils.getFormattedTime(answerEntity.editTime)} 已修改"
                }
                // Opens the answer for a result with request code 110. mContext must be an
                // Activity or the cast throws.
                myHolder.binding.root.setOnClickListener { (mContext as Activity).startActivityForResult(intent, 110) }
            }
        }
    }

    /**
     * Fills the header from questionsDetail: tags, up to three media slots, description, follow
     * action, related question and counts. Several steps force-unwrap questionsDetail, so it must
     * be non-null here, which holds whenever row 0 is typed 102.
     */
    private fun bindQuestionsDetail(holder: QuestionsDetailItemViewHolder) {
        val tagArray = questionsDetail?.tags ?: ArrayList()
        val imagesArray = questionsDetail?.images ?: ArrayList()
        val des = questionsDetail?.description ?: ""
        val relatedQuestion = questionsDetail?.relatedQuestion


        // Only the first video is used. It takes the first media slot and pushes every image one
        // slot to the right, which is what videoOffset counts.
        val video: CommunityVideoEntity? = if (questionsDetail?.videos?.isNotEmpty() == true && questionsDetail != null) {
            questionsDetail?.videos?.get(0)
        } else null

        val hasVideo = video != null
        val videoOffset = if (hasVideo) 1 else 0

        // Tags are cleared first because a recycled holder would otherwise keep earlier chips.
        // Blank tags are skipped.
        holder.mTagRl.removeAllViews()
        tagArray.forEach {
            if (!TextUtils.isEmpty(it)) {
                addTagView(holder.mTagRl, it, false)
            }
        }

        val hasNoImagesAndVideo = imagesArray.isEmpty() && !hasVideo

        holder.mImgLl.goneIf(hasNoImagesAndVideo)

        // Slot counts include the video. Example: a video plus 4 images gives 5, so pic2 and pic3
        // show, and the overlay on pic3 reads +2.
        holder.mPic2.visibleIf(imagesArray.size + videoOffset > 1)
        holder.mPic3.visibleIf(imagesArray.size + videoOffset > 2)

        holder.mPic3Desc.goneIf(imagesArray.size + videoOffset <= 3)
        holder.mPic3Mask.goneIf(imagesArray.size + videoOffset <= 3)
        holder.mVideoPlay.visibleIf(hasVideo)
        // The status badge shows only for a video that has not passed review. The duration shows
        // only for one that has.
        holder.mVideoStatus.visibleIf(hasVideo && video?.status != "pass")
        holder.mVideoDuration.visibleIf(video?.status == "pass")
        if (video?.status == "pass") {
            holder.mVideoDuration.background = DrawableView.getOvalDrawable(R.color.video_duration_bg, 999f)
            holder.mVideoDuration.text = video?.duration
        } else {
            // Viewers who are neither the owner nor a moderator see a failed video as pending.
            // With no video this branch still runs and applies an empty status.
            val status = if (!questionsDetail!!.me.isContentOwner && !questionsDetail!!.me.isModerator && video?.status == "fail") "pending"
            else video?.status ?: ""
            VideoVerifyItemViewHolder.applyStatus(holder.mVideoStatus, status)
        }

        // A passed video shows its poster in pic1, and any other status shows the default poster.
        if (video != null) {
            if (video.status == "pass") {
                ImageUtils.loadImage(holder.mPic1, video.poster)
            } else {
                holder.mPic1.setImageResource(R.drawable.community_video_default_poster)
            }
        }

        // The image at index position goes into slot position + videoOffset, since imageIndex
        // works out to position. Slots past 2 are not drawn, and the +N overlay counts them
        // instead. The index list also carries videoOffset as an extra entry, which repeats the
        // load of an index already covered. The size check skips it when that image does not
        // exist. Example: a video plus 2 images gives [0, 1, 1], so image 0 goes to pic2 and image
        // 1 to pic3.
        for (position in imagesArray.indices.plus(videoOffset)) {
            val imageIndex = position + videoOffset - videoOffset
            if (imagesArray.size > imageIndex) {
                when (position + videoOffset) {
                    0 -> ImageUtils.loadImage(holder.mPic1, imagesArray[imageIndex])
                    1 -> ImageUtils.loadImage(holder.mPic2, imagesArray[imageIndex])
                    2 -> {
                        ImageUtils.loadImage(holder.mPic3, imagesArray[imageIndex])
                        // N counts the media beyond the three slots. With 3 or fewer in total, the
                        // overlay stays hidden by the goneIf calls above.
                        holder.mPic3Desc.text = "+${imagesArray.size + videoOffset - 3}"
                    }
                }
            }
        }

        // Gives the description view the screen width less 40dp and a 3-line cap before passing it
        // the text. It is hidden when the text is empty.
        holder.mDes.initWidth(mContext.resources.displayMetrics.widthPixels - 40f.dip2px())

        holder.mDes.maxLines = 3
        holder.mDes.setOriginalText(des)
        holder.mDes.goneIf(TextUtils.isEmpty(des))

        // The owner check comes first, so an owner who also follows sees the edit action. Only
        // non-owners who don't follow get the theme-colored follow action.
        when {
            questionsDetail!!.me.isContentOwner -> {
                holder.concern.setTextColor(ContextCompat.getColor(mContext, R.color.text_666666))
                DrawableView.setTextDrawable(
                    holder.concern, R.drawable.ic_edit_question,
                    "修改问题"
                )
            }
            questionsDetail!!.me.isQuestionFollowed -> {
                holder.concern.setTextColor(ContextCompat.getColor(mContext, R.color.text_666666))
                DrawableView.setTextDrawable(
                    holder.concern, R.drawable.ic_followed_question,
                    "已关注"
                )
            }
            else -> {
                holder.concern.setTextColor(ContextCompat.getColor(mContext, R.color.theme_font))
                DrawableView.setTextDrawable(
                    holder.concern, R.drawable.ic_follow_question,
                    "关注问题"
                )
            }
        }

        // Hidden when there is no related question. answerCount is force-unwrapped, so a related
        // question must carry it.
        holder.mRelatedQuestionContainer.goneIf(relatedQuestion == null)
        relatedQuestion?.let { question ->
            holder.mRelatedQuestionContainer.setOnClickListener {
                mContext.startActivity(
                    QuestionsDetailActivity.createIntent(
                        mContext,
                        question.id,
                        mEntrance,
                        "关联问题"
                    )
                )
            }
            holder.mRelatedQuestionTitle.text = question.title
            holder.mRelatedQuestionAnswerCount.text =
                NumberUtils.formatCount(question.answerCount!!) + "回答"
        }
        holder.mTitle.text = questionsDetail?.title
        // Missing counts show as 0. The answer count line is hidden only when the count is exactly
        // 0.
        holder.concernCount.text = NumberUtils.formatCount(questionsDetail?.getFollowCount() ?: 0) + "人关注"
        holder.mAnswercount.goneIf(questionsDetail?.answersCount == 0)
        holder.mAnswercount.text = mContext.getString(
            R.string.ask_answer_count, NumberUtils.formatCount(
                questionsDetail?.answersCount
                    ?: 0
            )
        )
    }

    /**
     * Adds one tag chip to the flexbox: 12sp centered text, 8dp side padding, 24dp tall, 10dp
     * above and below, and 12dp to the right unless lastMargin is set. The only caller here passes
     * false. Tapping logs an event and opens the column detail filtered by this tag inside the
     * question's community.
     */
    private fun addTagView(linearLayout: FlexboxLayout, tag: String, lastMargin: Boolean) {
        val textView = TextView(mContext)
        // The view is added first, and its layoutParams are replaced further down.
        linearLayout.addView(textView)
        textView.text = tag
        textView.gravity = Gravity.CENTER
        textView.textSize = 12f
        textView.background = DrawableView.getOvalDrawable(R.color.text_EEF5FB, 2f)
        textView.setTextColor(R.color.theme_font.toColor())
        textView.setPadding(8f.dip2px(), 0, 8f.dip2px(), 0)
        val layoutParams =
            FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 24f.dip2px())
        layoutParams.setMargins(
            0,
            DisplayUtils.dip2px(mContext, 10f),
            if (!lastMargin) DisplayUtils.dip2px(mContext, 12f) else 0,
            DisplayUtils.dip2px(mContext, 10f)
        )
        textView.layoutParams = layoutParams
        textView.setOnClickListener {
            MtaHelper.trackEvent("问题标签", questionsDetail!!.community.name, questionsDetail!!.title + "-" + tag)
            tag.let {
                mContext.startActivity(
                    AskColumnDetailActivity.createIntentByTag(
                        mContext, it,
                        CommunityEntity(questionsDetail!!.community.id, questionsDetail!!.community.name), mEntrance, "问题详情"
                    )
                )
            }
        }
    }

    /**
     * Worked through: no question gives 0 rows. An empty list gives header and footer (2) when
     * folded, or header, empty view and footer (3) otherwise. n items give n + 2. With a question
     * set but dataList null, the count is 2.
     */
    override fun getItemCount(): Int {
        return when {
            questionsDetail == null -> 0
            empty && (dataList == null || dataList.isEmpty()) -> {
                if (questionsDetail!!.isAnswerFold) 2 else 3
            }
            dataList != null -> dataList.size + 1 + 1
            else -> 2
        }
    }

    /**
     * Exposes the base list's isOver flag, which also drives the footer state in onBindViewHolder.
     */
    fun isLoadOver(): Boolean {
        return isOver
    }


    /**
     * Counts the rows above a list item: the header, plus the fold footer when the row lies after
     * it. Example: folded with no answers puts the footer at row 1, so row 4 gives an offset of 2
     * and reads dataList[2].
     */
    private fun headerOffset(i: Int): Int {
        val unfoldAnswerStartPosition = getUnfoldAnswerStartPosition()
        return 1 + if (unfoldAnswerStartPosition != null && i > unfoldAnswerStartPosition) 1 else 0
    }

    /**
     * Only answer and similar-answer rows yield a pair, and a missing id becomes an empty key.
     * Rows outside the list, such as the header (index -1) or the trailing footer, return null.
     */
    override fun getSyncData(position: Int): Pair<String, AnswerEntity>? {
        val index = position - headerOffset(position)
        if (index >= 0 && index < dataList.size) {
            val data = dataList[index]
            val answerEntity = data.answer ?: data.similarAnswer ?: return null
            return Pair(answerEntity.id ?: "", answerEntity)
        }
        return null
    }

    /**
     * Invite list nested inside a recommended-users row. Every row is type 100 and the count is
     * just the list size, so the list has no footer or empty row.
     */
    class SimpleInviteAdapter(context: Context, onListClickListener: OnListClickListener, entrance: String) :
        QuestionsInviteAdapter(context, onListClickListener, entrance, "问题详情-邀请列表") {
        override fun getItemViewType(i: Int): Int {
            return 100
        }

        fun setDataList(dataList: List<InviteEntity>) {
            setData(dataList)
        }

        override fun getItemCount(): Int {
            return if (dataList == null || dataList.size == 0) {
                0
            } else {
                dataList.size
            }
        }
    }

    class EmptyViewHolder(itemView: View) : ReuseViewHolder(itemView) {
        @BindView(R.id.reuse_nodata_skip_tv_hint)
        lateinit var tvHint: TextView
        @BindView(R.id.reuse_nodata_skip_tv_btn)
        lateinit var tvBtn: TextView
    }

    /**
     * Row that shows suggested users to invite, with an inline list and a smart-invite button.
     */
    class RecommendedUserToInviteViewHolder(itemView: View) : BaseRecyclerViewHolder<Any>(itemView) {
        @BindView(R.id.inviteBtn)
        lateinit var inviteBtn: View
        @BindView(R.id.recyclerview)
        lateinit var recyclerView: RecyclerView
        private var inviteAdapter: SimpleInviteAdapter? = null

        fun bindRecommendedUsers(viewModel: QuestionsDetailViewModel, question: QuestionsDetailEntity, userList: List<InviteEntity>) {
            // Smart invite is offered only to the question's owner, and only while it has not yet
            // been used.
            inviteBtn.visibleIf(question.me.isContentOwner && !question.me.isSmartInvited)
            inviteBtn.setOnClickListener {
                MtaHelper.trackEvent("问题邀请", "智能邀请", "${question.community.name}+${StringUtils.combineTwoStrings(question.title, question.id)}")
                DialogHelper.showDialog(inviteBtn.context, "智能邀请", "将为你智能邀请用户来回答！你还可以手动邀请喔~",
                        "确定", "取消", { viewModel.smartInvite() }, null, true, "问题邀请", "智能邀请功能操作")
            }
            // The inner adapter and its listener are created on the first bind only and reused
            // after that. The listener therefore keeps the viewModel and question captured at that
            // first bind.
            if (inviteAdapter == null) {
                val listener = object : OnListClickListener {
                    override fun <T: Any?> onListClick(v: View?, position: Int, data: T?) {
                        // Only taps on the invite button of a user not yet invited act. The invite
                        // is sent through viewModel.inviteUser after the login check and then
                        // logged.
                        if (v?.id == R.id.questionsinvite_item_invite) {
                            val invite = data as InviteEntity
                            if (invite.me?.isUserInvite != true) {
                                recyclerView.context.ifLogin("问题详情-邀请回答-[邀请]") {
                                    viewModel.inviteUser(invite.id!!)
                                    MtaHelper.trackEvent("问题邀请", "邀请回答（列表）", "${question.community.name}+${StringUtils.combineTwoStrings(question.title, question.id)}")
                                }
                            }
                        }
                    }
                }
                inviteAdapter = SimpleInviteAdapter(recyclerView.context, listener, "问题详情")
            }
            // On every bind the adapter and a new layout manager are set before the user list is
            // replaced.
            recyclerView.adapter = inviteAdapter
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            inviteAdapter?.setDataList(userList)
        }
    }

    /**
     * Static hint row whose content comes from its layout alone. onBindViewHolder has no branch
     * for it.
     */
    class SimilarAnswerHint(itemView: View) : BaseRecyclerViewHolder<Any>(itemView)

    companion object
}
