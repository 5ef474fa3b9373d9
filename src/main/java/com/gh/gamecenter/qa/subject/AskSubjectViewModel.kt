/*
 * Backs a subject page: after init it loads the subject itself once and the first page of its
 * contents. The subject arrives through subjectLiveData as success or error and is also kept in
 * subject for direct reads. Content pages go through the base list machinery unchanged. Without a
 * subject id, neither request is made.
 */
package com.gh.gamecenter.qa.subject

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.mvvm.Resource
import com.gh.gamecenter.qa.entity.AnswerEntity
import com.gh.gamecenter.qa.entity.AskSubjectEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

/**
 * A question subject (专题) of a community: the subject itself (subjectLiveData), then the pages
 * of answers and posts it collects. init gives the community and the subject id and starts both.
 */
class AskSubjectViewModel(application: Application) : ListViewModel<AnswerEntity, AnswerEntity>(application) {

    /**
     * The API is taken once from the application and shared by both loads.
     */
    private val mApi = RetrofitManager.getInstance(application).api

    val subjectLiveData = MutableLiveData<Resource<AskSubjectEntity>>()

    var subject: AskSubjectEntity? = null
        private set
    var community: CommunityEntity? = null
        private set
    private var columnId: String = ""

    /**
     * Must run before anything loads, since both requests need the community and the id. Each call
     * starts both requests again.
     */
    fun init(community: CommunityEntity?, columnId: String?) {
        this.community = community
        this.columnId = columnId ?: ""
        loadSubject()
        load(LoadType.REFRESH)
    }

    override fun provideDataObservable(page: Int): Observable<List<AnswerEntity>>? {
        // With an empty id no request is made for the contents either.
        if (columnId.isEmpty()) return null
        // A null community sends an empty community id.
        return mApi.getAskSubjectContents(community?.id ?: "", columnId, page)
    }

    override fun mergeResultLiveData() {
        // Rows are the answers exactly as loaded, with no merging or inserts.
        mResultLiveData.addSource(mListLiveData) { mResultLiveData.value = it }
    }

    @SuppressLint("CheckResult")
    private fun loadSubject() {
        if (columnId.isEmpty()) return
        mApi.getAskSubject(community?.id ?: "", columnId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Cached so code can read the subject without observing the LiveData.
                    subject = it
                    subjectLiveData.value = Resource.success(it)
                }, {
                    // Errors other than HTTP ones, such as network failures, fail the safe cast
                    // and reach Resource.error as null.
                    subjectLiveData.value = Resource.error(it as? HttpException)
                })
    }
}
