/*
 * Runs the two network calls of the submission form on the io scheduler and delivers their results
 * on the main thread through LiveData. loadData fetches the reminder text, and submitGameRequest
 * posts the finished request body. Both subscriptions go into one CompositeDisposable, which is
 * cleared when the view model is cleared.
 */
package com.gh.gamecenter.game.upload

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.common.util.ErrorHelper
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException

/**
 * The game submission form: the reminder shown above the form and posting the collected game
 * (package url, images, texts) once its files are uploaded.
 */
class GameUploadViewModel(application: Application) : AndroidViewModel(application) {

    private val api = RetrofitManager.getInstance(application).api
    /**
     * Every subscription of this view model is added here, so onCleared can drop all of them at
     * once.
     */
    private val disposables = CompositeDisposable()

    private val uploadResult = MutableLiveData<Boolean>()
    private val remindMessage = MutableLiveData<String>()

    /** true once the game was posted; false when posting failed. */
    fun uploadResult(): LiveData<Boolean> = uploadResult

    /** The reminder the server wants shown above the form; never posted when there is none. */
    fun remindMessage(): LiveData<String> = remindMessage

    /** Loads the reminder of the submission form. */
    fun loadData() {
        disposables.add(api.getGameUploadRemind()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {
                        // The body is read as text and parsed as JSON. A missing "remind" key
                        // makes optString return an empty string, and unreadable or invalid JSON
                        // also falls back to an empty string.
                        val remind = try {
                            JSONObject(data.string()).optString("remind")
                        } catch (e: Exception) {
                            ""
                        }
                        if (remind.isNotEmpty()) {
                            remindMessage.value = remind
                        }
                    }
                }))
    }

    /** Posts the game (a JSON body built by the form). */
    fun submitGameRequest(body: RequestBody) {
        disposables.add(api.postGameUpload(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {
                        // Any successful response counts as posted; the body is not inspected.
                        uploadResult.value = true
                    }

                    override fun onFailure(exception: Exception) {
                        // Only an HttpException carries an error body. For any other exception the
                        // error handler receives null.
                        val error = (exception as? HttpException)?.response()?.errorBody()?.string()
                        ErrorHelper.handleError(getApplication(), error)
                        // Observers get false whatever the cause of the failure, after the error
                        // has been handled.
                        uploadResult.value = false
                    }
                }))
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes pending requests, so a request that finishes after the screen is gone
        // sets no LiveData.
        disposables.clear()
    }

    /**
     * Ignores modelClass and always creates a GameUploadViewModel for the given application.
     */
    class Factory(private val application: Application) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return GameUploadViewModel(application) as T
        }
    }
}
