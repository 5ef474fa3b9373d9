/*
 * Binds the package rows of the download dialog, and its companion holds the button logic that the
 * installed-section row also calls. bindItem picks one branch from the apk. A collection row only
 * gets a click that posts the collection to DownloadViewModel.collectionLiveData. A link row is
 * filled from the link, and both its button and the row follow that link. A plain package goes to
 * bindApkButton. That method combines the download record for the apk's url with the installed
 * state, and either mirrors the live download or offers launch, pluginise, update or download. The
 * last three go through startDownload.
 */
package com.gh.download.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.exposure.ExposureEvent
import com.gh.common.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.PackageInstaller
import com.gh.common.util.PackageUtils
import com.gh.common.view.DownloadProgressBar
import com.gh.common.xapk.XapkUnzipStatus
import com.gh.download.DownloadManager
import com.gh.gamecenter.DownloadManagerActivity
import com.gh.gamecenter.databinding.DownloadDialogItemBinding
import com.gh.gamecenter.entity.ApkEntity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.manager.PackagesManager
import com.fenvifen.download.DownloadStatus
import com.steam.app.R

/**
 * A package row of the download dialog. Three kinds share it: a collection of packages (tapping
 * opens the collection as the dialog's second-level page), a link placed among the packages
 * (tapping follows the link) and a plain package with its download button.
 */
