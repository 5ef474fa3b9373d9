/*
 * Supplies the home-style feed of one block. Each page of the block's subjects from the API
 * becomes a flat list of HomeItemData rows, with a divider after each subject that produced rows.
 * The first page is simply page 1, and an empty block id gives empty pages without any request.
 */
package com.gh.gamecenter.game

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.gamecenter.home.HomeItemData
import com.gh.gamecenter.home.HomeViewModel
import io.reactivex.Single

/**
 * 游戏库 / 版块：按页加载版块下的专题，每个专题展开为标题 + 游戏行（或图集）
 */
class GameViewModel(application: Application, private val mBlockId: String) : HomeViewModel(application) {

    override fun provideFirstPage(): Single<List<HomeItemData>> = providePage(1)

    override fun providePage(page: Int): Single<List<HomeItemData>> {
        if (mBlockId.isEmpty()) {
            return Single.just(emptyList())
        }
        return mApi.getBlockColumns(mBlockId, page).map { subjects ->
            val items = ArrayList<HomeItemData>()
            for (subject in subjects) {
                val subjectItems = transformSubject(subject)
                // A subject that transforms into no rows adds no divider either, so dividers never
                // stack. E.g. subjects A (3 rows), B (0 rows) and C (2 rows) give 3 rows, a
                // divider, 2 rows and a divider: 7 items.
                if (subjectItems.isNotEmpty()) {
                    items.addAll(subjectItems)
                    items.add(HomeItemData(divider = true))
                }
            }
            items
        }
    }

    /**
     * Lets ViewModelProvider build the view model with its block id. It ignores modelClass and
     * always returns a GameViewModel.
     */
    class Factory(private val mApplication: Application, private val mBlockId: String) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return GameViewModel(mApplication, mBlockId) as T
        }
    }
}
