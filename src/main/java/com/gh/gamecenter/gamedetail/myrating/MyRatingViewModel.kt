package com.gh.gamecenter.gamedetail.myrating

import android.app.Application
import com.gh.common.util.ErrorHelper
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.personalhome.rating.MyRating
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * The logged-in user's game ratings, page by page, with liking and un-liking a rating.
 */
class MyRatingViewModel(application: Application) : ListViewModel<MyRating, MyRating>(application) {

    private val api = RetrofitManager.getInstance(application).api
    private val disposables = CompositeDisposable()

    override fun mergeResultLiveData() {
        mResultLiveData.addSource(mListLiveData) { mResultLiveData.value = it }
    }

    override fun provideDataSingle(page: Int): Single<List<MyRating>> {
        return api.getMyRating(UserManager.getInstance().userId, page, "view:default")
    }

    /** Likes the rating (comment commentId of game gameId); [onSuccess] runs once the server took it. */
    fun voteRating(gameId: String, commentId: String, onSuccess: () -> Unit) {
        postVote(api.voteGameComment(gameId, commentId), onSuccess)
    }

    /** Takes back the like of the rating; [onSuccess] runs once the server took it. */
    fun cancelVote(gameId: String, commentId: String, onSuccess: () -> Unit) {
        postVote(api.unvoteGameComment(gameId, commentId), onSuccess)
    }

    private fun postVote(call: Single<ResponseBody>, onSuccess: () -> Unit) {
        disposables.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {
                        onSuccess()
                    }

                    override fun onFailure(exception: Exception) {
                        val error = (exception as? HttpException)?.response()?.errorBody()?.string()
                        ErrorHelper.handleError(getApplication(), error)
                    }
                }))
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
