/*
 * Holds the selected tag, sort type and size range for the tag game list, builds each page request
 * from them and loads the related tags. loadRelatedTags selects the tag whose name matches, then
 * posts the whole list to tagsLiveData, or posts failureLiveData on error. Each effective change
 * to tag, size or sort posts tagChangedLiveData, which the fragment turns into a refresh.
 * provideDataSingle reads the state again for every page, so changes apply to the next load.
 */
package com.gh.gamecenter.tag

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.gh.common.exposure.ExposureSource
import com.gh.common.util.UrlFilterUtils
import com.gh.common.view.ConfigFilterView.SortType
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.SubjectSettingEntity
import com.gh.gamecenter.entity.TagEntity
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TagsListViewModel(application: Application): ListViewModel<GameEntity, GameEntity>(application) {
    val tagChangedLiveData = MutableLiveData<Boolean>()

    val failureLiveData = MutableLiveData<Boolean>()

    val tagsLiveData = MutableLiveData<ArrayList<TagEntity>>()

    /**
     * Kept only for the fragment to read back through getExposureSources; setExposureSources
     * stores the list it is given.
     */
    private var exposureSources = arrayListOf<ExposureSource>()
    private var sortType = SortType.RECOMMENDED
    private var subjectSize = SubjectSettingEntity.Size()

    private var currentTag = TagEntity()

    fun setExposureSources(exposureSources: ArrayList<ExposureSource>) {
        this.exposureSources = exposureSources
    }

    fun getExposureSources() = exposureSources

    fun getCurrentTag() = currentTag
    override fun provideDataObservable(page: Int): Observable<List<GameEntity>>? {
        return null
    }

    override fun provideDataSingle(page: Int): Single<List<GameEntity>> {
        return RetrofitManager.getInstance(getApplication()).sensitiveApi.getGamesWithSpecificTag(buildTagQuery(), getSortParam(), page)
    }

    /**
     * Every list emission is forwarded unchanged to the result LiveData via postValue.
     */
    override fun mergeResultLiveData() {
        mResultLiveData.addSource(mListLiveData) { data -> mResultLiveData.postValue(data) }
    }

    fun selectTag(tag: TagEntity) {
        // Selecting a tag equal to the current one does nothing, so no extra refresh is posted.
        if (this.currentTag != tag) {
            this.currentTag = tag
            tagChangedLiveData.postValue(true)
        }
    }

    fun updateSortOptions(size: SubjectSettingEntity.Size? = null, sort: SortType? = null) {
        // Only one option applies per call, and size wins. If size equals the current value, the
        // sort branch is tried instead, so updateSortOptions(size = current, sort = new) still
        // changes the sort.
        if (size != null && size != subjectSize) {
            subjectSize = size
            tagChangedLiveData.postValue(true)
        } else if (sort != null && sort != sortType) {
            sortType = sort
            tagChangedLiveData.postValue(true)
        }
    }

    fun getSortTypeName(): String {
        return if (sortType == SortType.RECOMMENDED) "推荐" else "最新"
    }

    /**
     * The filter carries the selected tag's id and the size range's min and max as strings.
     */
    private fun buildTagQuery(): String {
        return UrlFilterUtils.getFilterQuery(
                "tag_id", currentTag.id,
                "min_size", subjectSize.min.toString(),
                "max_size", subjectSize.max.toString()
        )
    }

    private fun getSortParam(): String {
        // RECOMMENDED maps to the download key; every other sort type maps to publish.
        return if (sortType == SortType.RECOMMENDED) "download:-1" else "publish:-1"
    }

    fun loadRelatedTags(tagName: String) {
        // The request runs on the io scheduler and delivers on the main thread, filtered by the
        // tag name.
        RetrofitManager.getInstance(getApplication()).sensitiveApi.getRelatedTags(UrlFilterUtils.getFilterQuery("tag", tagName))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : BiResponse<ArrayList<TagEntity>>() {
                    override fun onSuccess(data: ArrayList<TagEntity>) {
                        handleRelatedTags(data)
                    }

                    private fun handleRelatedTags(data: ArrayList<TagEntity>) {
                        // When no related tag has the requested name, a new empty TagEntity is
                        // selected.
                        selectTag(data.find { it.name == tagName } ?: TagEntity())
                        tagsLiveData.postValue(data)
                    }

                    override fun onFailure(exception: Exception) {
                        super.onFailure(exception)
                        failureLiveData.postValue(true)
                    }
                })
    }

}
