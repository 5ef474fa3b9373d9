/*
 * Shows a game's tags as a full-width list in a dialog anchored to the bottom of the screen.
 * Tapping a tag opens the tags page and logs a tracking event. show() puts the game name and tag
 * list into the arguments bundle, and onCreate reads them back. The window is set up in
 * onCreateDialog and onStart, and the list is built in onViewCreated from the view inflated in
 * onCreateView.
 */
package com.gh.gamecenter.gamedetail.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.dialog.BaseTrackableDialogFragment
import com.gh.common.util.DisplayUtils
import com.gh.common.util.MtaHelper
import com.gh.common.view.divider.HorizontalDividerItemDecoration
import com.gh.download.dialog.DownloadDialog
import com.gh.gamecenter.entity.TagStyleEntity
import com.gh.gamecenter.tag.TagsActivity
import com.fenrovio.assistant.HaloApp
import com.steam.app.R

class GameTagsDialog : BaseTrackableDialogFragment() {

    /**
     * Assigned in onCreateView and read in onViewCreated, so reading it before inflation throws
     * for an uninitialized lateinit.
     */
    lateinit var containerView: View

    /**
     * Filled in onCreate from the arguments; if the key is absent it becomes an empty list, which
     * gives an empty list in the dialog.
     */
    private lateinit var tagStyles: ArrayList<TagStyleEntity>
    private lateinit var gameName: String

    companion object {
        /**
         * Data goes through the arguments bundle rather than fields, so onCreate can read it back
         * when the fragment is recreated.
         */
        fun show(context: FragmentActivity, tagStyles: ArrayList<TagStyleEntity>, gameName: String) {
            val dialog = GameTagsDialog()
            dialog.arguments = bundleOf(
                "gameName" to gameName,
                "tagStyles" to tagStyles,
            )
            dialog.show(context.supportFragmentManager, DownloadDialog::class.java.name)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The empty-string fallback keeps gameName non-null; a missing name makes the tracking
        // label "+tagName".
        gameName = requireArguments().getString("gameName") ?: ""
        tagStyles = requireArguments().getParcelableArrayList<TagStyleEntity>("tagStyles") ?: arrayListOf()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        //设置点击外部可以消失
        dialog.setCanceledOnTouchOutside(true)
        //获取窗体，显示在屏幕底部
        val window = dialog.window
        // Gravity BOTTOM pins the window to the screen's bottom edge; the animation style sets how
        // it enters and exits.
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.community_publication_animation)

        return dialog
    }

    fun getGameName(): String = gameName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        containerView = inflater.inflate(R.layout.dialog_game_tags, container, false)
        return containerView
    }

    override fun onStart() {
        super.onStart()
        //设置弹出框的宽度为屏幕宽度
        val width: Int = HaloApp.getInstance().application.resources.displayMetrics.widthPixels
        val height: Int
        dialog?.let {
            // Keeps whatever height the window already has, falling back to WRAP_CONTENT when
            // there are no window attributes.
            height = it.window?.attributes?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
            it.window?.setLayout(width, height)
        }
    }

    /**
     * 初始化标签列表，点击标签跳转到标签页面并埋点
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = containerView.findViewById<RecyclerView>(com.gh.gamecenter.R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // Divider lines are 1dp thick, inset 20dp from the edges.
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(requireContext())
            .margin(DisplayUtils.dip2px(20F))
            .size(DisplayUtils.dip2px(1F))
            .color(ContextCompat.getColor(requireContext(), R.color.text_f5f5f5))
            .build())

        val adapter = GameTagsAdapter(requireContext(), tagStyles)
        recyclerView.adapter = adapter
        // The tag name is passed as both title and tag; the label joins game and tag, e.g. game
        // "A" with tag "B" gives "A+B".
        adapter.clickListener = { tagStyle ->
            requireContext().startActivity(TagsActivity.createIntent(requireContext(), tagStyle.name, tagStyle.name, "", "游戏介绍"))
            MtaHelper.trackEvent("游戏标签弹窗", "进入标签", "${getGameName()}+${tagStyle.name}")
        }
    }

    /**
     * Tracking for this dialog is attributed to the same game name used in click events.
     */
    override fun getTrackGameName(): String? = getGameName()

    // 复写父类方法，实现埋点
    override fun getPageName(): String {
        return "游戏标签弹窗"
    }

    // 复写父类方法，实现埋点
    override fun getPageType() = "弹窗"
}
