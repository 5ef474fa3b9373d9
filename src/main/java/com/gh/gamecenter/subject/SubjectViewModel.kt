/*
 * Loads a subject's column settings as soon as the model is created. It copies four layout flags
 * from those settings into the shared SubjectData and then posts the settings, which the screen
 * uses to pick its page. When the subject came without a name, the name is fetched by a second
 * request, and only after the settings have succeeded. The title reaches the screen through
 * titleLiveData.
 */
package com.gh.gamecenter.subject

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.gamecenter.entity.SubjectData
import com.gh.gamecenter.entity.SubjectEntity
import com.gh.gamecenter.entity.SubjectSettingEntity
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 专题详情：加载专题的设置（布局、类型、筛选、排序），决定 SubjectActivity 显示哪种页面。
 * A null setting is posted when loading failed.
 */
class SubjectViewModel(application: Application, subjectData: SubjectData?) : AndroidViewModel(application) {

    /**
     * A missing SubjectData is replaced by one whose fields are all null, so later code can read
     * it without null checks.
     */
    val subjectData: SubjectData = subjectData ?: SubjectData(null, null, null)

    val settingLiveData = MutableLiveData<SubjectSettingEntity>()
    val titleLiveData = MutableLiveData<String>()

    private val api = RetrofitManager.getInstance(getApplication()).api

    init {
        // A known name is posted at once. Otherwise the title stays unset until loadSubjectName
        // answers.
        if (!this.subjectData.subjectName.isNullOrEmpty()) {
            titleLiveData.value = this.subjectData.subjectName
        }
        loadSubjectSetting()
    }

    /**
     * Can be called again to retry. Each call sends a new settings request for the same id, and a
     * null id is sent as an empty string.
     */
    fun loadSubjectSetting() {
        val subjectId = subjectData.subjectId ?: ""
        api.getColumnSettings(subjectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<SubjectSettingEntity>() {
                    override fun onSuccess(data: SubjectSettingEntity) {
                        // 专题设置决定列表的展示方式
                        subjectData.isOrder = data.order
                        subjectData.tagType = data.tag
                        subjectData.briefStyle = data.briefStyle
                        subjectData.showSuffix = data.showSuffix
                        // The flags are written before the settings are posted, so an observer
                        // reading subjectData in its callback already sees them.
                        settingLiveData.value = data
                        if (subjectData.subjectName.isNullOrEmpty()) {
                            loadSubjectName(subjectId)
                        }
                    }

                    override fun onFailure(exception: Exception) {
                        super.onFailure(exception)
                        // Unlike a success, a failure leaves the flags in subjectData untouched
                        // and never requests the name.
                        settingLiveData.value = null
                    }
                })
    }

    /**
     * Opened with only the id (e.g. from a message), so the name is fetched for the title.
     */
    private fun loadSubjectName(subjectId: String) {
        api.getColumnDetail(subjectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<SubjectEntity>() {
                    override fun onSuccess(data: SubjectEntity) {
                        subjectData.subjectName = data.name
                        // A null name from the server posts an empty title, while
                        // subjectData.subjectName keeps the null.
                        titleLiveData.value = data.name ?: ""
                    }
                })
    }

    /**
     * Passes the SubjectData through even when it is null, since the view model substitutes a
     * default.
     */
    class Factory(private val application: Application, private val subjectData: SubjectData?) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return SubjectViewModel(application, subjectData) as T
        }
    }
}
