/*
 * Fills the shared list fragment with the user's uploaded videos and their review status, one page
 * at a time from getUploadedVideos. The adapter is built once and reused, and its delete callback
 * calls the server before the list is refreshed. A successful publish or edit reported by
 * UploadVideoActivity triggers a refresh as well.
 */
package com.gh.gamecenter.video.videomanager

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.gh.common.util.ErrorHelper
import com.gh.common.util.dip2px
import com.gh.common.view.FixLinearLayoutManager
import com.gh.common.view.GridSpacingItemDecoration
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.entity.VideoEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import com.gh.gamecenter.video.upload.view.UploadVideoActivity
import com.fenrovio.assistant.HaloApp
import com.fenvifen.utils.Utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

import retrofit2.HttpException

/**
 * The "submitted" tab of the video manager: the user's own videos with their review status.
 */
class VideoVerifyFragment : ListFragment<VideoEntity, NormalListViewModel<VideoEntity>>() {

    /**
     * Cached so that createAdapter returns the same instance on every call.
     */
    private var adapter: VideoVerifyAdapter? = null

    override fun provideDataObservable(page: Int): Observable<List<VideoEntity>> {
        // The current user id from UserManager selects the videos; the page number comes from the
        // base class.
        return RetrofitManager.getInstance(requireContext()).api.getUploadedVideos(UserManager.getInstance().userId, page)
    }

    override fun createViewModel(): NormalListViewModel<VideoEntity> {
        // The factory gets the application and this fragment. The cast is needed because get is
        // called with the raw NormalListViewModel class.
        val factory = NormalListViewModel.Factory(HaloApp.getInstance().application, this)
        @Suppress("UNCHECKED_CAST")
        return ViewModelProviders.of(this, factory).get(NormalListViewModel::class.java) as NormalListViewModel<VideoEntity>
    }

    override fun createAdapter(): VideoVerifyAdapter {
        if (adapter == null) {
            // The adapter's delete callback is routed to deleteVideo.
            adapter = VideoVerifyAdapter(requireContext(), viewModel, entrance) { deleteVideo(it) }
        }
        return adapter!!
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return GridSpacingItemDecoration(1, 0, false, 8F.dip2px())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Replaces the layout manager after the base class has set up the list.
        mListRv.layoutManager = FixLinearLayoutManager(requireContext())
    }

    private fun deleteVideo(videoEntity: VideoEntity) {
        // The video is deleted by its id alone.
        RetrofitManager.getInstance(requireContext()).api
                .deleteVideo(videoEntity.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ResponseBody>() {
                    override fun onResponse(response: ResponseBody?) {
                        Utils.toast(HaloApp.getInstance().application, "删除成功")
                        // The response may arrive after the fragment has been detached, so the
                        // refresh only runs while it is still added.
                        if (isAdded) requestRefresh()
                    }

                    override fun onFailure(e: HttpException?) {
                        // The application context is used, so the error is still handled after the
                        // fragment has been detached.
                        ErrorHelper.handleError(HaloApp.getInstance().application, e?.response()?.errorBody()?.string())
                    }
                })
    }

    // 投稿或修改成功后重新拉取数据
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_POSTED triggers a refresh; the request code is not checked, and a saved
        // draft (118) or a cancel changes nothing.
        if (resultCode == UploadVideoActivity.RESULT_POSTED) {
            requestRefresh()
        }
    }
}
