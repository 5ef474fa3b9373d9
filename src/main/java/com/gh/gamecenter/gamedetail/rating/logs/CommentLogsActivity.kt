/*
 * Shows a paged list of one game comment's edit history. createIntent puts the game and comment
 * ids into the intent, and onCreate reads them back. The ListActivity overrides then supply the
 * layout, a NormalListViewModel, one CommentLogsAdapter bound to that view model, and, for each
 * page, a Single from the comment-logs API that uses both ids.
 */
package com.gh.gamecenter.gamedetail.rating.logs

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.view.VerticalItemDecoration
import com.gh.gamecenter.baselist.BaseListViewModel
import com.gh.gamecenter.baselist.ListActivity
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.baselist.OnDataObservable
import com.gh.gamecenter.entity.RatingComment
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenrovio.assistant.HaloApp
import com.steam.app.R
import io.reactivex.Single
import kotterknife.bindView

class CommentLogsActivity : ListActivity<RatingComment, BaseListViewModel>() {

    /**
     * Stays null until getOrCreateAdapter first runs, and that instance is reused afterwards.
     */
    private var adapter: CommentLogsAdapter? = null

    /**
     * Both ids come from the extras written by createIntent and are sent with every page request.
     */
    private lateinit var mGameId: String
    private lateinit var mCommentId: String

    private val mDelete: TextView by bindView(R.id.delete)

    override fun getLayoutId(): Int {
        return R.layout.activity_game_comment_logs
    }

    override fun getAdapter(): ListAdapter<*> {
        return getOrCreateAdapter()
    }

    /**
     * createListViewModel builds the list view model, so it must run before the
     * adapter is created, which casts mViewModel.
     */
    override fun createViewModel(): BaseListViewModel {
        return createListViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so any base setup that reaches provideDataSingle finds
        // them already set; reading a lateinit field while it is unset throws.
        mGameId = intent.getStringExtra("gameId")
        mCommentId = intent.getStringExtra("commentId")

        super.onCreate(savedInstanceState)
        setTitle("评论修改历史")

        val paint = mDelete.paint
        paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //中间横线
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return VerticalItemDecoration(this, 8f, false)
    }

    /**
     * Creates the adapter once and reuses it; it needs mViewModel already set, since the cast
     * would fail on a different view model type.
     */
    protected fun getOrCreateAdapter(): CommentLogsAdapter {
        if (adapter == null) {
            adapter = CommentLogsAdapter(this, mViewModel as NormalListViewModel<RatingComment>)
        }

        return adapter!!
    }

    /**
     * Called once for each page. Only the page number changes between requests, while the two ids
     * stay fixed.
     */
    override fun provideDataSingle(page: Int): Single<List<RatingComment>> {
        return RetrofitManager.getInstance(this)
                .api
                .getGameCommentLogs(mGameId, mCommentId, page)
    }

    protected fun createListViewModel(): NormalListViewModel<RatingComment> {
        // ViewModelProviders returns the instance already stored for this activity if one exists,
        // so the factory only runs when none does. The activity passes itself as the
        // OnDataObservable for the view model.
        return ViewModelProviders.of(this, NormalListViewModel.Factory(HaloApp.getInstance().getApp(), this as OnDataObservable<RatingComment?>)).get(NormalListViewModel::class.java)
                as NormalListViewModel<RatingComment>
    }

    companion object {
        /**
         * These extra keys must match the ones onCreate reads.
         */
        fun createIntent(context: Context, gameId: String, commentId: String): Intent {
            val intent = Intent(context, CommentLogsActivity::class.java)
            intent.putExtra("gameId", gameId)
            intent.putExtra("commentId", commentId)
            return intent
        }
    }
}
