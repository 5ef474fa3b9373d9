/*
 * Shows a paged list of the moderator-edited versions of one question, whose id arrives in the
 * "questionsId" intent extra. The ListActivity base supplies the paging: each page is fetched
 * through provideDataObservable, and rows are drawn by the adapter from getAdapter. That adapter
 * shares the view model from createViewModel and also receives the question id. One load failure
 * is handled here: a 403 response carrying a specific error code shows a toast, returns RESULT_OK
 * to the caller and closes the screen.
 */
package com.gh.gamecenter.qa.questions.edit.manager

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.gh.gamecenter.baselist.BaseListViewModel
import com.gh.gamecenter.baselist.ListActivity
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.qa.entity.QuestionHistoryEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenrovio.assistant.HaloApp
import io.reactivex.Observable
import org.json.JSONObject

class HistoryActivity : ListActivity<QuestionHistoryEntity, BaseListViewModel>() {
    private lateinit var questionId: String
    /**
     * Caches the adapter so that historyAdapter builds it only once.
     */
    private var adapter: HistoryAdapter? = null

    override fun getAdapter(): ListAdapter<*> {
        return historyAdapter
    }

    override fun createViewModel(): BaseListViewModel {
        return provideViewModel()
    }

    /**
     * Builds the adapter lazily on first access. The cast relies on mViewModel being the
     * NormalListViewModel that createViewModel returned.
     */
    protected val historyAdapter: HistoryAdapter
        get() {
            if (adapter == null) {
                adapter = HistoryAdapter(this, mViewModel as NormalListViewModel<QuestionHistoryEntity>, questionId)
            }
            return adapter!!
        }

    override fun provideDataObservable(page: Int): Observable<List<QuestionHistoryEntity>?> {
        // Passes the page number straight to the API, so page numbering follows the base list's
        // convention.
        return RetrofitManager.getInstance(this).api.getModeratorModifiedVersion(questionId, page)
    }

    protected fun provideViewModel(): NormalListViewModel<QuestionHistoryEntity> {
        // ViewModelProviders returns the same instance for this activity across configuration
        // changes. The generic cast is unchecked because the type argument is erased.
        return ViewModelProviders.of(this, NormalListViewModel.Factory(HaloApp.getInstance().application, this)).get(NormalListViewModel::class.java) as NormalListViewModel<QuestionHistoryEntity>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so questionId is already set if the base class calls
        // getAdapter or provideDataObservable during its own onCreate. Reading a lateinit property
        // before it is assigned throws.
        questionId = intent.getStringExtra("questionsId")
        super.onCreate(savedInstanceState)
        setNavigationTitle("历史修改版本")
        (mViewModel as NormalListViewModel<*>).loadExceptionLiveData.observe(this, Observer { it ->
            if (it != null && it.code() == 403) {
                val errorStr = it.response()?.errorBody()?.string()
                // A 403 whose error body is not a JSON object with an integer "code" yields
                // no code here.
                val code = try {
                    JSONObject(errorStr).getInt("code")
                } catch (e: Exception) {
                    null
                }
                // Only a 403 whose body code equals this value closes the screen. Any other 403,
                // or any other failure, is left to the base list.
                val errorCode403 = 403059
                if (code == errorCode403) {
                    showToast("权限错误，请刷新后重试")
                    // Reports RESULT_OK so the calling screen can react to the closed list.
                    setResult(RESULT_OK)
                    finish()
                }
            }
        })
    }

    companion object
}
