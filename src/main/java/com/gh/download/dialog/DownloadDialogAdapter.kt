/*
 * Feeds the download dialog's list, where each DownloadDialogItemData row is drawn from whichever
 * of its fields is set. getItemViewType maps a row to one of six view types, and
 * onCreateViewHolder inflates the matching binding. onBindViewHolder then dispatches on the
 * holder's class to bind that field. The view model, exposure event, entrance, location and page
 * title are passed down to the item holders; secondLevel switches the page title and is also
 * passed to APK items. Link rows route clicks by link type to an activity, a dialog or a generic
 * link page.
 */
package com.gh.download.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gh.base.OnViewClickListener
import com.gh.common.exposure.ExposureEvent
import com.gh.common.util.DirectUtils
import com.gh.common.util.throwExceptionInDebug
import com.gh.gamecenter.NewsDetailActivity
import com.gh.gamecenter.QaActivity
import com.gh.gamecenter.databinding.DownloadDialogInstalledItemBinding
import com.gh.gamecenter.databinding.DownloadDialogInstructionItemBinding
import com.gh.gamecenter.databinding.DownloadDialogItemBinding
import com.gh.gamecenter.databinding.DownloadDialogLinkItemBinding
import com.gh.gamecenter.databinding.DownloadDialogPlatformRequestItemBinding
import com.gh.gamecenter.databinding.DownloadDialogSectionItemBinding
import com.gh.gamecenter.entity.GameEntity
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.steam.app.R

class DownloadDialogAdapter(context: Context,
                            private val viewModel: DownloadViewModel,
                            val listData: List<DownloadDialogItemData>,
                            private val secondLevel: Boolean,
                            private val exposureEvent: ExposureEvent?,
                            private val mEntrance: String,
                            private val mLocation: String) : BaseRecyclerAdapter<RecyclerView.ViewHolder>(context) {

    /**
     * Handed to link navigation and to item holders as the page name, so the second-level page is
     * reported apart from the top-level dialog.
     */
    private val pageTitle = if (secondLevel) "下载弹窗-二级页" else "下载弹窗"

    /**
     * Fields are checked in a fixed order and the first non-null one wins: a row with both link
     * and section renders as a link. A row with none of the five checked fields falls through to
     * the APK type, whose binding then requires apk to be non-null.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            listData[position].link != null -> ITEM_TYPE_LINK
            listData[position].section != null -> ITEM_TYPE_SECTION
            listData[position].installed != null -> ITEM_TYPE_INSTALLED
            listData[position].instruction != null -> ITEM_TYPE_INSTRUCTION
            listData[position].platformRequest != null -> ITEM_TYPE_PLATFORM_REQUEST
            else -> ITEM_TYPE_APK
        }
    }

    /**
     * Any view type not listed, including ITEM_TYPE_APK itself, inflates the plain download item
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_LINK -> DownloadDialogLinkItemViewHolder(DownloadDialogLinkItemBinding.bind(mLayoutInflater.inflate(R.layout.download_dialog_link_item, parent, false)))
            ITEM_TYPE_SECTION -> DownloadDialogSectionItemViewHolder(DownloadDialogSectionItemBinding.bind(mLayoutInflater.inflate(R.layout.download_dialog_section_item, parent, false)))
            ITEM_TYPE_INSTALLED -> DownloadDialogInstalledItemViewHolder(DownloadDialogInstalledItemBinding.bind(mLayoutInflater.inflate(R.layout.download_dialog_installed_item, parent, false)))
            ITEM_TYPE_INSTRUCTION -> DownloadDialogInstructionItemViewHolder(DownloadDialogInstructionItemBinding.bind(mLayoutInflater.inflate(R.layout.download_dialog_instruction_item, parent, false)))
            ITEM_TYPE_PLATFORM_REQUEST -> DownloadDialogPlatformRequestItemViewHolder(DownloadDialogPlatformRequestItemBinding.bind(mLayoutInflater.inflate(R.layout.download_dialog_platform_request_item, parent, false)))
            else -> DownloadDialogItemViewHolder(DownloadDialogItemBinding.bind(mLayoutInflater.inflate(R.layout.download_dialog_item, parent, false)))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DownloadDialogSectionItemViewHolder -> holder.binding.setSection(listData[position].section)
            is DownloadDialogLinkItemViewHolder -> {
                holder.binding.setLink(listData[position].link)
                holder.binding.setClickListener(object : OnViewClickListener<GameEntity.PluginLink> {
                    override fun onClick(view: View?, data: GameEntity.PluginLink) {
                        val type = data.linkType
                        val link = data.linkId

                        // linkType picks the target: "qa" passes the id as the question id,
                        // "qa_collection" passes it as a collection id, and "article" opens the
                        // article with the entrance. "dialog" shows the link in a dialog. Any
                        // other value goes to the generic link page with pageTitle.
                        when (type) {
                            "qa" -> mContext.startActivity(QaActivity.createIntent(mContext, data.linkText, link))
                            "qa_collection" -> mContext.startActivity(QaActivity.createIntent(mContext, data.linkText, qaCollectionId = link))
                            "article" -> mContext.startActivity(NewsDetailActivity.createIntent(mContext, link, mEntrance))
                            "dialog" -> DownloadLinkDialog.showDialog(mContext, data)
                            else -> DirectUtils.directToLinkPage(mContext, data.getLinkEntity(), mEntrance, pageTitle)
                        }
                    }
                })
            }
            is DownloadDialogInstructionItemViewHolder -> {
                val instruction = listData[position].instruction!!
                holder.bind(instruction)
            }
            is DownloadDialogPlatformRequestItemViewHolder -> holder.bind(viewModel.getPlatformRequestData())
            is DownloadDialogInstalledItemViewHolder -> {
                val entity = listData[position].installed!!
                holder.bindItem(entity, viewModel, exposureEvent, mEntrance, pageTitle, mLocation)
                // Checked after the row is bound, with secondLevel as the condition, because
                // installed rows are not expected on the second-level page.
                throwExceptionInDebug("合集页面不应该存在该条数据", secondLevel)
            }
            is DownloadDialogItemViewHolder -> {
                val entity = listData[position].apk!!
                holder.bindItem(entity, viewModel, secondLevel, exposureEvent, mEntrance, pageTitle, mLocation)
            }
        }
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    companion object {

        /**
         * View type ids; 203 is the APK type, but onCreateViewHolder also uses that layout for any
         * unrecognised type.
         */
        const val ITEM_TYPE_APK = 203
        const val ITEM_TYPE_LINK = 200
        const val ITEM_TYPE_SECTION = 201
        const val ITEM_TYPE_INSTALLED = 202
        const val ITEM_TYPE_INSTRUCTION = 204
        const val ITEM_TYPE_PLATFORM_REQUEST = 205
    }
}
