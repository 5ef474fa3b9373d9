/*
 * Lists the forums the user follows and lets the user open or unfollow each one. updateEntities
 * replaces the whole list. Binding a row sets the forum entity and its game icon and wires two
 * taps: tapping the row opens that forum's detail screen, and tapping the follow icon opens a
 * popup anchored to that icon. Choosing the popup's only option leads to a confirmation dialog.
 * Confirming asks mViewModel to unfollow the forum and, through its callback, posts
 * EBForumFollowChange with the entity and false. The adapter never removes the row itself; the row
 * goes away only when updateEntities is next called without it.
 */
package com.gh.gamecenter.forum.follow

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.DialogUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.showAtAnchor
import com.gh.common.view.BugFixedPopupWindow
import com.gh.gamecenter.databinding.ForumMyFollowBinding
import com.gh.gamecenter.entity.ForumEntity
import com.gh.gamecenter.eventbus.EBForumFollowChange
import com.gh.gamecenter.forum.detail.ForumDetailActivity
import com.gh.gamecenter.qa.entity.CommunitySelectEntity
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.steam.app.R
import org.greenrobot.eventbus.EventBus

class ForumMyFollowAdapter(context: Context, val mViewModel: ForumMyFollowViewModel) : BaseRecyclerAdapter<RecyclerView.ViewHolder>(context) {

    val entityList = arrayListOf<ForumEntity>()

    /**
     * Copies the given items into entityList instead of keeping the caller's list, then redraws
     * every row. An empty list leaves zero rows.
     */
    fun updateEntities(updateData: List<ForumEntity>) {
        entityList.apply {
            clear()
            addAll(updateData)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ForumMyFollowBinding.bind(
                mLayoutInflater.inflate(R.layout.forum_my_follow, parent, false)
        )

        return ForumMyFollowViewHolder(binding)
    }

    override fun getItemCount() = entityList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entity = entityList[position]
        (holder as ForumMyFollowViewHolder).run {
            binding.entity = entity
            binding.gameIcon.displayGameIcon(entity.game.getIcon(), entity.game.iconSubscript)
            binding.followIcon.setOnClickListener { view ->
                MtaHelper.trackEvent("论坛首页","我关注的论坛","更多")
                // The tapped follow icon becomes the popup's anchor.
                showMoreWindow(view, entity)
            }
            itemView.setOnClickListener {
                MtaHelper.trackEvent("论坛首页","我关注的论坛",entity.name)
                mContext.startActivity(ForumDetailActivity.createIntent(mContext,entity.id,"我的关注"))
            }
        }
    }

    private fun showMoreWindow(v: View, entity: ForumEntity) {
        val inflater = LayoutInflater.from(mContext)
        // Inflated with no parent because the view becomes the popup's content rather than part of
        // a hierarchy.
        val view = inflater.inflate(R.layout.forum_more_option, null)
        val popupWindow = BugFixedPopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val container: LinearLayout = view.findViewById(R.id.container)
        // The option labels are also the keys the when block below matches. A new option needs
        // both a list entry and a matching branch, or tapping it only dismisses the popup.
        for (option in listOf("取消关注")) {
            val optionView = inflater.inflate(R.layout.forum_more_option_item, container, false)
            container.addView(optionView)
            optionView.findViewById<TextView>(R.id.hint_text).text = option
            optionView.setOnClickListener {
                // The popup is closed first, so it does not stay on screen above the dialog that
                // follows.
                popupWindow.dismiss()
                when (option) {
                    "取消关注" -> DialogUtils.showAlertDialogWithConfig(mContext, "提示", "确定取消关注", "暂不", "确定", null, Gravity.CENTER, object : DialogUtils.CancelListener {
                        override fun onCancel() {

                        }
                    }, object : DialogUtils.ConfirmListener {
                        override fun onConfirm() {
                            MtaHelper.trackEvent("论坛首页","我关注的论坛","取消关注")
                            // The event carries the entity and false. It is posted from the
                            // callback handed to mViewModel, not right after the request is sent.
                            mViewModel.unFollowForum(entity.id) {
                                EventBus.getDefault().post(EBForumFollowChange(entity, false))
                            }
                        }
                    })
                }
            }
        }
        // A focusable popup takes focus while it is shown, so taps go to its options rather than
        // to the screen behind it.
        popupWindow.isTouchable = true
        popupWindow.isFocusable = true
        popupWindow.showAtAnchor(v)
    }

    class ForumMyFollowViewHolder(val binding: ForumMyFollowBinding) : BaseRecyclerViewHolder<CommunitySelectEntity>(binding.root)
}
