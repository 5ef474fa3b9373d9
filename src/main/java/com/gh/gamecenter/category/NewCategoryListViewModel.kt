/*
 * Builds each page request from three pieces of state: the selected category's id, the sort
 * parameter and a min/max size filter. The setters flag refreshLiveData only when a value really
 * changes. The loaded list is forwarded unchanged to the result LiveData.
 */
package com.gh.gamecenter.category

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.gh.common.util.UrlFilterUtils
import com.gh.common.view.ConfigFilterView.SortType
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.entity.CategoryEntity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.SubjectSettingEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable
import io.reactivex.Single

/**
 * 分类下的游戏列表：选中的（子）分类、排序和大小筛选决定请求；任一项变化时 refreshLiveData 通知页面重新加载。
 */
class NewCategoryListViewModel(application: Application) : ListViewModel<GameEntity, GameEntity>(application) {

    // 页面标题（一级分类名）
    var title = ""
    // 分类目录的标题，用于统计
    var categoryTitle = ""

    /**
     * A null id is sent as an empty string in the request.
     */
    var selectedCategory = CategoryEntity()

    val refreshLiveData = MutableLiveData<Boolean>()

    /**
     * Requests start with the recommended sort and a default size range.
     */
    private var sortType = SortType.RECOMMENDED
    private var sortSize = SubjectSettingEntity.Size()

    /**
     * Sort parameter of the request, e.g. "download:-1" (推荐, by downloads) or "publish:-1".
     */
    val sortValue: String
        get() = if (sortType == SortType.RECOMMENDED) "download:-1" else "publish:-1"

    override fun mergeResultLiveData() {
        mResultLiveData.addSource(mListLiveData) { mResultLiveData.value = it }
    }

    override fun provideDataObservable(page: Int): Observable<List<GameEntity>>? = null

    override fun provideDataSingle(page: Int): Single<List<GameEntity>> {
        // Both size bounds are always sent, as the string form of sortSize's numbers.
        val filter = UrlFilterUtils.getFilterQuery(
                "min_size", sortSize.min.toString(),
                "max_size", sortSize.max.toString())
        return RetrofitManager.getInstance(getApplication()).sensitiveApi
                .getCategoryGames(selectedCategory.id ?: "", sortValue, filter, page)
    }

    fun selectCategory(category: CategoryEntity) {
        // != compares with equals, so reselecting an equal category triggers no reload.
        if (category != selectedCategory) {
            selectedCategory = category
            refreshLiveData.value = true
        }
    }

    /**
     * Applies one changed option per call (size first, then sort) and asks for a reload.
     */
    fun updateSortConfig(sortSize: SubjectSettingEntity.Size? = null, sortType: SortType? = null) {
        // If both values are passed and both changed, only the size is applied; the sort is
        // checked only when the size is null or unchanged.
        if (sortSize != null && sortSize != this.sortSize) {
            this.sortSize = sortSize
            refreshLiveData.value = true
        } else if (sortType != null && sortType != this.sortType) {
            this.sortType = sortType
            refreshLiveData.value = true
        }
    }
}
