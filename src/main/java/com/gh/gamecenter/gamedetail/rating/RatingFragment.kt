/*
 * Shows a game's rating tab: a header bound to the rating summary, a button that opens the comment
 * editor, and the list of comments underneath. The ListFragment base builds the list from
 * createViewModel, createAdapter and createItemDecoration. The view model's rating LiveData drives
 * the header and the button label. It also sets the button's branch in writeComment: edit the
 * user's own comment, or write a new one. Results from the editor and from the comment detail page
 * return through onActivityResult, which reloads the data or patches a single row.
 */
package com.gh.gamecenter.gamedetail.rating

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.iinterface.IScrollable
import com.gh.common.util.MtaHelper
import com.gh.common.util.OnSyncCallBack
import com.gh.common.util.PackageUtils
import com.gh.common.util.SyncDataBetweenPageHelper
import com.gh.common.util.ifLogin
import com.gh.common.view.VerticalItemDecoration
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.databinding.RatingItemBinding
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.Rating
import com.gh.gamecenter.entity.RatingComment
import com.gh.gamecenter.gamedetail.rating.edit.RatingEditActivity
import com.fenrovio.assistant.HaloApp
import com.fenvifen.utils.Utils
import com.steam.app.R

/**
 * The ratings ("评论") tab of the game detail page: the game's rating summary, a button to write
 * (or edit) the user's own comment, and the comments of all players.
 *
 * Arguments: "GameEntity", "entrance", "skipGameComment" (the page was opened to comment: the
 * editor opens once the rating is known), "directComment" (commenting does not need the game
 * installed).
 */
class RatingFragment : ListFragment<RatingComment, RatingViewModel>(), IScrollable {

    /**
     * createViewModel passes game to the view model factory, so it is assigned from the arguments
     * before super.onCreate. A missing argument gives an empty GameEntity instead of an
     * uninitialised field.
     */
    private lateinit var game: GameEntity
    /**
     * Built once by createAdapter and reused, so onActivityResult reads and notifies the same
     * adapter that the list shows.
     */
    private var mAdapter: RatingAdapter? = null
    private var headerBinding: RatingItemBinding? = null
    private var writeCommentTv: TextView? = null
    /**
     * Set only from the arguments and cleared on the first rating delivery, so the editor opens
     * automatically at most once.
     */
    private var skipGameComment = false
    private var directComment = false

    override fun getLayoutId(): Int = R.layout.fragment_game_rating

    override fun onCreate(savedInstanceState: Bundle?) {
        game = arguments?.getParcelable("GameEntity") ?: GameEntity()
        skipGameComment = arguments?.getBoolean("skipGameComment") ?: false
        directComment = arguments?.getBoolean("directComment") ?: false
        super.onCreate(savedInstanceState)

        headerBinding = RatingItemBinding.bind(rootView.findViewById(R.id.rating_header))
        writeCommentTv = rootView.findViewById(R.id.rating_write_comment)
        writeCommentTv?.setOnClickListener { writeComment() }

        // Each rating delivery rebinds the header. executePendingBindings applies the change now
        // rather than on the next frame. The label then follows whether myComment exists.
        viewModel.rating.observe(this, Observer { rating ->
            headerBinding?.rating = rating
            headerBinding?.executePendingBindings()
            writeCommentTv?.text = if (rating?.myComment != null) "修改我的评论" else "写评论"
            // The flag is cleared before writeComment runs, so a later rating update cannot reopen
            // the editor. If the user already has a comment, nothing opens automatically.
            if (skipGameComment) {
                skipGameComment = false
                if (rating?.myComment == null) writeComment()
            }
        })
        viewModel.loadRating()
    }

    override fun createViewModel(): RatingViewModel {
        return ViewModelProviders.of(this, RatingViewModel.Factory(HaloApp.getInstance().application, game))
                .get(RatingViewModel::class.java)
    }

    override fun createAdapter(): RatingAdapter {
        if (mAdapter == null) {
            mAdapter = RatingAdapter(requireContext(), this, viewModel, entrance)
        }
        return mAdapter!!
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return VerticalItemDecoration(context, 1F, false)
    }

    override fun showNoData() {
        super.showNoData()
        // The summary and the write button stay; the empty view only tells there are no comments yet.
        rootView.findViewById<TextView>(R.id.reuse_tv_none_data)?.text = "暂无评论，快来抢沙发吧~"
    }

    /** Opens the comment editor (a new comment, or the user's own one to edit). */
    private fun writeComment() {
        ifLogin("游戏详情-评论") {
            // When the user has a comment, the editor opens in edit mode and the install check
            // below is skipped.
            val myComment: RatingComment? = viewModel.rating.value?.myComment
            if (myComment != null) {
                MtaHelper.trackEvent("游戏详情_新", "修改评论", game.name ?: "")
                startActivityForResult(RatingEditActivity.createEditIntent(requireContext(), game, myComment), REQUEST_EDIT_COMMENT)
                return@ifLogin
            }
            // The package of the first installed APK is chosen. For example, if a game has two
            // APKs and only the second is installed, the second one's package name goes to the
            // editor.
            val installedPackage = game.getApk().firstOrNull { PackageUtils.isInstalled(requireContext(), it.packageName) }?.packageName
            // Writing is refused only when all three conditions hold: no directComment, nothing
            // installed, and at least one APK. A game with no APKs can be commented on, with
            // installedPackage null.
            if (!directComment && installedPackage == null && game.getApk().isNotEmpty()) {
                Utils.toast(requireContext(), "安装游戏后才能评论哦")
                return@ifLogin
            }
            MtaHelper.trackEvent("游戏详情_新", "写评论", game.name ?: "")
            // A new comment opens with a starting score of 0.
            startActivityForResult(RatingEditActivity.createIntent(requireContext(), game, 0F, installedPackage), REQUEST_EDIT_COMMENT)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled editor or detail page returns here without reloading anything.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_EDIT_COMMENT -> {
                // The summary holds myComment and sets the button label, and the list shows the
                // comment itself, so both are reloaded.
                viewModel.loadRating()
                requestRefresh()
            }
            RatingAdapter.REQUEST_COMMENT_DETAIL -> {
                SyncDataBetweenPageHelper.handleResultData(data, object : OnSyncCallBack<RatingComment> {
                    // The helper passes a position from the result data. getOrNull returns null
                    // for an out-of-range position instead of throwing.
                    override fun getSyncData(position: Int): RatingComment? = mAdapter?.getData()?.getOrNull(position)

                    override fun notifyItemChanged(position: Int) {
                        mAdapter?.notifyItemChanged(position)
                    }
                })
            }
        }
    }

    override fun scrollToTop() {
        mListRv.scrollToPosition(0)
    }

    companion object {
        /**
         * It must differ from RatingAdapter.REQUEST_COMMENT_DETAIL because both codes arrive at
         * this fragment's onActivityResult.
         */
        private const val REQUEST_EDIT_COMMENT = 111
    }
}
