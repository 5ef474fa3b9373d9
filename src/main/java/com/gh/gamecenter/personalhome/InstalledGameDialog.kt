/*
 * Shows the games passed in as a four-column grid and lets the user either cancel or confirm
 * reporting them as played. Both buttons log a tracking event under mEvent and mKey, and both set
 * a shared-preference flag marking the prompt as handled. Which flag is set depends on whether
 * mEvent equals 个人主页详情. Confirm then posts every game's id and package as a JSON array for the
 * current user. Only a successful response runs successCallback and closes the dialog.
 */
package com.gh.gamecenter.personalhome

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.constant.Constants
import com.gh.common.dialog.TrackableDialog
import com.gh.common.util.MtaHelper
import com.gh.common.util.SPUtils
import com.gh.common.util.debounceClick
import com.gh.common.util.dip2px
import com.gh.common.view.SpacingItemDecoration
import com.gh.gamecenter.entity.GameInstall
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import com.steam.app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * 展示上报的游戏列表
 */
class InstalledGameDialog(private val mContext: Context, private val games: ArrayList<GameInstall>, private val mEvent: String, private val mKey: String) : TrackableDialog(mContext, R.style.DialogWindowTransparent, mEvent, mKey) {
    /**
     * The caller sets this before confirm is pressed. It runs on the main thread after the report
     * succeeds, just before the dialog is dismissed.
     */
    var successCallback: (() -> Unit)? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View.inflate(mContext, R.layout.dialog_installed_game, null)
        setContentView(view)

        val recyclerView = view.findViewById<RecyclerView>(com.gh.gamecenter.R.id.game_list)
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)
        // Adds 24dp below each item so grid rows are separated vertically.
        recyclerView.addItemDecoration(SpacingItemDecoration(bottom = 24f.dip2px()))
        recyclerView.adapter = InstalledGameAdapter(mContext, games)

        view.findViewById<TextView>(com.gh.gamecenter.R.id.cancel_btn).setOnClickListener {
            MtaHelper.trackEvent(mEvent, mKey, "点击取消")
            // The flag is written on cancel as well, so closing the dialog this way still marks
            // this entry point's prompt as handled.
            if (mEvent == "个人主页详情") {
                SPUtils.setBoolean(Constants.SP_MARK_INSTALLED_GAME_USER_HOME, true)
            } else {
                SPUtils.setBoolean(Constants.SP_MARK_INSTALLED_GAME_MY_GAME, true)
            }
            dismiss()
        }
        view.findViewById<TextView>(com.gh.gamecenter.R.id.confirm_btn).setOnClickListener {
            // Taps are debounced by the button id over 2000 ms, so quick repeat taps do not post
            // the report twice.
            debounceClick(it.id, 2000L) {
                MtaHelper.trackEvent(mEvent, mKey, "点击确定")
                if (mEvent == "个人主页详情") {
                    SPUtils.setBoolean(Constants.SP_MARK_INSTALLED_GAME_USER_HOME, true)
                } else {
                    SPUtils.setBoolean(Constants.SP_MARK_INSTALLED_GAME_MY_GAME, true)
                }
                reportPlayedGames()
            }
        }
    }

    private fun reportPlayedGames() {
        // Builds, for example, [{"game_id":"a","package":"b"}], with one object per game in list
        // order; an empty list sends [].
        val jsonArray = JSONArray()
        for (game in games) {
            val jsonGameObject = JSONObject()
            jsonGameObject.put("game_id", game.id)
            jsonGameObject.put("package", game.packageName)
            jsonArray.put(jsonGameObject)
        }
        val requestBody = RequestBody.create(MediaType.parse("application/json"), jsonArray.toString())
        (RetrofitManager.getInstance(mContext).api.postPlayedGames(UserManager.getInstance().userId, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(object : BiResponse<ResponseBody>() {
                    // No failure handler is overridden here, so the dialog is dismissed only on
                    // success, while the flag above is already set either way.
                    override fun onSuccess(data: ResponseBody) {
                        successCallback?.invoke()
                        dismiss()
                    }

                })
    }
}
