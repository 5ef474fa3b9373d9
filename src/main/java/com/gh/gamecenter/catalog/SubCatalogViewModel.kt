/*
 * Fetches a catalog's sub-catalog data for a chosen primary catalog and exposes it as LiveData.
 * The request runs on the io scheduler and its result is handled on the main thread. Success posts
 * the entity, while failure posts null so observers can tell a failed load from data. Factory
 * builds the view model with the application and catalogId.
 */
package com.gh.gamecenter.catalog

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.gamecenter.entity.CatalogEntity
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import com.gh.gamecenter.retrofit.service.ApiService
import com.fenrovio.assistant.HaloApp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SubCatalogViewModel(application: Application, private val catalogId: String) : AndroidViewModel(application) {

    private val apiService: ApiService = RetrofitManager.getInstance(this.getApplication()).api
    /**
     * Null marks a failed load.
     */
    val entityLiveData = MutableLiveData<CatalogEntity?>()

    /**
     * Each call starts an independent request, so when calls overlap, the last response to arrive
     * sets the value.
     */
    fun loadSubCatalogs(primaryCatalogId: String) {
        apiService.getSubCatalogs(catalogId, primaryCatalogId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<CatalogEntity>() {
                    override fun onSuccess(data: CatalogEntity) {
                        entityLiveData.postValue(data)
                    }

                    override fun onFailure(exception: Exception) {
                        // Keeps BiResponse's own failure handling before signalling failure to
                        // observers.
                        super.onFailure(exception)
                        entityLiveData.postValue(null)
                    }
                })
    }

    class Factory(private val catalogId: String) : ViewModelProvider.NewInstanceFactory() {

        /**
         * modelClass is not checked; a SubCatalogViewModel is always returned.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            val application = HaloApp.getInstance().application
            return SubCatalogViewModel(application, catalogId) as T
        }
    }
}
