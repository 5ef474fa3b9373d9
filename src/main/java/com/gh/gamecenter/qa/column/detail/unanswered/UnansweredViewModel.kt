/*
 * Pages through questions whose answer_count is 0, for either a tag or a column, building the
 * filter again for each page. List updates pass straight through as the displayed result. The
 * factory takes one untyped argument and splits it by runtime type: a String becomes tag, an
 * AskTagGroupsEntity becomes askTagGroups, and anything else leaves both null.
 */
package com.gh.gamecenter.qa.column.detail.unanswered

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.common.util.UrlFilterUtils
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.qa.entity.AskTagGroupsEntity
import com.gh.gamecenter.qa.entity.Questions
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable

/**
 * Questions without answers of a question tag (tag) or of a column (askTagGroups) in a
 * community.
 */
class UnansweredViewModel(application: Application,
                          val tag: String?,
                          val askTagGroups: AskTagGroupsEntity?,
                          private val community: CommunityEntity?) : ListViewModel<Questions, Questions>(application) {

    override fun provideDataObservable(page: Int): Observable<List<Questions>> {
        // The tag wins when it is non-empty. Otherwise the column's name is the tag_group, or an
        // empty name when neither is set.
        val filter = if (!tag.isNullOrEmpty()) {
            UrlFilterUtils.getFilterQuery("tag", tag, "answer_count", "0")
        } else {
            UrlFilterUtils.getFilterQuery("tag_group", askTagGroups?.name ?: "", "answer_count", "0")
        }
        return RetrofitManager.getInstance(getApplication()).api.getAskQuestions(community?.id ?: "", filter, page)
    }

    override fun mergeResultLiveData() {
        // There is no conversion: each list update becomes the result as it is, since the item and
        // result types are both Questions.
        mResultLiveData.addSource(mListLiveData) { mResultLiveData.value = it }
    }

    /**
     * @param tagOrColumn the question tag (a String) or the column (an AskTagGroupsEntity)
     */
    class Factory(private val application: Application,
                  private val tagOrColumn: Any?,
                  private val community: CommunityEntity?) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return UnansweredViewModel(application, tagOrColumn as? String, tagOrColumn as? AskTagGroupsEntity, community) as T
        }
    }
}
