/*
 * Loads a column collection's header and then pages of its links for the detail screen.
 * fetchCollection requests the collection and posts it to collectionLiveData, and only then calls
 * loadData to page through provideDataObservable. A failure sets the initial load status instead,
 * with 404 treated as empty. load routes every request: while no collection is known it fetches
 * the header again; otherwise it resets paging for a refresh, sets a loaded status for a retry, or
 * simply loads the next page.
 */
package com.gh.gamecenter.game.columncollection.detail

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.baselist.LoadStatus
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.entity.GameColumnCollection
import com.gh.gamecenter.entity.LinkEntity
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import com.gh.gamecenter.retrofit.service.ApiService
import com.fenrovio.assistant.HaloApp
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class ColumnCollectionDetailViewModel(application: Application,
                                      private val mCollectionId: String) : ListViewModel<LinkEntity, LinkEntity>(application) {
    private val api: ApiService = RetrofitManager.getInstance(application).api
    private val sensitiveApi = RetrofitManager.getInstance(HaloApp.getInstance().application).sensitiveApi

    /**
     * Read by the activity for the title and layout style, and by load to decide whether the
     * header still has to be fetched.
     */
    val collectionLiveData = MutableLiveData<GameColumnCollection>()

    override fun provideDataObservable(page: Int): Observable<List<LinkEntity>> {
        return sensitiveApi.getGameColumnCollectionList(mCollectionId, page)
    }

    override fun mergeResultLiveData() {
        // Each page list is passed on to the result unchanged, with no mapping between the two
        // LinkEntity types.
        mResultLiveData.addSource(mListLiveData) { t -> mResultLiveData.postValue(t) }
    }

    fun fetchCollection() {
        sensitiveApi.getGameColumnCollection(mCollectionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Response<GameColumnCollection>() {
                    override fun onResponse(response: GameColumnCollection?) {
                        super.onResponse(response)
                        collectionLiveData.postValue(response)
                        // List loading starts only once the header has arrived, which is why the
                        // activity turns off its load on create.
                        loadData()
                    }

                    override fun onFailure(exception: HttpException?) {
                        super.onFailure(exception)
                        // A null exception, like any code other than 404, ends in INIT_FAILED.
                        if (exception?.code() == 404) {
                            mLoadStatusLiveData.value = LoadStatus.INIT_EMPTY
                        } else {
                            mLoadStatusLiveData.value = LoadStatus.INIT_FAILED
                        }
                    }
                })
    }

    override fun load(loadType: LoadType) {
        // Any load type, including load-more, first fetches the header again with fresh paging
        // params while no collection has been received.
        if (collectionLiveData.value == null) {
            initLoadParams()
            fetchCollection()
        } else if (loadType == LoadType.REFRESH) {
            initLoadParams()
            loadData()
        } else if (loadType == LoadType.RETRY) {
            // Unlike refresh, retry keeps the current paging params and clears the failed state
            // before loading again.
            mLoadStatusLiveData.value = LoadStatus.LIST_LOADED
            loadData()
        } else {
            loadData()
        }
    }

    /**
     * Supplies the collection id at construction, using the application from HaloApp. The
     * unchecked cast assumes the requested class is ColumnCollectionDetailViewModel.
     */
    class Factory(private val collectionId: String) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return ColumnCollectionDetailViewModel(HaloApp.getInstance().application, collectionId) as T
        }
    }
}
