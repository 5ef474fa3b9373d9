/*
 * Loads the category directory for one category id with a single Single request and forwards the
 * list unchanged to the result LiveData.
 */
package com.gh.gamecenter.category

import android.app.Application
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.entity.CategoryEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable
import io.reactivex.Single

/**
 * 分类目录：一级分类（每个带子分类）。The directory comes in one piece (no paging).
 */
class CategoryDirectoryListViewModel(application: Application) : ListViewModel<CategoryEntity, CategoryEntity>(application) {

    /**
     * Empty until setCategoryId is called; it must be set before the first load, or the request
     * goes out with an empty id.
     */
    private var categoryId = ""

    init {
        // 目录一次性返回，不分页
        mOverLimitSize = Int.MAX_VALUE
    }

    fun setCategoryId(categoryId: String) {
        this.categoryId = categoryId
    }

    override fun mergeResultLiveData() {
        mResultLiveData.addSource(mListLiveData) { mResultLiveData.value = it }
    }

    /**
     * Returning null leaves the Single below as the only source.
     */
    override fun provideDataObservable(page: Int): Observable<List<CategoryEntity>>? = null

    override fun provideDataSingle(page: Int): Single<List<CategoryEntity>> {
        return RetrofitManager.getInstance(getApplication()).sensitiveApi.getCategoryDirectories(categoryId)
    }

}
