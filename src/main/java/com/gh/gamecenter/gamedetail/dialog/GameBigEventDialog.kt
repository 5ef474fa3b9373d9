/*
 * Shows a list of a game's big events in a dialog that tracks itself through TrackableDialog. The
 * companion show() supplies fixed event and key values and uses the game name as the tracking
 * value. onCreate inflates the layout and attaches a GameBigEventAdapter. onStart then widens the
 * window to the screen width minus a 40dp margin.
 */
package com.gh.gamecenter.gamedetail.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.dialog.TrackableDialog
import com.gh.common.util.DisplayUtils
import com.gh.common.view.VerticalItemDecoration
import com.gh.gamecenter.gamedetail.entity.BigEvent
import com.steam.app.R

class GameBigEventDialog(
        context: Context,
        private val gameName: String,
        private val bigEvents: List<BigEvent>,
        private val mEntrance: String,
        mEvent: String,
        mKey: String,
        mValue: String)
    : TrackableDialog(context, R.style.GhAlertDialog, mEvent, mKey, mValue) {

    companion object {
        fun show(context: Context, gameName: String, bigEvents: List<BigEvent>, mEntrance: String) {
            // A new dialog is built on every call; nothing here stops two copies from being open
            // at once.
            GameBigEventDialog(context, gameName, bigEvents, mEntrance, "游戏大事件", "弹窗", gameName).show()
        }
    }

    override fun onStart() {
        super.onStart()
        val window = window
        window?.let {
            // The transparent window background lets the inflated layout's own background and
            // corners show instead of the theme's window frame.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = it.attributes
            // This runs in onStart, after the window exists, so it overrides the inflated root's
            // size. For example, if 40dp converts to 120px on a 1080px-wide screen, the dialog is
            // 960px wide.
            params.width = context.resources.displayMetrics.widthPixels - DisplayUtils.dip2px(40f)
            it.attributes = params
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because the platform rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The layout is inflated with no parent, so the root's layout params are dropped; the
        // window width set in onStart decides the size.
        @SuppressLint("InflateParams")
        val rootView = LayoutInflater.from(context).inflate(R.layout.dialog_game_big_event, null)
        setContentView(rootView)

        val recyclerView = rootView.findViewById<RecyclerView>(R.id.bigEventRv)
        val adapter = GameBigEventAdapter(context, bigEvents, gameName, mEntrance)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(VerticalItemDecoration(context, 19f, false, R.color.white))

        // The close view only dismisses the dialog.
        rootView.findViewById<TextView>(R.id.dialog_close).setOnClickListener {
            dismiss()
        }
    }
}
