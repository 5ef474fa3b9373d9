/*
 * Turns the open-community categories into flat rows for the picker. Page 1 makes the only
 * request. mergeResultLiveData rebuilds the whole row list each time the raw category list
 * changes.
 */
package com.gh.gamecenter.qa.select

import android.app.Application
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.retrofit.RetrofitManager
import com.gh.gamecenter.qa.entity.CommunitySelectOpenEntity
import com.fenrovio.assistant.HaloApp
import io.reactivex.Observable

/**
 * The open communities by category, as rows: each category's heading followed by its
 * communities. The categories come in one list, so there is a single page.
 */
class OpenedViewModel(application: Application) : ListViewModel<CommunitySelectOpenEntity, CommunitySelectOpenItem>(application) {

    override fun provideDataObservable(page: Int): Observable<List<CommunitySelectOpenEntity>> {
        // Pages after the first emit an empty list without a request, so the whole data set comes
        // from page 1.
        if (page > 1) return Observable.just(emptyList())
        return RetrofitManager.getInstance(getApplication()).api
                .getOpenedCommunityCategories(HaloApp.getInstance().channel)
    }

    override fun mergeResultLiveData() {
        mResultLiveData.addSource(mListLiveData) { categories ->
            val items = ArrayList<CommunitySelectOpenItem>()
            categories?.forEach { category ->
                if (category.list.isNotEmpty()) {
                    items.add(CommunitySelectOpenItem(category = category))
                    category.list.forEach { items.add(CommunitySelectOpenItem(community = it)) }
                }
            }
            // A null category list produces an empty row list, not a null one.
            mResultLiveData.value = items
        }
    }
}
