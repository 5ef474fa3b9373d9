/*
 * Loads one user's activity for the home page, page by page, using one of two server calls picked
 * by scene. In the comment scene, each page of ratings is converted entry by entry into
 * PersonalHistoryEntity, so both scenes feed the same list type. In the forum scene, the current
 * type's server value is sent as a filter. Setting type reloads from the first page, and
 * mergeResultLiveData republishes each list unchanged.
 */
package com.gh.gamecenter.personalhome.home

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.entity.PersonalHistoryEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Single

/**
 * One user's activity shown on the home page: their game comments (SCENE.COMMENT), or their forum
 * content (SCENE.QUESTION_ANSWER) narrowed by [type].
 */
class UserHistoryViewModel(application: Application, val userId: String, val scene: SCENE)
    : ListViewModel<PersonalHistoryEntity, PersonalHistoryEntity>(application) {

    enum class SCENE {
        COMMENT,
        QUESTION_ANSWER
    }

    /**
     * The forum filter; value is what the server takes, displayText what the filter popup shows.
     */
    enum class TYPE(val value: String, val displayText: String) {
        ALL("all", "全部内容"),
        QUESTION("question", "提问"),
        ANSWER("answer", "回答"),
        COMMUNITY_ARTICLE("community_article", "帖子");

        companion object {
            /**
             * Texts come in declaration order: ALL first, then question, answer and post.
             */
            fun getDisplayTexts(): List<String> = values().map { it.displayText }

            /**
             * An unknown text gives ALL.
             */
            fun fromDisplayText(text: String): TYPE = values().firstOrNull { it.displayText == text } ?: ALL
        }
    }

    /**
     * Changing the filter reloads the list from its first page.
     */
    var type: TYPE = TYPE.ALL
        set(value) {
            // The field is set before the reload so provideDataSingle sends the new filter.
            // Assigning the same value again still reloads.
            field = value
            load(LoadType.REFRESH)
        }

    override fun provideDataSingle(page: Int): Single<List<PersonalHistoryEntity>> {
        val api = RetrofitManager.getInstance(getApplication()).api
        // type is not used in the comment scene.
        return if (scene == SCENE.COMMENT) {
            // Each rating becomes exactly one history entry, so a page keeps its length and order.
            api.getMyRating(userId, page, "view:default").map { ratings -> ratings.map { it.transformHistoryEntity() } }
        } else {
            api.getPersonalQaHistory(userId, type.value, page)
        }
    }

    override fun mergeResultLiveData() {
        mResultLiveData.addSource(mListLiveData) { mResultLiveData.value = it }
    }

    /**
     * Supplies userId and scene, which NewInstanceFactory's no-argument path cannot.
     */
    class Factory(private val application: Application, private val userId: String, private val scene: SCENE)
        : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return UserHistoryViewModel(application, userId, scene) as T
        }
    }
}
