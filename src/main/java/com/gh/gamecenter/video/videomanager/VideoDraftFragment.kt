/*
 * Draft tab of the video manager: a ListFragment that builds one VideoDraftAdapter lazily and lays
 * its rows out vertically. It asks for the list again when the upload screen reports a post or a
 * saved draft.
 */
package com.gh.gamecenter.video.videomanager

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.gh.common.util.dip2px
import com.gh.common.view.FixLinearLayoutManager
import com.gh.common.view.GridSpacingItemDecoration
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.entity.VideoDraftEntity
import com.gh.gamecenter.video.upload.view.UploadVideoActivity

class VideoDraftFragment : ListFragment<VideoDraftEntity, VideoDraftViewModel>() {

    private var adapter: VideoDraftAdapter? = null

    override fun createAdapter(): ListAdapter<VideoDraftEntity> {
        return provideAdapter()
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return GridSpacingItemDecoration(1, 0, false, 8F.dip2px())
    }

    /**
     * Caches the adapter so repeated createAdapter calls return the same instance. The first call
     * needs the view model and entrance from the base class to be ready.
     */
    protected fun provideAdapter(): VideoDraftAdapter {
        if (adapter == null) {
            adapter = VideoDraftAdapter(requireContext(), viewModel, entrance)
        }
        return adapter!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super.onViewCreated, so this layout manager is the one the list keeps.
        mListRv.layoutManager = FixLinearLayoutManager(requireContext())
    }

    // 重新拉取数据
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // && binds tighter than ||, so RESULT_DRAFT_SAVED refreshes the list whatever the request
        // code was, while RESULT_POSTED refreshes only for request 113.
        if (requestCode == 113 && resultCode == UploadVideoActivity.RESULT_POSTED || resultCode == UploadVideoActivity.RESULT_DRAFT_SAVED) {
            // Asks the base list to reload, so the drafts shown reflect what the upload screen
            // did.
            requestRefresh()
        }
    }
}
