/*
 * Split into two halves: the companion's showDeviceRemindDialog filters, and the dialog instance
 * only renders. The filter parses the cached list, picks the entry for Build.MANUFACTURER, and
 * stops on a stored opt-out or an excluded game tag before showing anything. The dialog fills in
 * the title, the content and a row of gallery images. Its confirm button records the opt-out when
 * the checkbox is ticked.
 */
package com.gh.common.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.gh.common.util.DisplayUtils
import com.gh.common.util.GsonUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.SPUtils
import com.gh.gamecenter.entity.DeviceDialogEntity
import com.gh.gamecenter.entity.GameEntity
import com.google.gson.reflect.TypeToken
import com.steam.app.R

/**
 * Reminder shown after a download starts on a device whose manufacturer has known problems (for
 * example install restrictions). The reminders come from the server at start-up and are stored
 * under "device_remind"; the user can turn a manufacturer's reminder off for good.
 */
class DeviceRemindDialog(context: Context, private val entity: DeviceDialogEntity)
    : Dialog(context, R.style.DialogWindowTransparent) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_device_remind)

        findViewById<TextView>(R.id.device_remind_title).text = entity.title
        findViewById<TextView>(R.id.device_remind_content).text = entity.content

        val gallery = findViewById<LinearLayout>(R.id.device_remind_gallery)
        gallery.visibility = if (entity.gallery.isEmpty()) View.GONE else View.VISIBLE
        // Each gallery image is 120 dp wide and fills the row's height, with an 8 dp margin on its
        // right.
        val imageSize = DisplayUtils.dip2px(120f)
        for (url in entity.gallery) {
            val image = SimpleDraweeView(context)
            val params = LinearLayout.LayoutParams(imageSize, ViewGroup.LayoutParams.MATCH_PARENT)
            params.rightMargin = DisplayUtils.dip2px(8f)
            gallery.addView(image, params)
            ImageUtils.loadImage(image, url)
        }

        val noRemindCb = findViewById<CheckBox>(R.id.device_remind_no_remind_cb)
        findViewById<View>(R.id.device_remind_confirm).setOnClickListener {
            if (noRemindCb.isChecked) {
                // The opt-out is stored only on confirm; closing the dialog any other way leaves
                // the reminder on.
                SPUtils.setBoolean(getNoRemindKey(entity.manufacturer), true)
            }
            dismiss()
        }
    }

    companion object {

        private const val SP_DEVICE_REMIND = "device_remind"

        /**
         * Lower-cased so one key serves however the server capitalises the name: a manufacturer
         * sent as "Foo" and one sent as "FOO" share one opt-out.
         */
        private fun getNoRemindKey(manufacturer: String) = "device_remind_off_" + manufacturer.toLowerCase()

        /**
         * Shows the reminder for this device's manufacturer, unless the user turned it off or the
         * game carries one of the reminder's excluded tags.
         */
        fun showDeviceRemindDialog(context: Context, gameEntity: GameEntity?) {
            val json = SPUtils.getString(SP_DEVICE_REMIND)
            if (json.isNullOrEmpty()) return
            val dialogs: List<DeviceDialogEntity> = try {
                GsonUtils.getGson().fromJson(json, object : TypeToken<List<DeviceDialogEntity>>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: return

            val manufacturer = Build.MANUFACTURER ?: return
            // Compared without regard to case, since Build.MANUFACTURER and the server may
            // capitalise differently. Only the first matching entry is used.
            val entity = dialogs.firstOrNull { it.manufacturer.equals(manufacturer, ignoreCase = true) } ?: return
            if (SPUtils.getBoolean(getNoRemindKey(entity.manufacturer), false)) return

            val gameTags = gameEntity?.getTag() ?: arrayListOf<String>()
            // A single shared tag is enough to suppress the reminder: game tags [a, b] against
            // excludeTags [b] show nothing. A null game has no tags, so it is never excluded.
            if (gameTags.any { entity.excludeTags.contains(it) }) return

            // A finishing activity is skipped instead of having a new window attached to it.
            // Non-Activity contexts are not checked here.
            if (context is android.app.Activity && context.isFinishing) return
            DeviceRemindDialog(context, entity).show()
        }
    }
}
