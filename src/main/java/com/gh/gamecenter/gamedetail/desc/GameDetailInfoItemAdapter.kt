/*
 * Lists the game's facts (version, update time, size, contact, manufacturer, permissions) as label
 * and value rows, each with an optional action button. The init block builds the rows once from
 * GameInfo and the view model, adding a row only when its field has content, so the order is fixed
 * but the count varies. onBindViewHolder fills each row from its GameInfoItemData and wires the
 * action text to its behaviour: opening QQ or copying the number, asking for an update through the
 * view model, or showing the permission dialog.
 */
package com.gh.gamecenter.gamedetail.desc

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.ShareUtils
import com.gh.common.util.TimeUtils
import com.gh.common.util.copyTextAndToast
import com.gh.gamecenter.databinding.ItemGameInfoBinding
import com.gh.gamecenter.gamedetail.dialog.GamePermissionDialogFragment
import com.gh.gamecenter.gamedetail.entity.GameInfo
import com.gh.gamecenter.gamedetail.entity.GameInfoItemData
import com.steam.app.R

class GameDetailInfoItemAdapter(private val context: Context, private val gameInfo: GameInfo, private val mViewModel: DescViewModel, private val gameName: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var datas = arrayListOf<GameInfoItemData>()

    init {
        if (gameInfo.version.isNotEmpty()) {
            val title = gameInfo.version
            // The update-request action appears only when requestUpdateStatus is "on" and the view
            // model's game has a non-empty apk; otherwise tip is empty and no button shows.
            val tip = if (gameInfo.requestUpdateStatus == "on" && mViewModel.game?.getApk()?.isNotEmpty() == true) "求更新" else ""
            datas.add(GameInfoItemData(title, "当前版本", tip))
        }

        // A row is added only when its field has a value, so a zero update time or an empty string
        // skips that row.
        if (gameInfo.updateTime != 0L) {
            val title = TimeUtils.getFormatTime(gameInfo.updateTime)
            datas.add(GameInfoItemData(title, "更新时间"))
        }
        if (gameInfo.size.isNotEmpty()) {
            val title = gameInfo.size
            datas.add(GameInfoItemData(title, "游戏大小"))
        }
        if (gameInfo.contact != null) {
            val title = gameInfo.contact!!.hint
            val info = gameInfo.contact!!.qq
            // A "qq" contact type gets the "咨询" action, which opens a conversation with the number
            // in info. Any other type gets "加入", which opens a group using key.
            val actionStr = if (gameInfo.contact!!.type == "qq") "咨询" else "加入"
            val key = gameInfo.contact!!.key
            datas.add(GameInfoItemData(info, title, actionStr, key))
        }

        if (gameInfo.manufacturer.isNotEmpty()) {
            val title = gameInfo.manufacturer
            datas.add(GameInfoItemData(title, "厂商"))
        }
        if (gameInfo.permissions != null && (gameInfo.permissions?.isNotEmpty() == true)) {
            datas.add(GameInfoItemData("查看详情", "权限"))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), R.layout.item_game_info, parent, false) as ItemGameInfoBinding
        return GameDetailInfoItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = datas[position]
        if (holder is GameDetailInfoItemViewHolder) {
            holder.binding.infoTv.isSelected = true
            holder.binding.infoTv.text = item.info
            holder.binding.titleTv.text = item.title
            if (item.actionStr.isNotEmpty()) {
                holder.binding.actionTv.visibility = View.VISIBLE
                holder.binding.actionTv.text = item.actionStr
            }
            // The permission row is recognised by its title. Clicking its value opens the
            // permission dialog, which needs context to be an AppCompatActivity because of the
            // cast.
            if (item.title == "权限") {
                holder.binding.infoTv.setTextColor(ContextCompat.getColor(context, R.color.theme_font))
                holder.binding.infoTv.setOnClickListener {
                    GamePermissionDialogFragment.show(context as AppCompatActivity, mViewModel.game, gameInfo)
                }
            }
            // The branch is chosen by the row's action text; an empty actionStr matches no branch,
            // so a click does nothing.
            holder.binding.actionTv.setOnClickListener {
                when (item.actionStr) {
                    "加入" -> {
                        MtaHelper.trackEvent("游戏详情_新", "详细信息_加入", getGameName())
                        // Without QQ installed, copyTextAndToast is called on the number in info
                        // instead.
                        if (ShareUtils.isQQInstalled(getContext())) {
                            DirectUtils.directToQqGroup(getContext(), item.key)
                        } else {
                            item.info.copyTextAndToast("已复制")
                        }
                    }

                    "咨询" -> {
                        MtaHelper.trackEvent("游戏详情_新", "详细信息_咨询", getGameName())
                        if (ShareUtils.isQQInstalled(getContext())) {
                            DirectUtils.directToQqConversation(getContext(), item.info)
                        } else {
                            item.info.copyTextAndToast("已复制")
                        }
                    }

                    "求更新" -> {
                        MtaHelper.trackEvent("游戏详情_新", "详细信息_我要求更新", getGameName())
                        // Confirming the dialog calls requestUpdate on the view model, and
                        // cancelling does nothing.
                        DialogUtils.showAlertDialog(getContext(), "版本求更新", "如果游戏上线了新版本，您可以提交申请，让小助手尽快更新版本喔！", "提交申请", "取消", DialogUtils.ConfirmListener { mViewModel.requestUpdate()
                        }, DialogUtils.CancelListener {
                        })                    }
                }
            }
        }
    }

    class GameDetailInfoItemViewHolder(val binding: ItemGameInfoBinding) : RecyclerView.ViewHolder(binding.getRoot())

    fun getContext(): Context {
        return context
    }

    fun getGameInfo(): GameInfo {
        return gameInfo
    }

    fun getGameName(): String {
        return gameName
    }

    /**
     * Returns the adapter's own list rather than a copy, so a caller's changes alter the rows.
     */
    fun getDatas(): ArrayList<GameInfoItemData> {
        return datas
    }
}
