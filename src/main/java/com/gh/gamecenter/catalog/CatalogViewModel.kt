/*
 * Holds the catalog screen's state that outlives its views. It fetches the primary catalogs on
 * each call and publishes either the entity or null on failure. It keeps the title, taken from the
 * response when none was given. It also remembers the chosen primary catalog, whose name prefixes
 * every tracking label. selectName must therefore be called before child pages report clicks.
 */
package com.gh.gamecenter.catalog

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.common.exposure.ExposureSource
import com.gh.common.util.MtaHelper
import com.gh.gamecenter.entity.CatalogEntity
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenrovio.assistant.HaloApp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Shared by the catalog screen and its child pages (scoped to the activity): holds the primary
 * catalogs shown in the left column, the selected one, and the click tracking of the pages.
 */
class CatalogViewModel(application: Application,
                       private val catalogId: String,
                       private var catalogTitle: String) : AndroidViewModel(application) {

    // 一级分类列表，null 表示加载失败
    val catalogsLiveData = MutableLiveData<CatalogEntity?>()

    /**
     * Name of the selected primary catalog, written through selectName and used as the first part
     * of every tracking label.
     */
    var selectedName = ""
        private set

    var selectedPosition = 0
        private set

    /**
     * A new ExposureSource is built on each read, so it reflects a title taken from the response.
     */
    val exposureSource: ExposureSource
        get() = ExposureSource("新分类", catalogTitle)

    fun getCatalogTitle() = catalogTitle

    fun setCatalogTitle(title: String) {
        catalogTitle = title
    }

    fun selectName(name: String) {
        selectedName = name
    }

    fun selectPosition(position: Int) {
        selectedPosition = position
    }

    fun loadCatalogs() {
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where setting a LiveData value is allowed.
        RetrofitManager.getInstance(getApplication()).api.getCatalog(catalogId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<CatalogEntity>() {
                    override fun onSuccess(data: CatalogEntity) {
                        // A title passed in at construction takes priority over the server's name.
                        if (catalogTitle.isEmpty()) catalogTitle = data.name
                        catalogsLiveData.value = data
                    }

                    override fun onFailure(exception: Exception) {
                        super.onFailure(exception)
                        // null is the failure signal that CatalogFragment turns into the
                        // no-connection view.
                        catalogsLiveData.value = null
                    }
                })
    }

    /**
     * A sub catalog of the selected primary catalog was tapped.
     */
    fun onSubCatalogClicked(subCatalogName: String, position: Int) {
        // Example: selectedName A, sub catalog B and position 2 give the label A-B-3.
        MtaHelper.trackEvent("新分类", catalogTitle, "$selectedName-$subCatalogName-${position + 1}")
    }

    /**
     * A floor of the special (精选) page was tapped: type is the floor type, name the floor title
     * and position the floor index.
     */
    fun trackClick(type: String, name: String, position: Int) {
        // Example: selectedName A, type T and floor F at index 0 give A-T-F-1.
        MtaHelper.trackEvent("新分类", catalogTitle, "$selectedName-$type-$name-${position + 1}")
    }

    /**
     * A game inside a floor of the special page was tapped.
     */
    fun trackClick(type: String, subjectName: String, gameName: String, floorPosition: Int, position: Int) {
        // Both indexes become 1-based: floor 1 and game 0 give A-T-S-2-G-1.
        MtaHelper.trackEvent("新分类", catalogTitle,
                "$selectedName-$type-$subjectName-${floorPosition + 1}-$gameName-${position + 1}")
    }

    class Factory(private val catalogId: String, private val catalogTitle: String) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // The Application comes from the app-wide instance, and a CatalogViewModel is returned
            // whatever modelClass asks for.
            return CatalogViewModel(HaloApp.getInstance().application, catalogId, catalogTitle) as T
        }
    }
}
