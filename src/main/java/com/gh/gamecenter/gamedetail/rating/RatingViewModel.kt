/*
 * Backs the ratings tab of one game. ListViewModel's paging calls provideDataSingle with a page
 * number and fills mListLiveData, and mergeResultLiveData passes each list straight on to
 * mResultLiveData. loadRating fetches the summary separately into rating. voteComment sends a like
 * or an unlike and then edits the comment object in place. Every request here runs on the io
 * scheduler, delivers on the main thread and is kept in disposables until onCleared drops it.
 */
package com.gh.gamecenter.gamedetail.rating

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.common.util.ErrorHelper
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.Rating
import com.gh.gamecenter.entity.RatingComment
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * The ratings tab of a game: its rating summary (with the user's own comment) and its comments,
 * page by page.
 */
class RatingViewModel(application: Application, val game: GameEntity)
    : ListViewModel<RatingComment, RatingComment>(application) {

    private val api = RetrofitManager.getInstance(application).api
    /**
     * Holds the requests started in this class so that onCleared can cancel them and no callback
     * writes LiveData after the ViewModel is gone.
     */
    private val disposables = CompositeDisposable()

    /** The rating summary; null until loaded. */
    val rating = MutableLiveData<Rating>()

    override fun mergeResultLiveData() {
        // No mapping is applied, so each new page list is shown exactly as loaded.
        mResultLiveData.addSource(mListLiveData) { mResultLiveData.value = it }
    }

    override fun provideDataSingle(page: Int): Single<List<RatingComment>> {
        // The page number goes to the server unchanged, and game.id selects whose comments are
        // read.
        return api.getGameComments(game.id, page)
    }

    /** Loads the rating summary of the game (average, star shares, the user's comment). */
    fun loadRating() {
        disposables.add(api.getGameRating(game.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<Rating>() {
                    override fun onSuccess(data: Rating) {
                        rating.value = data
                    }
                }))
    }

    /** Likes a comment, or takes the like back; [onSuccess] runs once the server took it. */
    fun voteComment(comment: RatingComment, onSuccess: () -> Unit) {
        // The state is read once, before the request, and the callback flips from that captured
        // value. Example: with vote 5 and not voted, voteGameComment is sent; on success isVoted
        // becomes true and vote becomes 6. The reverse path gives 4.
        val voted = comment.me.isVoted
        val call = if (voted) api.unvoteGameComment(game.id, comment.id) else api.voteGameComment(game.id, comment.id)
        disposables.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {
                        comment.me.isVoted = !voted
                        comment.vote = if (voted) comment.vote - 1 else comment.vote + 1
                        onSuccess()
                    }

                    override fun onFailure(exception: Exception) {
                        // On failure no local state changes. Only an HTTP error yields a body; any
                        // other error passes null to ErrorHelper.
                        val error = (exception as? HttpException)?.response()?.errorBody()?.string()
                        ErrorHelper.handleError(getApplication(), error)
                    }
                }))
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    /**
     * Always builds a RatingViewModel whatever class is requested, so it is meant only for that
     * class; the cast is unchecked.
     */
    class Factory(private val application: Application, private val game: GameEntity) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return RatingViewModel(application, game) as T
        }
    }
}