class DownloadDialogItemViewHolder(val binding: DownloadDialogItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindItem(apk: ApkEntity,
                 viewModel: DownloadViewModel,
                 secondLevel: Boolean,
                 exposureEvent: ExposureEvent?,
                 entrance: String,
                 pageTitle: String,
                 location: String) {
        binding.apk = apk
        // Flushed before the branches so their manual texts, visibilities and listeners are not
        // overwritten by bound values applied later.
        binding.executePendingBindings()
        val context = binding.root.context

        val collection = apk.apkCollection
        val apkLink = apk.apkLink
        when {
            collection != null -> {
                binding.root.setOnClickListener {
                    MtaHelper.trackEvent("下载弹窗", "点击合集", collection.name)
                    // postValue delivers the collection to observers on the main thread; if
                    // several posts arrive before it runs, only the last one is delivered.
                    viewModel.collectionLiveData.postValue(collection)
                }
            }
            apkLink != null -> {
                binding.platformName.text = apkLink.name
                binding.remarkTv.text = apkLink.remark
                // An empty remark hides the view entirely, so the row keeps no blank remark line.
                binding.remarkTv.visibility = if (apkLink.remark.isEmpty()) View.GONE else View.VISIBLE
                com.gh.common.util.ImageUtils.display(binding.platformIcon, apkLink.icon, false)
                binding.downloadBtn.visibility = View.VISIBLE
                // The link's own text is used when present, and an empty text falls back to "查看".
                binding.downloadBtn.setText(if (apkLink.text.isEmpty()) "查看" else apkLink.text)
                binding.downloadBtn.setDownloadType(DownloadProgressBar.DownloadType.NORMAL)
                val openLink = View.OnClickListener {
                    DirectUtils.directToLinkPage(context, apkLink.getLinkEntity(), entrance, pageTitle)
                }
                binding.downloadBtn.setOnClickListener(openLink)
                binding.root.setOnClickListener(openLink)
            }
            else -> {
                bindApkButton(context, binding.downloadBtn, viewModel.gameEntity, apk, exposureEvent, entrance, location)
                // Clears a row click left by an earlier binding of this recycled holder (a
                // collection or link row), so for a plain package only the button reacts.
                binding.root.setOnClickListener(null)
            }
        }
    }

    companion object {

        /**
         * Sets the button of one package from its download record and install state, and what a
         * tap does: download (or update / pluginise an installed package), open the download
         * manager while it downloads, install when done, launch when installed.
         */
        @JvmStatic
        fun bindApkButton(context: Context,
                          button: DownloadProgressBar,
                          gameEntity: GameEntity,
                          apk: ApkEntity,
                          exposureEvent: ExposureEvent?,
                          entrance: String,
                          location: String) {
            // An empty package name counts as not installed, so such an apk can never be offered
            // launch, pluginise or update.
            val packageName = apk.packageName
            // A null url gives no record, so the button is decided only by the install state
            // further down.
            val download = apk.url?.let { DownloadManager.getInstance(context).getDownloadEntityByUrl(it) }
            val installed = packageName.isNotEmpty() && PackagesManager.containsPackageName(packageName)
            // Versions are compared as plain strings: an installed "1.2.0" and an apk "1.2"
            // differ, so that row is offered install or update, not launch.
            val sameVersion = installed && PackageUtils.getVersionName(packageName) == apk.version

            // A cancelled record is handled as if there were no record, so the install-state
            // choices below apply again.
            if (download != null && download.status != DownloadStatus.cancel) {
                // While an xapk is being unzipped, the button shows the unzip progress and ignores
                // taps until the meta state changes.
                if (XapkUnzipStatus.UNZIPPING.name == download.meta["unzip_status"]) {
                    val percent = download.meta["unzip_percent"] ?: "0"
                    button.setText("解压中")
                    // A missing or unparsable percent counts as 0; for example "45.5" becomes 455
                    // and "abc" becomes 0.
                    button.setProgress(((percent.toFloatOrNull() ?: 0f) * 10).toInt())
                    button.setDownloadType(DownloadProgressBar.DownloadType.XAPK_UNZIPPING)
                    button.setOnClickListener(null)
                    return
                }
                // A finished file whose installed version already matches is offered launch.
                // Otherwise it is offered install, drawn as a plugin install when the record is
                // pluggable.
                if (download.status == DownloadStatus.done) {
                    if (sameVersion) {
                        setLaunch(button, packageName)
                    } else {
                        button.setText(R.string.install)
                        button.setDownloadType(if (download.isPluggable) DownloadProgressBar.DownloadType.INSTALL_PLUGIN
                        else DownloadProgressBar.DownloadType.INSTALL_NORMAL)
                        button.setOnClickListener { PackageInstaller.install(context, download) }
                    }
                } else {
                    // The percent is scaled by ten and truncated, so 37.26 becomes 372. Only the
                    // downloading status reads as downloading; every other unfinished status shows
                    // the waiting text.
                    button.setProgress((download.percent * 10).toInt())
                    button.setText(if (download.status == DownloadStatus.downloading) R.string.downloading else R.string.waiting)
                    button.setDownloadType(if (download.isPluggable) DownloadProgressBar.DownloadType.DOWNLOADING_PLUGIN
                    else DownloadProgressBar.DownloadType.DOWNLOADING_NORMAL)
                    button.setOnClickListener {
                        // The tap opens the download manager pointed at this record's url instead
                        // of acting on the download from here.
                        context.startActivity(DownloadManagerActivity.getDownloadIntentWithUrl(context, download.url, entrance))
                    }
                }
                // Returning here keeps the install-state choices below from replacing the state of
                // a live record.
                return
            }

            when {
                // The order of these checks decides the button. A matching install is launched
                // first; any other install is pluginised when PackageUtils allows it, and updated
                // otherwise. Only a missing package gets download. The string handed on ("插件化",
                // "更新", "下载") becomes the tracked event name and the method given to
                // createDownload.
                sameVersion -> setLaunch(button, packageName)
                installed && PackageUtils.isPluginUpdatable(apk, gameEntity.id) -> {
                    button.setText("插件化")
                    button.setDownloadType(DownloadProgressBar.DownloadType.PLUGIN)
                    button.setOnClickListener { startDownload(context, apk, gameEntity, "插件化", exposureEvent, entrance, location) }
                }
                installed -> {
                    button.setText(R.string.update)
                    button.setDownloadType(DownloadProgressBar.DownloadType.NORMAL)
                    button.setOnClickListener { startDownload(context, apk, gameEntity, "更新", exposureEvent, entrance, location) }
                }
                else -> {
                    button.setText(R.string.download)
                    button.setDownloadType(DownloadProgressBar.DownloadType.NORMAL)
                    button.setOnClickListener { startDownload(context, apk, gameEntity, "下载", exposureEvent, entrance, location) }
                }
            }
        }

        /**
         * Launches through the button's own context, so it needs no Context argument.
         */
        private fun setLaunch(button: DownloadProgressBar, packageName: String) {
            button.setText(R.string.launch)
            button.setDownloadType(DownloadProgressBar.DownloadType.LAUNCH_OR_OPEN)
            button.setOnClickListener { PackageUtils.launchApp(button.context, packageName) }
        }

        private fun startDownload(context: Context,
                                  apk: ApkEntity,
                                  gameEntity: GameEntity,
                                  method: String,
                                  exposureEvent: ExposureEvent?,
                                  entrance: String,
                                  location: String) {
            // The download is created only inside the network check's callback, which also
            // supplies isSubscribe for createDownload; the apk size is handed to that check.
            DialogUtils.checkDownloadNetwork(context, apk.size) { isSubscribe ->
                MtaHelper.trackEvent("下载弹窗", method, "${gameEntity.name}+${apk.getPlatformName()}")
                // The dialog watches the download records and redraws its rows when this starts.
                DownloadManager.createDownload(context, apk, gameEntity, method, entrance, location, isSubscribe, exposureEvent)
            }
        }
    }
}
