/*
 * Loads a list of help categories and publishes it through the categories LiveData as a Resource.
 * Construction starts the first load, and the category id decides which of two API calls runs: the
 * QA collection under that id, or the top-level help categories when the id is null or empty. Both
 * calls run on the IO scheduler and deliver on the main thread, so categories is only assigned
 * from the main thread. On failure it publishes an error Resource holding the HttpException, or
 * null for any other exception. The nested Factory lets a ViewModelProvider build it with the id.
 */
package com.gh.gamecenter.help

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.gamecenter.entity.HelpCategoryEntity
import com.gh.gamecenter.mvvm.Resource
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import com.gh.gamecenter.retrofit.service.ApiService
import com.fenrovio.assistant.HaloApp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import java.io.IOException

/**
 * A null or empty categoryId selects the general category list; any other value selects the
 * collection under that id.
 */
class HelpQaCategoryViewModel(application: Application, private val categoryId: String?) : AndroidViewModel(application) {
    private val api: ApiService = RetrofitManager.getInstance(this.getApplication()).api
    val categories: MutableLiveData<Resource<List<HelpCategoryEntity>>> = MutableLiveData()

    init {
        // Loading starts here, so the request is already in flight when the provider hands the
        // model out; observers that attach later still get the result, because LiveData keeps its
        // latest value.
        load()
    }

    fun load() {
        // For example, both null and "" fall through to loadHelpCategory, while "abc" loads the
        // collection for "abc".
        if (!categoryId.isNullOrEmpty()) {
            loadQaCollection()
        }  else {
            loadHelpCategory()
        }
    }

    fun loadQaCollection() {
        api.getQaCollection(categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<MutableList<HelpCategoryEntity>>() {

                    override fun onSuccess(data: MutableList<HelpCategoryEntity>) {
                        categories.value = Resource.success(data)
                    }

                    @Throws(IOException::class)
                    override fun onFailure(exception: Exception) {
                        super.onFailure(exception)
                        // The safe cast yields null for non-HTTP failures such as an IOException,
                        // so the error Resource then carries no exception.
                        categories.value = Resource.error((exception as? HttpException))
                    }
                })
    }

    fun loadHelpCategory() {
        api.getHelpCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<MutableList<HelpCategoryEntity>>() {

                    override fun onSuccess(data: MutableList<HelpCategoryEntity>) {
                        categories.value = Resource.success(data)
                    }

                    @Throws(IOException::class)
                    override fun onFailure(exception: Exception) {
                        super.onFailure(exception)
                        categories.value = Resource.error((exception as? HttpException))
                    }
                })
    }

    class Factory(private val categoryId: String?) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast is unchecked: the factory ignores modelClass and always builds this view
            // model type with the id it was given.
            return HelpQaCategoryViewModel(HaloApp.getInstance().application, categoryId) as T
        }
    }
}
