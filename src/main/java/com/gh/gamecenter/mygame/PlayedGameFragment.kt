package com.gh.gamecenter.mygame

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.manager.UserManager
import com.fenrovio.assistant.HaloApp
import com.steam.app.R

/**
 * 玩过的游戏 of the user given by the "user_id" argument (PlayedGameActivity).
 */
class PlayedGameFragment : ListFragment<GameEntity, PlayedGameViewModel>() {

    @BindView(R.id.reuse_tv_none_data)
    lateinit var noDataTv: TextView

    private var mUserId = ""
    private var mAdapter: PlayedGameAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        mUserId = arguments?.getString("user_id") ?: ""
        super.onCreate(savedInstanceState)
        noDataTv.text = getString(R.string.game_empty)
    }

    override fun createViewModel(): PlayedGameViewModel {
        return ViewModelProviders.of(this, PlayedGameViewModel.Factory(HaloApp.getInstance().application, mUserId))
                .get(PlayedGameViewModel::class.java)
    }

    override fun createAdapter(): ListAdapter<*> {
        return mAdapter ?: PlayedGameAdapter(requireContext(), viewModel,
                mUserId == UserManager.getInstance().userId, entrance).also { mAdapter = it }
    }
}
