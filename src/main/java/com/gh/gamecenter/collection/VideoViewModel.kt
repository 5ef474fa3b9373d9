/*
 * Supplies videos for one VideoFragment list. provideDataSingle reads either the local watch
 * history or the server collection, depending on videoStyle. mergeResultLiveData hands each list
 * to mResultLiveData unchanged. deleteHistory removes a watched video from history storage and
 * from the list shown. Factory carries the style into the constructor.
 */
package com.gh.gamecenter.collection

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.common.history.HistoryDatabase
import com.gh.common.history.HistoryHelper
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.baselist.LoadStatus
import com.gh.gamecenter.entity.MyVideoEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Single

/**
 * Collected videos come from the server page by page; watched videos come from the local history
 * database, newest first.
 */
class VideoViewModel(application: Application, val videoStyle: VideoFragment.VideoStyle)
    : ListViewModel<MyVideoEntity, MyVideoEntity>(application) {

    override fun provideDataSingle(page: Int): Single<List<MyVideoEntity>> {
        // Any style other than BROWSING_HISTORY loads the server collection for the current user.
        return if (videoStyle == VideoFragment.VideoStyle.BROWSING_HISTORY) {
            // Offsets step by 20: page 1 starts at 0, and page 4 starts at 60.
            HistoryDatabase.instance.getVideoHistoryDao().getRecent(PAGE_SIZE, (page - 1) * PAGE_SIZE)
        } else {
            RetrofitManager.getInstance(getApplication()).api
                    .getCollectionVideo(UserManager.getInstance().userId, page)
        }
    }

    override fun mergeResultLiveData() {
        mResultLiveData.addSource(mListLiveData) { mResultLiveData.value = it }
    }

    /**
     * Drops one watched video from the history and from the list on screen.
     */
    fun deleteHistory(video: MyVideoEntity) {
        HistoryHelper.deleteVideoEntity(video.id)
        // If nothing has loaded yet, only the stored record is removed.
        mListLiveData.value?.let { list ->
            val remaining = list.filter { it.id != video.id }
            if (remaining.isEmpty()) {
                // Deleting the last video switches the page to its initial empty state.
                mLoadStatusLiveData.value = LoadStatus.INIT_EMPTY
            }
            // A new list instance is posted, so observers redraw; every entry with that id is
            // dropped.
            mListLiveData.value = remaining
        }
    }

    class Factory(private val application: Application, private val videoStyle: VideoFragment.VideoStyle)
        : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return VideoViewModel(application, videoStyle) as T
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
