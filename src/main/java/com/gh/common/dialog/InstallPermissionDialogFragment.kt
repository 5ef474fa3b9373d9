/*
 * Decides whether an install or XAPK unzip must first ask for the permission to install unknown
 * apps, and if so shows a guide dialog that opens that system setting. show is the entry point. It
 * runs the callback at once and shows nothing when the platform version, an already granted
 * permission or remote settings make the prompt unneeded. Otherwise it reuses or creates the
 * fragment and hands it the callback, the XAPK flag and the URL. The view picks a close style and
 * tracks each tap under this page's name and type. On a successful result it clears the stored
 * XAPK values, runs the callback and dismisses.
 */
package com.gh.common.dialog

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.gh.common.constant.Config
import com.gh.common.util.MtaHelper
import com.gh.common.util.PermissionHelper
import com.gh.common.util.SPUtils
import com.gh.common.util.getExtension
import com.gh.common.util.visibleIf
import com.fenvifen.download.DownloadEntity
import com.steam.app.R
import kotlin.random.Random

class InstallPermissionDialogFragment : BaseTrackableDialogFragment() {

    lateinit var mView: View

    /**
     * Set by show before display; it picks the content text, forces the icon close style and
     * decides whether closing by text still proceeds.
     */
    var isXapk = false

    var callback: (() -> Unit)? = null

    var url: String = ""

    companion object {
        fun show(activity: AppCompatActivity, downloadEntity: DownloadEntity, function: (() -> Unit)?) {
            // The path's extension must equal "xapk" exactly, in lowercase, to count as an XAPK.
            val isXapk = "xapk" == getExtension(downloadEntity.path)

            // The per-app install permission exists only from API 26 (O), so older versions
            // proceed straight away.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                function?.invoke()
                return
            }

            if (activity.packageManager.canRequestPackageInstalls()) {
                function?.invoke()
                return
            }

            // Remote settings list the SDK levels, as strings, where the prompt applies. If that
            // list exists and lacks the current level, for example level 30 against a list holding
            // "28" and "29", the callback runs and no dialog appears. A missing settings object or
            // list falls through to showing the dialog.
            if (isXapk) {
                Config.getSettings()?.permissionPopupAppliedVersions?.xapkUnzip?.let {
                    if (!it.contains(Build.VERSION.SDK_INT.toString())) {
                        function?.invoke()
                        return
                    }
                }
            } else {
                Config.getSettings()?.permissionPopupAppliedVersions?.install?.let {
                    if (!it.contains(Build.VERSION.SDK_INT.toString())) {
                        function?.invoke()
                        return
                    }
                }
            }

            // A fragment already added under the class-name tag is updated in place and shown
            // again, rather than adding a second copy.
            val prevFragment = activity.supportFragmentManager.findFragmentByTag(InstallPermissionDialogFragment::class.java.simpleName)
            if (prevFragment != null && prevFragment is InstallPermissionDialogFragment) {
                prevFragment.callback = function
                prevFragment.isXapk = isXapk
                prevFragment.url = downloadEntity.url
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.show(prevFragment)
                transaction.commit()
            } else {
                InstallPermissionDialogFragment().apply {
                    callback = function
                    this.isXapk = isXapk
                    this.url = downloadEntity.url
                }.show(activity.supportFragmentManager, InstallPermissionDialogFragment::class.java.simpleName)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.dialog_install_permission, null, false)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val closeTv = mView.findViewById<TextView>(R.id.closeTv)
        val closeIv = mView.findViewById<ImageView>(R.id.closeIv)
        val activateTv = mView.findViewById<TextView>(R.id.activateTv)
        val contentTv = mView.findViewById<TextView>(R.id.contentTv)
        val switchLottie = mView.findViewById<LottieAnimationView>(R.id.switchLottie)

        contentTv.text = if (isXapk) "未授权下解压XAPK可能导致解压失败" else "以保证游戏的安装和更新"
        switchLottie.setAnimation("lottie/install_permission_switch.json")
        switchLottie.playAnimation()

        // For non-XAPK dialogs, style 0 or 1 is picked at random each time the view is created;
        // XAPK always uses style 1.
        val type = if (isXapk) 1 else Random.nextInt(2)

        /**
         * 0: 文案点击
         * 1：图标点击
         */
        closeTv.visibleIf(type == 0)
        closeIv.visibleIf(type != 0)
        if (isXapk) {
            closeTv.text = "暂不，尝试解压"
            closeIv.visibility = View.VISIBLE
        }

        // Only the XAPK case runs the pending callback when closed by text; for installs, closing
        // drops it, and the close icon never runs it.
        closeTv.setOnClickListener {
            MtaHelper.trackEvent(this.getPageName(), this.getPageType(), "文案样式_点击以后再说")
            if (isXapk) {
                callback?.invoke()
            }
            dismiss()
        }

        closeIv.setOnClickListener {
            MtaHelper.trackEvent(this.getPageName(), this.getPageType(), "图标样式_点击关闭")
            dismiss()
        }

        activateTv.setOnClickListener {
            MtaHelper.trackEvent(this.getPageName(), this.getPageType(), if (type == 0) "文案样式_点击立即开启" else "图标样式_点击立即开启")
            PermissionHelper.openUnknownAppSourcesSettings(requireActivity())

            if (isXapk) {
                // Keeps the hosting activity's class name and the download URL in preferences
                // beyond this fragment; onActivityResult clears both.
                SPUtils.put("xapk_unzip_activity", this.requireActivity().javaClass.name)
                SPUtils.put("xapk_url", url)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK together with request code 100 counts as success; any other result leaves
        // the dialog open and the stored values in place.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            SPUtils.put("xapk_unzip_activity", "")
            SPUtils.put("xapk_url", "")
            callback?.invoke()
            dismiss()
        }
    }

    override fun getPageName(): String = "安装引导弹窗"

    override fun getPageType(): String = "引导弹窗"

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
