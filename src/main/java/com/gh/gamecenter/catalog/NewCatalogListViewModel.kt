/*
 * Pages game entries for one sub-catalog, calling a column endpoint or a tag endpoint depending on
 * the sub-catalog's link type. The size filter, sort type and sub-catalog are kept as state.
 * updateFilters replaces one of them and sets loadingLiveData to true. Each page request rebuilds
 * the filter query and the sort string from whatever state is current at that moment. Loaded lists
 * pass unchanged from the list LiveData into the result LiveData.
 */
package com.gh.gamecenter.catalog

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.gh.common.util.UrlFilterUtils
import com.gh.common.view.CatalogFilterView.SortType
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.entity.CatalogEntity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.SubjectSettingEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import com.gh.gamecenter.retrofit.service.ApiService

import io.reactivex.Observable
import io.reactivex.Single

class NewCatalogListViewModel(application: Application) :
        ListViewModel<GameEntity, GameEntity>(application) {

    private val sensitiveApi: ApiService = RetrofitManager.getInstance(getApplication()).sensitiveApi

    val loadingLiveData = MutableLiveData<Boolean>()

    var keyword = ""
    var filterText = ""

    var subCatalog: CatalogEntity.SubCatalogEntity = CatalogEntity.SubCatalogEntity()

    private var sortType: SortType = SortType.RECOMMENDED

    fun getSortType() = sortType

    fun setSortType(type: SortType) {
        sortType = type
    }

    private var sizeFilter: SubjectSettingEntity.Size = SubjectSettingEntity.Size()

    fun getSizeFilter() = sizeFilter

    /**
     * Each list emitted by mListLiveData is copied as is into mResultLiveData, with no mapping or
     * merging of pages.
     */
    override fun mergeResultLiveData() {
        mResultLiveData.addSource(mListLiveData) { list ->
            mResultLiveData.value = list
        }
    }

    override fun provideDataObservable(page: Int): Observable<List<GameEntity>>? {
        return null
    }

    /**
     * A "column" link sends the link value as the column id and puts only the size bounds in the
     * filter. Any other link type sends the link value as tag_id inside the filter query.
     */
    override fun provideDataSingle(page: Int): Single<List<GameEntity>>? {
        return if (subCatalog.link.type == "column") {
            sensitiveApi.getColumn(subCatalog.link.link, getSortParam(), buildUrlFilter(), page)
        } else {
            sensitiveApi.getGamesWithSpecificTag(buildUrlFilter(), getSortParam(), page)
        }
    }

    // Applies only the first filter that changed and signals a reload
    fun updateFilters(size: SubjectSettingEntity.Size? = null, type: SortType? = null, entity: CatalogEntity.SubCatalogEntity? = null) {
        // The checks run in the order size, sort, sub-catalog. For example, passing a new size and
        // a new sort type together stores only the size. Values equal to the current ones change
        // nothing and do not touch loadingLiveData.
        if (size != null && size != sizeFilter) {
            this.sizeFilter = size
            loadingLiveData.value = true
        } else if (type != null && type != sortType) {
            this.sortType = type
            loadingLiveData.value = true
        } else if (entity != null && entity != subCatalog) {
            this.subCatalog = entity
            loadingLiveData.value = true
        }
    }

    private fun buildUrlFilter(): String {
        return if (subCatalog.link.type == "column") {
            UrlFilterUtils.getFilterQuery(
                    "min_size", sizeFilter.min.toString(),
                    "max_size", sizeFilter.max.toString()
            )
        } else {
            UrlFilterUtils.getFilterQuery(
                    "tag_id", subCatalog.link.link,
                    "min_size", sizeFilter.min.toString(),
                    "max_size", sizeFilter.max.toString()
            )
        }
    }

    /**
     * RECOMMENDED depends on the link type: columns use "position:1" and tags use "download:-1".
     * NEWEST and RATING use "publish:-1" and "star:-1" whatever the link type.
     */
    private fun getSortParam(): String {
        return when (sortType) {
            SortType.RECOMMENDED -> {
                if (subCatalog.link.type == "column") {
                    "position:1"
                } else {
                    "download:-1"
                }
            }
            SortType.NEWEST -> "publish:-1"
            SortType.RATING -> "star:-1"
        }
    }
}
