/*
 * Binds one row per game, using the game's first apk, to show a history version with its version
 * label, release date, a collapsible update description and a download button. Expansion is
 * remembered per adapter position in expandedStates. Rebinding therefore restores it, and the
 * ExpandTextView callback records new expansions and then resizes the text's right margin through
 * ConstraintSet. Button clicks go through DownloadItemUtils, whose callback reads the button's
 * current label to pick an analytics event and a downgrade warning. notifyDownloadChanged
 * refreshes rows whose game id matches a download. Exposure events come from each game's own
 * exposureEvent field.
 */
package com.gh.gamecenter.gamedetail.history

import android.content.Context
import android.graphics.Color
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.g00fy2.versioncompare.Version
import com.gh.common.exposure.ExposureEvent
import com.gh.common.exposure.ExposureSource
import com.gh.common.exposure.IExposable
import com.gh.common.util.DownloadItemUtils
import com.gh.common.util.EmptyCallback
import com.gh.common.util.MtaHelper
import com.gh.common.util.PackageUtils
import com.gh.common.util.TimeUtils
import com.gh.common.view.ExpandTextView
import com.gh.download.DownloadManager
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.databinding.ItemHistoryApkBinding
import com.gh.gamecenter.entity.ApkEntity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.manager.PackagesManager
import com.fenvifen.download.DownloadEntity
import com.fenvifen.download.DownloadStatus
import com.fenvifen.utils.Utils
import com.steam.app.R

