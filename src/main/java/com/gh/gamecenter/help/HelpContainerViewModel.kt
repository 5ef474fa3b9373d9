/*
 * Loads the data behind the help screen on the IO scheduler and publishes results on the main
 * thread through two LiveData values. Construction immediately calls loadData, which fetches the
 * QA config when a qaId is set and the help category list otherwise. The QA path posts an (active,
 * search) pair, or null on failure; the category path posts a Resource in success or error state.
 * Factory lets the fragment supply the two ids.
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException

class HelpContainerViewModel(application: Application, private val qaId: String?, private val qaCollectionId: String?) : AndroidViewModel(application) {
    private val mApi: ApiService = RetrofitManager.getInstance(getApplication()).api

    /**
     * Written only by loadQaConfig, so it stays unset in category mode.
     */
    private val stateLiveData = MutableLiveData<Pair<Boolean, Boolean>?>()

    /**
     * Written only by loadCategories.
     */
    private val categoryLiveData = MutableLiveData<Resource<List<HelpCategoryEntity>?>>()

    init {
        loadData()
    }

    fun getQaId() = qaId

    fun getQaCollectionId() = qaCollectionId

    // Pair(是否存在, 是否展示搜索框)
    fun getStateLiveData() = stateLiveData

    fun getCategoryLiveData() = categoryLiveData

    /**
     * Also called by the fragment for retries; each call starts a new request and keeps no handle
     * to earlier ones.
     */
    fun loadData() {
        if (!qaId.isNullOrEmpty()) {
            loadQaConfig()
        } else {
            loadCategories()
        }
    }

    fun loadCategories() {
        mApi.helpCategory
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<List<HelpCategoryEntity>>() {
                    override fun onSuccess(data: List<HelpCategoryEntity>) {
                        categoryLiveData.value = Resource.success(data)
                    }

                    override fun onFailure(exception: Exception) {
                        super.onFailure(exception)
                        // Failures that are not HttpException reach Resource.error as null because
                        // the as? cast yields null for them.
                        categoryLiveData.value = Resource.error(exception as? HttpException)
                    }
                })
    }

    fun loadQaConfig() {
        mApi.getQaConfig(qaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {
                        // Reads the body as text and needs boolean "active" and "search" keys;
                        // e.g. {"active":true,"search":false} posts Pair(true, false).
                        val jsonObject = JSONObject(data.string())
                        val isActive = jsonObject.getBoolean("active")
                        val isSearch = jsonObject.getBoolean("search")
                        stateLiveData.value = Pair(isActive, isSearch)
                    }

                    override fun onFailure(exception: Exception) {
                        // Null is what the fragment treats as the no-connection state.
                        stateLiveData.value = null
                    }
                })
    }

    class Factory(private val mApplication: Application, private val qaId: String?, private val qaCollectionId: String?) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and always builds a HelpContainerViewModel, cast to the requested
            // type.
            return HelpContainerViewModel(mApplication, qaId, qaCollectionId) as T
        }
    }
}
