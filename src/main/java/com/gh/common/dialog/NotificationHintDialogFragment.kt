/*
 * Shows a notification-permission prompt whose image, title, body and button styling come from a
 * bundled JSON asset. The fragment is built through newInstance with a NotificationUgc.
 * onViewCreated reads the asset, picks one of its first two style sets at random and looks up the
 * entry keyed by the ugc's value. It then fills the views and wires the open and close buttons.
 * Both buttons dismiss the dialog and send two tracking events each, and the open button then
 * leads to the system notification settings.
 */
package com.gh.common.dialog

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gh.common.util.GsonUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.PermissionHelper
import com.gh.common.util.fromHtml
import com.gh.gamecenter.entity.NotificationStyleEntity
import com.gh.gamecenter.entity.NotificationUgc
import com.fenvifen.utils.Utils
import com.steam.app.R
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import kotlin.random.Random
import org.json.JSONArray

class NotificationHintDialogFragment : BaseTrackableDialogFragment() {

    /**
     * Set only by newInstance; its value selects the style entry inside the randomly chosen style
     * set.
     */
    private var ugc: NotificationUgc? = null

    companion object {
        fun newInstance(ugc: NotificationUgc): NotificationHintDialogFragment {
            return NotificationHintDialogFragment().apply {
                this.ugc = ugc
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with a null parent, so the root layout params of dialog_notification_hint are
        // not resolved against a container.
        return inflater.inflate(R.layout.dialog_notification_hint, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty string means the asset could not be read or was empty; the view then keeps the
        // layout's defaults and touch-outside cancelling is never set.
        val jsonString = readStyleJson()
        if (jsonString.isEmpty()) {
            Utils.log("Failed to obtain configuration file")
            return
        }
        // Yields 0 or 1, so only the first two elements of the JSON array are ever used, and the
        // same index decides the extra styling further down.
        val number = Random.nextInt(2)
        val styleArray = JSONArray(jsonString)
        val jsonObject = styleArray.getJSONObject(number)
        // The style is applied only when the chosen set has a key equal to the ugc's value;
        // otherwise the else branch logs and returns.
        if (jsonObject.has(ugc?.value)) {
            val style = jsonObject.getJSONObject(ugc!!.value).toString()
            val styleEntity = GsonUtils.fromJson(style, NotificationStyleEntity::class.java)

            // Resolves the drawable by the name given in the JSON; getIdentifier returns 0 when no
            // drawable of that name exists in this package.
            val imageId = resources.getIdentifier(
                styleEntity.image,
                "drawable",
                requireContext().packageName
            )

            requireView().findViewById<ImageView>(com.gh.gamecenter.R.id.logoIv).setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    imageId
                )
            )

            requireView().findViewById<TextView>(com.gh.gamecenter.R.id.notificationTitle).text = styleEntity.title
            requireView().findViewById<TextView>(com.gh.gamecenter.R.id.notificationContent).text =
                styleEntity.content.fromHtml()

            // Style set 0 swaps only the close icon; style set 1 instead restyles the open
            // button's background and replaces its text.
            if (number == 0) {
                requireView().findViewById<ImageView>(com.gh.gamecenter.R.id.closeIv).setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_notification_close_1)
                )
            } else {
                requireView().findViewById<TextView>(com.gh.gamecenter.R.id.activateTv)
                    .background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_notification_open_btn_style_1)
                requireView().findViewById<TextView>(com.gh.gamecenter.R.id.activateTv).text = "优雅的开启"
            }

            // Sends a generic event first and then one tagged with scenes and styleNo; for example
            // scenes "a" with styleNo 2 gives the prefix "a_2_".
            requireView().findViewById<TextView>(com.gh.gamecenter.R.id.activateTv).setOnClickListener {
                MtaHelper.trackEventWithDeviceInfo(
                    getPageName(),
                    getPageType(),
                    "点击立即开启"
                )

                MtaHelper.trackEventWithDeviceInfo(
                    getPageName(),
                    getPageType(),
                    "${styleEntity.scenes}_${styleEntity.styleNo}_点击立即开启"
                )

                // Dismissed before leaving, so the prompt is gone when the user returns from
                // settings.
                dismiss()
                // ACTION_APP_NOTIFICATION_SETTINGS with EXTRA_APP_PACKAGE exists from API 26;
                // older versions go to the general permission settings through PermissionHelper.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val intent = Intent().apply {
                        action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        putExtra(Settings.EXTRA_APP_PACKAGE, "com.gh.gamecenter")
                    }
                    startActivity(intent)
                } else {
                    PermissionHelper.openPermissionSettings(requireActivity())
                }
            }

            // Close dismisses first and then records the same pair of events as the open button,
            // using the close label.
            requireView().findViewById<ImageView>(com.gh.gamecenter.R.id.closeIv).setOnClickListener {
                dismiss()
                MtaHelper.trackEventWithDeviceInfo(
                    getPageName(),
                    getPageType(),
                    "点击关闭"
                )

                MtaHelper.trackEventWithDeviceInfo(
                    getPageName(),
                    getPageType(),
                    "${styleEntity.scenes}_${styleEntity.styleNo}_点击关闭"
                )
            }
        } else {
            Utils.log("ugc type error")
            return
        }
        // Reached only on the success path; both early returns skip it, leaving the default
        // outside-touch behaviour.
        dialog?.setCanceledOnTouchOutside(true)
    }

    private fun readStyleJson(): String {
        var inputReader: InputStreamReader? = null
        var bufReader: BufferedReader? = null
        val sb = StringBuilder()
        try {
            // readLine strips line terminators, so lines are appended without newlines.
            inputReader = InputStreamReader(requireContext().assets.open("notification_style.json"))
            bufReader = BufferedReader(inputReader)
            var line: String?
            while (bufReader.readLine().also { line = it } != null) {
                sb.append(line)
            }
        } catch (e: IOException) {
            // On IOException the stack trace is printed and whatever was read so far is returned,
            // which may be an empty string.
            e.printStackTrace()
        } finally {
            inputReader?.close()
            bufReader?.close()
        }
        return sb.toString()
    }

    /**
     * Page name and type are passed into every tracking event this dialog sends.
     */
    override fun getPageName(): String {
        return "推送引导弹窗"
    }

    override fun getPageType(): String {
        return "引导弹窗"
    }

    override fun isTrackEnabled(): Boolean {
        return true
    }
}
