/*
 * Binds each SimulatorEntity row to a name and an action button whose label, color and click
 * handler depend on whether the entity's apk package is installed and whether the offered version
 * is higher than the installed version name. onCreateViewHolder delegates to
 * createSimulatorViewHolder, which inflates simulator_item, and onBindViewHolder reads dataList by
 * position. Install and update clicks both open the SimulatorDownloadManager download dialog for
 * that entity.
 */
package com.gh.gamecenter.simulatorgame

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.g00fy2.versioncompare.Version
import com.gh.common.simulator.SimulatorDownloadManager
import com.gh.common.util.PackageUtils
import com.gh.common.util.toColor
import com.gh.gamecenter.adapter.viewholder.SimulatorManagementViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.entity.SimulatorEntity
import com.steam.app.R

class SimulatorManagementAdapter(context: Context) : ListAdapter<SimulatorEntity>(context) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createSimulatorViewHolder(viewGroup, viewType)

    /**
     * The row count always follows dataList, so the list must be refreshed after dataList changes.
     */
    override fun getItemCount(): Int = dataList.size
    fun createSimulatorViewHolder(parent: ViewGroup, viewType: Int): SimulatorManagementViewHolder {
        return SimulatorManagementViewHolder(mLayoutInflater.inflate(R.layout.simulator_item, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is SimulatorManagementViewHolder) {
            holder.run {
                val actionBtn = actionButton
                val simulatorItem = dataList[position]
                nameView.text = simulatorItem.name
                var needsUpdate = false

                if (PackageUtils.isInstalled(mContext, simulatorItem.apk?.packageName)) {
                    // The installed version name is compared below against apk.version: for
                    // example, offered 2.1.0 against installed 2.0.5 gives needsUpdate true and a
                    // theme-colored 更新 button, while equal versions give a grey 已安装 button.
                    val version = PackageUtils.getVersionName(simulatorItem.apk?.packageName)
                    // true when the offered apk version should replace the installed one
                    needsUpdate = Version(simulatorItem.apk?.version).isHigherThan(version)
                    actionBtn.text = if (needsUpdate) "更新" else "已安装"
                    actionBtn.setTextColor(if (needsUpdate) R.color.theme.toColor() else R.color.text_999999.toColor())
                    // Only the update case gets a click handler here; the "已安装" case clears
                    // any listener left from a previous binding.
                    if (needsUpdate) actionBtn.setOnClickListener {
                        SimulatorDownloadManager.getInstance().showDownloadDialog(actionBtn.context, simulatorItem)
                    } else actionBtn.setOnClickListener(null)
                } else {
                    // When the package is not installed, the button always offers 安装 in the theme
                    // color, and the listener set here replaces whatever listener a recycled
                    // holder still had.
                    actionBtn.text = "安装"
                    actionBtn.setTextColor(R.color.theme.toColor())
                    actionBtn.setOnClickListener {
                        SimulatorDownloadManager.getInstance().showDownloadDialog(mContext, simulatorItem)
                    }
                }
            }
        }
    }
}
