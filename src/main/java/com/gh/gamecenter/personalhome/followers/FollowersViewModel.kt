/*
 * Loads, page by page, the users one user follows or the users who follow them, and lets the
 * viewer follow or unfollow anyone listed. The base ListViewModel drives paging through
 * provideDataSingle, and mergeResultLiveData passes each loaded list to the result unchanged.
 * toggleFollow sends the request off the main thread. On success it calls applyFollowState, which
 * changes the matching entities in mListLiveData in place and reports each changed index on
 * followChanged for the fragment to redraw. The Factory is how the user id and list type reach the
 * constructor.
 */
package com.gh.gamecenter.personalhome.followers

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.entity.FollowersOrFansEntity
import com.gh.gamecenter.eventbus.EBUserFollow
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenvifen.utils.Utils
import com.steam.app.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException

/**
 * One user's followed users or fans, page by page, and following or unfollowing a listed user.
 */
class FollowersViewModel(application: Application, val userId: String, val listType: ListType)
    : ListViewModel<FollowersOrFansEntity, FollowersOrFansEntity>(application) {

    enum class ListType {
        FOLLOWERS,
        FANS
    }

    /**
     * The position of a row whose follow state changed.
     */
    val followChanged = MutableLiveData<Int>()

    /**
     * FANS calls getFans; any other type, which here means FOLLOWERS, calls getFollowers. The page
     * number is passed through as given.
     */
    override fun provideDataSingle(page: Int): Single<List<FollowersOrFansEntity>> {
        val api = RetrofitManager.getInstance(getApplication()).api
        return if (listType == ListType.FANS) api.getFans(userId, page) else api.getFollowers(userId, page)
    }

    /**
     * No transformation: each list update is republished as the result.
     */
    override fun mergeResultLiveData() {
        mResultLiveData.addSource(mListLiveData) { mResultLiveData.value = it }
    }

    /**
     * Follows the listed user, or unfollows when already followed; the row changes only after the
     * server confirms, and other screens hear of it through EBUserFollow.
     */
    fun toggleFollow(entity: FollowersOrFansEntity) {
        // The wanted state is the opposite of what the row shows now. For example, isFollower
        // false gives follow true and postFollowing; true gives deleteFollowing.
        val follow = !entity.me.isFollower
        val api = RetrofitManager.getInstance(getApplication()).api
        val request = if (follow) api.postFollowing(entity.id) else api.deleteFollowing(entity.id)
        // The request runs on io and the callbacks run on the main thread, so the LiveData writes
        // inside them are allowed.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ResponseBody>() {
                    override fun onResponse(response: ResponseBody?) {
                        super.onResponse(response)
                        // Only a follow shows a success toast; an unfollow succeeds silently.
                        if (follow) {
                            Utils.toast(getApplication(), R.string.concern_success)
                        }
                        // The list is updated here before the event goes out. If this screen also
                        // receives the event, applyFollowState finds the flag already matching and
                        // reports nothing, so the row is not redrawn twice.
                        applyFollowState(entity.id, follow)
                        EventBus.getDefault().post(EBUserFollow(entity.id, follow))
                    }

                    override fun onFailure(e: HttpException?) {
                        super.onFailure(e)
                        // A failed request leaves the entity untouched, so the row keeps its old
                        // state.
                        Utils.toast(getApplication(), R.string.loading_failed_hint)
                    }
                })
    }

    /**
     * Marks the listed user as followed or not; does nothing when the user is not in the list.
     */
    fun applyFollowState(targetUserId: String?, follow: Boolean) {
        // Before the first page loads there is no list, and nothing is updated.
        val list = mListLiveData.value ?: return
        // Every row is checked, so a user listed more than once has each of those rows updated and
        // reported. Rows already in the wanted state are skipped.
        list.forEachIndexed { index, entity ->
            if (entity.id == targetUserId && entity.me.isFollower != follow) {
                entity.me.isFollower = follow
                // This uses setValue, so it must run on the main thread. Both callers shown here
                // do: the response callback observes on the main thread, and the event handler has
                // ThreadMode.MAIN.
                followChanged.value = index
            }
        }
    }

    /**
     * NewInstanceFactory on its own can only call a no-argument constructor; this subclass
     * supplies the user id and list type.
     */
    class Factory(private val application: Application, private val userId: String, private val listType: ListType)
        : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // The cast is unchecked: asking this factory for any other class still gets a
            // FollowersViewModel.
            return FollowersViewModel(application, userId, listType) as T
        }
    }
}
