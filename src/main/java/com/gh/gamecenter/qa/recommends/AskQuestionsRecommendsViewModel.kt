/*
 * Keeps the fetched answers in mListLiveData and rebuilds mResultLiveData from them in mergeItems,
 * which adds the refresh marker and the follow-suggestion strip. refreshMarkPosition and
 * concernList are the shared state that mergeItems reads. Paging goes through the base
 * ListViewModel, while refreshNewest requests page 1 itself and merges by id. loadStatusControl
 * records in preferences that the community's feed has loaded.
 */
package com.gh.gamecenter.qa.recommends

import android.annotation.SuppressLint
import android.app.Application
import android.preference.PreferenceManager
import androidx.lifecycle.MutableLiveData
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.qa.entity.AnswerEntity
import com.gh.gamecenter.qa.entity.SuggestedFollowEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The "推荐" feed of the current community: recommended answers and posts, newest first.
 *
 * load(null) starts the feed over; load(REFRESH) (pull to refresh) fetches the newest page and
 * puts what is new above the items already shown, with a "seen up to here" marker between them,
 * and reports the number of new items in loadResult (-1 when the request failed). A strip of
 * users to follow is shown among the first items when the server suggests some.
 */
class AskQuestionsRecommendsViewModel(application: Application) : ListViewModel<AnswerEntity, RecommendItemData>(application) {

    private val mApi = RetrofitManager.getInstance(application).api

    val loadResult = MutableLiveData<Int>()

    private var concernList: List<SuggestedFollowEntity>? = null
    // number of new items above the refresh marker; 0 when there is no marker
    private var refreshMarkPosition = 0

    override fun provideDataObservable(page: Int): Observable<List<AnswerEntity>> {
        // Both paging and refreshNewest read the community at call time, so a community change
        // shows in the next request.
        return mApi.getCommunitiesRecommendNewest(UserManager.getInstance().community.id, page)
    }

    override fun mergeResultLiveData() {
        // Every change to the answer list, whether from paging, refresh or removal, rebuilds the
        // shown items.
        mResultLiveData.addSource(mListLiveData) { mergeItems() }
    }

    override fun load(loadType: LoadType?) {
        when (loadType) {
            // Starting over clears the marker and the strip before loading, so nothing from the
            // previous feed is merged into the new one.
            null -> {
                refreshMarkPosition = 0
                concernList = null
                super.load(LoadType.REFRESH)
                loadConcern()
            }
            LoadType.REFRESH -> refreshNewest()
            else -> super.load(loadType)
        }
    }

    override fun loadStatusControl(total: Int) {
        super.loadStatusControl(total)
        // Once the feed loaded, entering it again pulls the newest items at once.
        if (total > 0) {
            PreferenceManager.getDefaultSharedPreferences(getApplication()).edit()
                    .putBoolean(getRefreshPrefKey(), true)
                    .apply()
        }
    }

    @SuppressLint("CheckResult")
    private fun refreshNewest() {
        mApi.getCommunitiesRecommendNewest(UserManager.getInstance().community.id, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ newest ->
                    val shown = mListLiveData.value ?: emptyList()
                    val shownIds = shown.map { it.id }.toSet()
                    val fresh = newest.filter { it.id !in shownIds }
                    // Trace: shown ids a, b, c and newest x, y, a, b give fresh items x, y, the
                    // list x, y, a, b, c, and a marker before a. With nothing shown yet there is
                    // nothing to mark, so the base loader fetches from scratch.
                    refreshMarkPosition = if (shown.isEmpty()) 0 else fresh.size
                    loadResult.value = fresh.size
                    if (shown.isEmpty()) {
                        super.load(LoadType.REFRESH)
                    } else if (fresh.isNotEmpty()) {
                        // With no new items the list is left as it is, so no rebuild happens.
                        mListLiveData.value = fresh + shown
                    }
                }, {
                    it.printStackTrace()
                    loadResult.value = -1
                })
    }

    @SuppressLint("CheckResult")
    private fun loadConcern() {
        // Suggestions are requested only when the user is logged in; otherwise concernList stays
        // null and no strip appears.
        if (!UserManager.getInstance().isLoggedIn) return
        mApi.getCommunitySuggestedFollows(UserManager.getInstance().community.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // An empty list is stored as null, which mergeItems reads as no strip.
                    concernList = if (it.isNullOrEmpty()) null else it
                    mergeItems()
                }, {
                    it.printStackTrace()
                })
    }

    private fun mergeItems() {
        val answers = mListLiveData.value ?: emptyList()
        val items = arrayListOf<RecommendItemData>()
        answers.forEachIndexed { index, answer ->
            if (index == refreshMarkPosition && refreshMarkPosition > 0) {
                items.add(RecommendItemData(refreshItem = true))
            }
            items.add(RecommendItemData(answer = answer))
        }
        concernList?.let {
            // The strip goes at index 3 of the built items, counting the marker, or at the end
            // when there are fewer items. With two answers it comes third, after both of them.
            items.add(Math.min(CONCERN_POSITION, items.size), RecommendItemData(concernList = it))
        }
        mResultLiveData.value = items
    }

    /**
     * An answer or post opened from the feed turned out deleted: it leaves the feed.
     */
    fun handleAnswerResult(answerId: String?) {
        if (answerId.isNullOrEmpty()) return
        val shown = mListLiveData.value ?: return
        // Filtering goes through mListLiveData so the rebuild comes from the same source. An id
        // that is not in the list leaves it unchanged.
        mListLiveData.value = shown.filter { it.id != answerId }
    }

    /**
     * A user was followed (here or elsewhere): the suggestion shows as followed.
     */
    fun handleUserFollow(userId: String?) {
        val list = concernList ?: return
        // A user who is not among the suggestions changes nothing and causes no rebuild.
        if (list.none { it.id == userId }) return
        concernList = list.map { if (it.id == userId) it.copy(isFollow = true) else it }
        mergeItems()
    }

    @SuppressLint("CheckResult")
    fun followSuggestedUser(userId: String) {
        mApi.postFollowing(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handleUserFollow(userId) }, { it.printStackTrace() })
    }

    /**
     * Closes the strip of users to follow.
     */
    fun closeConcern() {
        concernList = null
        mergeItems()
    }

    companion object {
        private const val CONCERN_POSITION = 3

        /**
         * Preference flag (per community): the feed was loaded before, so it refreshes on entry.
         */
        @JvmStatic
        fun getRefreshPrefKey(): String = "ask_recommends_auto_refresh_" + UserManager.getInstance().community.id
    }
}
