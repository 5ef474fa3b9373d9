package com.gh.gamecenter.personal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.CheckLoginUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.SPUtils
import com.gh.gamecenter.CleanApkActivity
import com.gh.gamecenter.CollectionActivity
import com.gh.gamecenter.ConcernInfoActivity
import com.gh.gamecenter.HelpAndFeedbackActivity
import com.gh.gamecenter.InfoActivity
import com.gh.gamecenter.LibaoActivity
import com.gh.gamecenter.NormalActivity
import com.gh.gamecenter.SettingActivity
import com.gh.gamecenter.ShareGhActivity
import com.gh.gamecenter.ToolBoxActivity
import com.gh.gamecenter.UserInfoEditActivity
import com.gh.gamecenter.WebActivity
import com.gh.gamecenter.entity.FunctionalGroupEntity
import com.gh.gamecenter.entity.FunctionalLinkEntity
import com.gh.gamecenter.gamedetail.myrating.MyRatingActivity
import com.gh.gamecenter.history.HistoryActivity
import com.gh.gamecenter.mygame.MyGameActivity
import com.gh.gamecenter.qa.myqa.MyAskActivity
import com.gh.gamecenter.security.SecurityActivity
import com.gh.gamecenter.simulatorgame.SimulatorManagementFragment
import com.gh.gamecenter.video.videomanager.VideoManagerActivity
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.steam.app.R

/**
 * 我的光环功能宫格中的一组：每个入口按 type 跳转到对应页面，需要登录的入口先检查登录
 */
class PersonalFunctionAdapter(context: Context,
                              private var groupName: String,
                              private var addons: ArrayList<FunctionalLinkEntity>)
    : BaseRecyclerAdapter<PersonalFunctionAdapter.FunctionViewHolder>(context) {

    fun updateEntity(entity: FunctionalGroupEntity) {
        groupName = entity.name
        addons = entity.addons
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FunctionViewHolder {
        return FunctionViewHolder(mLayoutInflater.inflate(R.layout.item_personal_func, parent, false))
    }

    override fun getItemCount(): Int = addons.size

    override fun onBindViewHolder(holder: FunctionViewHolder, position: Int) {
        val entity = addons[position]
        holder.name.text = entity.name
        holder.icon.setImageResource(if (entity.logo != 0) entity.logo else getLocalLogo(entity.type))
        holder.remind.visibility = if (entity.remind) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            if (entity.remind) {
                markRead(entity)
                notifyItemChanged(holder.adapterPosition)
            }
            MtaHelper.trackEvent("我的光环", groupName, entity.name)
            openFunction(entity)
        }
    }

    /**
     * 已点击过的提醒入口记入 addons_funcs_have_read，之后不再显示红点
     */
    private fun markRead(entity: FunctionalLinkEntity) {
        entity.remind = false
        if (entity.id.isNotEmpty()) {
            val set = SPUtils.getStringSet(KEY_HAVE_READ)
            set.add(entity.id)
            SPUtils.put(KEY_HAVE_READ, set)
        }
    }

    private fun openFunction(entity: FunctionalLinkEntity) {
        val context = mContext
        when (entity.type) {
            "我的游戏" -> context.startActivity(MyGameActivity.newIntent(context, 0))
            "游戏评论" -> startAfterLogin { MyRatingActivity.createIntent(context, ENTRANCE, PATH) }
            "我的问答" -> startAfterLogin { MyAskActivity.createIntent(context) }
            "视频投稿" -> startAfterLogin { VideoManagerActivity.createIntent(context, ENTRANCE, PATH) }
            "我的收藏" -> startAfterLogin { CollectionActivity.getCollectionIntent(context, ENTRANCE) }
            "浏览记录" -> context.startActivity(HistoryActivity.createEntranceIntent(context, ENTRANCE))
            "账号安全" -> startAfterLogin { SecurityActivity.buildEntranceIntent(context, ENTRANCE) }
            "模拟器游戏" -> NormalActivity.startNormal(context, SimulatorManagementFragment::class.java, Bundle().apply {
                putString("entrance", ENTRANCE)
            })
            "游戏动态" -> startAfterLogin { ConcernInfoActivity.getConcernInfoIntent(context) }
            "资讯中心" -> context.startActivity(InfoActivity.getInfoIntent(context))
            "礼包中心" -> context.startActivity(LibaoActivity.getLibaoIntent(context, ENTRANCE))
            "工具箱" -> context.startActivity(ToolBoxActivity.getToolBoxIntent(context, ENTRANCE))
            "帮助与反馈" -> context.startActivity(HelpAndFeedbackActivity.newIntent(context))
            "实名认证" -> startAfterLogin { UserInfoEditActivity.getUserInfoEditIntent(context, "id_card") }
            "微信提醒" -> startAfterLogin { WebActivity.getWechatBindIntent(context) }
            "安装包清理" -> context.startActivity(CleanApkActivity.getCleanApkIntent(context))
            "分享光环" -> context.startActivity(ShareGhActivity.createIntent(context))
            "设置" -> context.startActivity(SettingActivity.buildIntent(context, false, ENTRANCE))
        }
    }

    private fun startAfterLogin(intentProvider: () -> Intent) {
        CheckLoginUtils.checkLogin(mContext, ENTRANCE) { mContext.startActivity(intentProvider()) }
    }

    class FunctionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.func_icon)
        val name: TextView = view.findViewById(R.id.func_name)
        val remind: View = view.findViewById(R.id.func_remind)
    }

    companion object {
        private const val KEY_HAVE_READ = "addons_funcs_have_read"
        private const val ENTRANCE = "(我的光环)"
        private const val PATH = "我的光环"

        /**
         * 服务端下发的入口没有本地图标，按 type 取与默认宫格相同的图标
         */
        @JvmStatic
        fun getLocalLogo(type: String): Int {
            return when (type) {
                "我的游戏" -> R.drawable.personal_my_game
                "游戏评论" -> R.drawable.personal_game_comment
                "我的问答" -> R.drawable.personal_my_questions
                "视频投稿" -> R.drawable.personal_video_submission
                "我的收藏" -> R.drawable.personal_my_collect
                "浏览记录" -> R.drawable.personal_browsing_history
                "账号安全" -> R.drawable.personal_account_security
                "模拟器游戏" -> R.drawable.personal_simulator_game
                "游戏动态" -> R.drawable.personal_game_dynamic
                "资讯中心" -> R.drawable.personal_news_center
                "礼包中心" -> R.drawable.personal_gif_center
                "工具箱" -> R.drawable.personal_tools
                "帮助与反馈" -> R.drawable.personal_feedback
                "实名认证" -> R.drawable.personal_verified
                "微信提醒" -> R.drawable.personal_wechat_remind
                "安装包清理" -> R.drawable.personal_package_chean
                "分享光环" -> R.drawable.personal_share
                else -> R.drawable.personal_setting
            }
        }
    }
}