class HistoryApkListAdapter(context: Context,
                            private var mViewModel: HistoryApkListViewModel,
                            private var mEntrance: String) : ListAdapter<GameEntity>(context), IExposable {

    /**
     * Created once on first use and shared by the exposure events built for every row.
     */
    private val mBasicExposureSource by lazy { ExposureSource("历史版本") }

    class HistoryApkViewHolder(var binding: ItemHistoryApkBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Keyed by adapter position. A missing key reads as false, so every row starts collapsed at
     * three lines.
     */
    private var expandedStates = SparseBooleanArray()

    /**
     * -1 means the margins are not loaded yet. The first call to updateExpandConstraints fills in
     * both.
     */
    private var narrowMargin = -1
    private var wideMargin = -1

    /**
     * getItemViewType always returns 100, so this branch inflates every row. Any other view type
     * throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            100 -> {
                val itemView = mLayoutInflater.inflate(R.layout.item_history_apk, parent, false)
                HistoryApkViewHolder(ItemHistoryApkBinding.bind(itemView))
            }
            else -> throw IllegalAccessException("No viewType is matched.")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HistoryApkViewHolder -> {
                val item = dataList[position]

                // Assumes each game has at least one apk, because first() throws on an empty list.
                val apk = item.getApk().first()
                val isExpand = expandedStates[holder.adapterPosition]
                // Collapsed rows show 3 lines and expanded rows show Int.MAX_VALUE lines. The
                // expanded flag passed below is derived from this value.
                val maxLines = if (isExpand) Int.MAX_VALUE else 3

                val exposureEvent = ExposureEvent.createEvent(item, listOf(mBasicExposureSource))

                holder.binding.apk = apk
                holder.binding.versionTv.text = "版本${apk.version}"
                holder.binding.updateDescTv.setExpandMaxLines(maxLines)
                holder.binding.updateDescTv.setIsExpanded(maxLines == Int.MAX_VALUE)
                holder.binding.releaseDateTv.text = TimeUtils.getFormatTime(apk.updateTime)
                // Only onExpand is overridden, so this adapter only ever stores true. After
                // storing it, the margin is recomputed against the button's current visibility.
                holder.binding.updateDescTv.setExpandCallback(object : ExpandTextView.ExpandCallback {
                    override fun onExpand() {
                        expandedStates.put(holder.adapterPosition, true)
                        holder.binding.updateDescTv.updateExpandConstraints(
                                expandedStates[holder.adapterPosition],
                                holder.binding.downloadBtn.visibility == View.VISIBLE)

                        MtaHelper.trackEvent("历史版本", "展开", "${mViewModel.game?.name}+${apk.version}")
                    }
                })
                // Flushes the apk binding now, inside this bind, rather than on the next frame.
                holder.binding.executePendingBindings()

                // The callback reads the button text at click time. The analytics event therefore
                // follows whatever label the button shows after the text logic below.
                DownloadItemUtils.setClickActionWithCallback(holder.binding.root.context, holder.binding.downloadBtn, item, 0, this,
                        "$mEntrance+(历史版本)", "历史版本", exposureEvent, object : EmptyCallback {
                    override fun onCallback() {
                        holder.binding.downloadBtn.text.let {
                            trackAction(apk, it)
                        }
                    }
                })

                // INVISIBLE keeps the button's layout space. When a game has more than one apk,
                // the button's visibility and text are not changed here.
                when {
                    apk.downloadStatus == "off" -> {
                        holder.binding.downloadBtn.visibility = View.INVISIBLE
                    }
                    apk.url.isNullOrEmpty() -> {
                        holder.binding.downloadBtn.visibility = View.INVISIBLE
                    }
                    else -> {
                        if (item.getApk().size == 1) {
                            holder.binding.downloadBtn.run {
                                visibility = View.VISIBLE
                                val downloadEntity = DownloadManager.getInstance(mContext).getDownloadEntityByUrl(apk.url)

                                // 计算文本内容
                                val buttonText: String = if (downloadEntity != null) {
                                    // Example: a finished download whose package is installed at
                                    // the entity's version shows launch, and one that is not
                                    // installed shows install. A waiting download shows waiting.
                                    // Any other status shows downloading.
                                    when (downloadEntity.status) {
                                        DownloadStatus.done -> {
                                            when (PackagesManager.isInstalled(downloadEntity.packageName, downloadEntity.versionName)) {
                                                true -> resources.getString(R.string.launch)

                                                false -> resources.getString(R.string.install)
                                            }
                                        }

                                        DownloadStatus.waiting -> {
                                            resources.getString(R.string.waiting)
                                        }

                                        else -> {
                                            resources.getString(R.string.downloading)
                                        }
                                    }
                                } else {
                                    // With no download entity, the label is launch if the apk's
                                    // package is installed at apk.version, treating a null version
                                    // as "". Otherwise it is download.
                                    when (PackagesManager.isInstalled(apk.packageName, apk.version ?: "")) {
                                        true -> {
                                            resources.getString(R.string.launch)
                                        }

                                        false -> {
                                            resources.getString(R.string.download)
                                        }
                                    }
                                }

                                // 正在下载时特殊处理
                                if (buttonText == "下载中") {
                                    setBackgroundResource(R.drawable.detail_download_open_style)
                                    setTextColor(ContextCompat.getColor(holder.binding.downloadBtn.context, R.color.theme_font))
                                } else {
                                    setBackgroundResource(R.drawable.download_button_normal_style)
                                    setTextColor(Color.WHITE)
                                }
                                text = buttonText
                            }

                        }
                    }
                }

                // Runs after the button's visibility is settled, because the wide margin depends
                // on the button being visible.
                holder.binding.updateDescTv.updateExpandConstraints(
                        expandedStates[holder.adapterPosition],
                        holder.binding.downloadBtn.visibility == View.VISIBLE
                )
            }
        }
    }

    /**
     * Gives a wide right margin only when the button is shown and the text is collapsed, and 0
     * otherwise. The parent's constraints are cloned, edited and applied back, so the parent must
     * be a ConstraintLayout or the cast throws.
     */
    private fun TextView.updateExpandConstraints(expand: Boolean, show: Boolean) {
        if (narrowMargin == -1) {
            narrowMargin = 0
            wideMargin = mContext.resources.getDimension(com.qr.h5.R.dimen.history_apk_text_expand_margin).toInt()
        }

        val constraintSet = ConstraintSet()
        constraintSet.clone(parent as ConstraintLayout)
        when (show && !expand) {
            true -> constraintSet.setMargin(id, ConstraintSet.RIGHT, wideMargin)
            false -> constraintSet.setMargin(id, ConstraintSet.RIGHT, narrowMargin)
        }
        constraintSet.applyTo(parent as ConstraintLayout)
    }

    /**
     * Labels other than the four literals listed record no event.
     */
    private fun trackAction(apk: ApkEntity, action: CharSequence) {
        when (action) {
            "下载" -> {
                MtaHelper.trackEvent("历史版本", "下载", "${mViewModel.game?.name}_${apk.version}")
            }
            "下载中" -> {
                MtaHelper.trackEvent("历史版本", "下载中", "${mViewModel.game?.name}_${apk.version}")
            }
            "安装" -> {
                MtaHelper.trackEvent("历史版本", "安装", "${mViewModel.game?.name}_${apk.version}")
            }
            "启动" -> {
                MtaHelper.trackEvent("历史版本", "启动", "${mViewModel.game?.name}_${apk.version}")
            }
        }

        // 安装更低版本时，弹出提醒
        if ((action == "安装" || action == "下载") &&
                PackageUtils.isInstalled(mContext, apk.packageName) &&
                Version(PackageUtils.getVersionName(apk.packageName)).isHigherThan(Version(apk.version))) {
            // 本地版本大于点击的版本
            Utils.toast(mContext, "您已安装较高版本，若要安装历史版本需先卸载再安装~")
        }
    }

    override fun getItemCount(): Int {
        return when {
            // Returns 0 for a null or empty list.
            dataList.isNullOrEmpty() -> 0
            else -> dataList.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return 100
    }

    /**
     * Items are read from dataList directly, so this always returns null.
     */
    override fun getItem(position: Int): Nothing? {
        return null
    }

    // 通知下载状态改变的回调方法
    fun notifyDownloadChanged(entity: DownloadEntity?) {
        if (entity == null) {
            notifyDataSetChanged()
        } else {
            // Every row whose game id equals the entity's gameId is refreshed, so duplicate rows
            // all update.
            for (index in dataList.indices) {
                if (entity.gameId == dataList[index].id) {
                    notifyItemChanged(index)
                }
            }
        }
    }

    override fun getExposureEvent(position: Int): ExposureEvent? {
        // Reads the event stored on the game entity, not the one built in onBindViewHolder.
        return dataList[position].exposureEvent
    }

}
