/*
 * Shows the game that was just recommended and offers two exits. Continue starts a new amway
 * search, and back returns. The game comes from the fragment arguments under "data". The title is
 * set only when the host activity is a ToolbarController. Both buttons finish the host activity,
 * so this page never stays in the back stack after the user leaves it.
 */
package com.gh.gamecenter.amway

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.gh.base.fragment.BaseFragment
import com.gh.common.view.GameIconView
import com.gh.gamecenter.amway.search.AmwaySearchActivity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.normal.ToolbarController
import com.steam.app.R
import kotterknife.bindView

/**
 * 安利成功页（ShellActivity）：the recommended game ("data" argument) with a way to recommend
 * another game or to go back.
 */
class AmwaySuccessFragment : BaseFragment<Any>() {

    /**
     * bindView looks the views up lazily from the fragment's view, so these properties can only be
     * read once onViewCreated has run.
     */
    private val mGameIcon by bindView<GameIconView>(R.id.amway_success_icon)
    private val mGameName by bindView<TextView>(R.id.amway_success_name)
    private val mContinueBtn by bindView<View>(R.id.amway_success_continue)
    private val mBackBtn by bindView<View>(R.id.amway_success_back)

    override fun getLayoutId() = R.layout.fragment_amway_success

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ToolbarController)?.setNavigationTitle(getString(R.string.amway_success_title))

        // With no arguments, or no parcelable under "data", the icon and name keep their layout
        // defaults while the buttons still work.
        val game = arguments?.getParcelable<GameEntity>("data")
        if (game != null) {
            mGameIcon.displayGameIcon(game)
            mGameName.text = game.name
        }

        // The search is started before this activity finishes, so pressing back from the new
        // search does not return to this success page.
        mContinueBtn.setOnClickListener {
            startActivity(AmwaySearchActivity.createIntent(requireContext()))
            requireActivity().finish()
        }
        mBackBtn.setOnClickListener { requireActivity().finish() }
    }
}
