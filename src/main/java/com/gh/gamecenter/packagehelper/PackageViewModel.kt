/*
 * Exposes the installed-game and update data held by PackageRepository to the UI, and forwards
 * install and uninstall events to that repository. installedGames reads the repository's live data
 * directly, while updateList is a mediator that rebuilds a deduplicated list each time the
 * repository's update data changes. Factory passes PackageRepository itself as the repository, so
 * every model it creates shares the same repository state.
 */
package com.gh.gamecenter.packagehelper

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.gamecenter.entity.GameInstall
import com.gh.gamecenter.entity.GameUpdateEntity
import com.fenrovio.assistant.HaloApp

class PackageViewModel(
    application: Application,
    private val mRepository: PackageRepository
) : AndroidViewModel(application) {

    val installedGames: MutableLiveData<List<GameInstall>>
        get() = mRepository.installLiveData

    // 根据 packageName 去重，留下每个 packageName download 最大的实体
    val updateList = MediatorLiveData<List<GameUpdateEntity>>()

    init {
        updateList.addSource(mRepository.updateLiveData) { list ->
            updateList.value = list.latestPerPackage()
        }
    }
    /**
     * Makes one pass over a map keyed by packageName. The comparison is strict, so on equal
     * download counts the first entity wins: A(5), A(9), A(9) keeps the first A(9). The result
     * follows HashMap order, not input order.
     */
    private fun List<GameUpdateEntity>.latestPerPackage(): List<GameUpdateEntity> {
        val map = HashMap<String, GameUpdateEntity>()
        for (entity in this) {
            val pkgName = entity.packageName
            val existing = map[pkgName]

            if (existing == null || entity.download > existing.download) {
                map[pkgName] = entity
            }
        }
        return ArrayList(map.values)
    }

    /**
     * Null or empty names are dropped here, which is what keeps the !! below from throwing.
     */
    fun addPackage(packageName: String?) {
        if (!TextUtils.isEmpty(packageName)) {
            mRepository.addInstalledPackage(packageName!!)
        }
    }

    fun removePackage(packageName: String?) {
        if (!TextUtils.isEmpty(packageName)) {
            mRepository.removeInstalledPackage(packageName!!)
        }
    }

    /**
     * Reloads only when the repository's installed list is empty, and calls initData on
     * PackageRepository directly.
     */
    fun refreshIfEmpty() {
        if (mRepository.installedGames.size == 0) {
            PackageRepository.initData()
        }
    }

    class Factory : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PackageViewModel(HaloApp.getInstance().application, PackageRepository) as T
        }
    }
}
