/*
 * Loads paged SpecialCatalogEntity lists for one catalog id through the Retrofit API and flattens
 * them into row items for the catalog page. mergeResultLiveData observes the raw list and rebuilds
 * the whole row list on each change. Subject and subject-collection floors each become a header
 * row plus a content row, and image floors become a single row. Factory builds the view model with
 * the app's Application and the given catalog id.
 */
package com.gh.gamecenter.catalog

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.entity.SpecialCatalogEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenrovio.assistant.HaloApp
import io.reactivex.Observable
import io.reactivex.Single

class SpecialCatalogViewModel(
    application: Application,
    private val catalogId: String
) : ListViewModel<SpecialCatalogEntity, SpecialCatalogItemData>(application) {


    override fun provideDataSingle(page: Int): Single<List<SpecialCatalogEntity>> = RetrofitManager.getInstance(getApplication()).api.getSpecialCatalogs(catalogId, page)

    override fun provideDataObservable(page: Int): Observable<List<SpecialCatalogEntity>>? = null

    override fun mergeResultLiveData() {
        mResultLiveData.addSource(mListLiveData) { list ->
            val resultList = arrayListOf<SpecialCatalogItemData>()

            // index is the position in the raw entity list, not in resultList, so both rows of a
            // floor share it. Example: [专题, 图片, X], where X has any other type, gives header(0),
            // subject(0), bigImage(1), and X adds no row.
            list.forEachIndexed { index, data ->
                when (data.type) {
                    "专题" -> { // 同一楼层的标题和内容使用相同的 position
                        (SpecialCatalogItemData(header = data)).let { itemData ->
                            itemData.position = index
                            resultList.add(itemData)
                        }
                        (SpecialCatalogItemData(subject = data)).let { itemData ->
                            itemData.position = index
                            resultList.add(itemData)
                        }
                    }
                    "专题合集" -> {
                        (SpecialCatalogItemData(header = data)).let { itemData ->
                            itemData.position = index
                            resultList.add(itemData)
                        }
                        (SpecialCatalogItemData(subjectCollection = data)).let { itemData ->
                            itemData.position = index
                            resultList.add(itemData)
                        }
                    }
                    "图片" -> {
                        (SpecialCatalogItemData(bigImage = data)).let { itemData ->
                            itemData.position = index
                            resultList.add(itemData)
                        }
                    }
                }
            }
            // The rebuilt list replaces the previous value instead of being appended to it.
            mResultLiveData.value = resultList

        }
    }

    class Factory(private val catalogId: String) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // The cast is unchecked: a SpecialCatalogViewModel is returned whatever modelClass
            // asks for.
            return SpecialCatalogViewModel(HaloApp.getInstance().application, catalogId) as T
        }
    }
}
