/*
 * Builds the rows of a game's download dialog. When the game carries a pluggable collection, only
 * that collection is posted. Otherwise initListData groups the game's APKs into collection
 * entries, splices in APK links, weighs each entry by its download and install state, and splits
 * the entries into installed and other sections before posting the flattened rows. allApks,
 * installedApks and otherApks are rebuilt on each initListData call in that order, because the
 * link and weighing steps read what groupApksByCollection wrote. otherSectionIndex gives the UI
 * the position of the other-section header.
 */
package com.gh.download.dialog

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.common.constant.Config
import com.gh.common.util.PackageUtils
import com.gh.download.DownloadManager
import com.gh.gamecenter.entity.ApkEntity
import com.gh.gamecenter.entity.GameCollectionEntity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.manager.PackagesManager
import com.fenvifen.download.DownloadStatus
import java.util.concurrent.ConcurrentHashMap

class DownloadViewModel(
        application: Application,
        val gameEntity: GameEntity
) : AndroidViewModel(application) {

    /**
     * Flattened dialog rows in display order: plugin links, then the installed header and rows,
     * then the other header and rows, then one platform-request footer.
     */
    val dialogItems = MutableLiveData<List<DownloadDialogItemData>>()
    /**
     * Receives the game's pluggable collection when one exists, in which case init never fills
     * dialogItems.
     */
    val collectionLiveData = MutableLiveData<GameCollectionEntity>()
    val objectLiveData = MutableLiveData<Any>()

    // 所有初始分包集合（若在合集中，与合集成对应关系）
    private var allApks = mutableListOf<ApkEntity>()

    // 已安装分包集合
    private var installedApks = mutableListOf<ApkEntity>()

    // 其他分包集合
    private var otherApks = mutableListOf<ApkEntity>()

    // others分包分割线index
    var otherSectionIndex = -1
        private set

    companion object {
        /**
         * Order value meaning no weight is assigned yet; updateOrder computes an APK's own weight
         * only while its order still equals this.
         */
        private const val ORDER_UNSET = 0
    }

    init {
        val pluggableCollection = gameEntity.pluggableCollection
        if (pluggableCollection != null) {
            // 直接显示合集结果
            collectionLiveData.postValue(pluggableCollection)
        } else {
            // 初始化列表数据
            initListData()
        }
    }

    /**
     * Public so callers can rebuild the rows; each call starts from fresh lists, so nothing from
     * an earlier call is kept.
     */
    fun initListData() {
        allApks = mutableListOf()
        installedApks = mutableListOf()
        otherApks = mutableListOf()

        // 将apk与合集对应上
        groupApksByCollection()

        // 插入apkLink
        addApkLinks()

        // 更新状态排序、划分已安装与其他分包
        allApks.forEach {
            // Runs before the section split so the later sort sees the final order of every entry.
            updateOrder(it)

            var installed = false
            // A collection entry counts as installed as soon as one member package qualifies; a
            // standalone APK is judged by its own package.
            if (it.apkCollection != null) {
                /* 合集中的分包：任意一个包名满足条件即归入已安装分组 */
                it.apkCollection?.saveApkEntity?.let { saveApks ->
                    for (saveApk in saveApks) {
                        installed = isInInstalledSection(saveApk.packageName)
                        if (installed) break
                    }
                }
            } else installed = isInInstalledSection(it.packageName)

            if (installed) {
                installedApks.add(it)
            } else {
                otherApks.add(it)
            }
        }

        // 更新插件化合集灰色tag
        installedApks.forEach {
            // The grey hint shows only when some member passes isFollowUpInstalled and no other
            // member maps to this game id. Example: member A passes the follow-up check and member
            // B maps to this game, so both flags are true and the hint is off.
            var isInstalledFollowUp = false
            var isInstalledCurrentGame = false
            it.apkCollection?.saveApkEntity?.forEach { saveApk ->
                if (PackageUtils.isFollowUpInstalled(saveApk)) {
                    isInstalledFollowUp = true
                } else {
                    if (PackageUtils.getGameIdByPackageName(saveApk.packageName) == gameEntity.id) {
                        isInstalledCurrentGame = true
                    }
                }

                // 遍历到合集最后一个分包时更新提示
                if (it.apkCollection?.saveApkEntity?.last() == saveApk) {
                    it.apkCollection?.showPluggableHint = isInstalledFollowUp && !isInstalledCurrentGame
                }
            }
        }

        // 排序
        installedApks.sortWith(Comparator { o1, o2 -> o2.order - o1.order })
        // Both sections sort by descending order, e.g. a finished update (10) comes before an
        // unfinished ordinary download (3).
        otherApks.sortWith(Comparator { o1, o2 -> o2.order - o1.order })

        // 转化为列表所需数据
        val items = mutableListOf<DownloadDialogItemData>()

        // Plugin links come first, ahead of any section header.
        val pluginLink = gameEntity.pluginLink
        pluginLink.forEach {
            items.add(DownloadDialogItemData(link = it))
        }

        if (installedApks.isNotEmpty()) {
            items.add(DownloadDialogItemData(section = DownloadDialogSectionType.INSTALLED))
        }
        installedApks.forEach {
            items.add(DownloadDialogItemData(installed = it))
        }

        if (otherApks.isNotEmpty()) {
            // The header's index is taken before it is added. Example: one plugin link, an
            // installed header and two installed rows give index 4.
            otherSectionIndex = items.size
            items.add(DownloadDialogItemData(section = DownloadDialogSectionType.OTHER))
        }
        otherApks.forEach {
            items.add(DownloadDialogItemData(apk = it))
        }

        // add footer
        items.add(DownloadDialogItemData(platformRequest = Any()))

        // postValue may be called from any thread; observers get the list later on the main
        // thread.
        dialogItems.postValue(items)
    }

    /**
     * A collection takes the highest weight among its members, so one member with a pending update
     * lifts the whole collection. apk.order is only ever raised here, never lowered. A standalone
     * APK whose order is still unset gets its own weight.
     */
    private fun updateOrder(apk: ApkEntity) {
        // 合集取其中分包的最大权重
        apk.apkCollection?.saveApkEntity?.forEach {
            val currentOrder = getOrderWeight(it)
            if (apk.order < currentOrder) {
                apk.order = currentOrder
            }
        }

        // 未设置排序时按自身计算权重
        if (apk.order == ORDER_UNSET) {
            apk.order = getOrderWeight(apk)
        }
    }

    /**
     * 获取分包的排序权重
     */
    private fun getOrderWeight(apk: ApkEntity): Int {
        // Weight from 1 to 10; higher sorts first. An existing download entity decides first: a
        // finished update scores 10, a finished pluggable 7, other finished 4, an unfinished
        // update 9, an unfinished pluggable 6, other unfinished 3. Without an entity, an installed
        // package scores 8 if isFollowUpInstalled holds, 5 if it is pluggable for this game, 2 if
        // it maps to this game and 1 otherwise; an uninstalled package scores 1.
        val packageName = apk.packageName
        // The download is looked up by the APK's url, not by its package name.
        val downloadEntity = DownloadManager.getInstance(getApplication()).getDownloadEntityByUrl(apk.url)
        if (downloadEntity == null) {
            if (PackagesManager.containsPackageName(packageName)) {
                return when {
                    PackageUtils.isFollowUpInstalled(apk) -> 8
                    PackageUtils.isPluggableForGame(apk, gameEntity.id) -> 5
                    PackageUtils.getGameIdByPackageName(packageName) == gameEntity.id -> 2
                    else -> 1
                }
            } else {
                return 1
            }
        } else {
            val downloadStatus = downloadEntity.status
            return if (downloadStatus == DownloadStatus.done) {
                if (downloadEntity.isUpdate) {
                    10
                } else if (downloadEntity.isPluggable) {
                    7
                } else {
                    4
                }
            } else  {
                when {
                    downloadEntity.isUpdate -> 9
                    downloadEntity.isPluggable -> 6
                    else -> 3
                }
            }
        }
    }

    /**
     * Merges APKs whose package is listed in a core collection into one placeholder ApkEntity per
     * collection name, placed where the first member was found; all other APKs stay as they are.
     * Example: with APKs a, b and c, where a and c are in collection X, the result is [X(a, c),
     * b].
     */
    private fun groupApksByCollection() {
        val apks = mutableListOf<ApkEntity>()
        // Maps a collection name to the index of its placeholder in apks.
        val collectionsPosition = ConcurrentHashMap<String, Int>()

        gameEntity.getApk().forEach { apkEntity ->
            var inCoreCollection = false

            gameEntity.collection.forEach {
                // An APK whose package is listed in several collections joins each of them.
                it.packages.forEach { pkg ->
                    if (pkg == apkEntity.packageName) {
                        inCoreCollection = true

                        val p = collectionsPosition[it.name]
                        if (p != null) {
                            // 这是一个核心插件合集，且之前已有
                            apks[p].apkCollection?.saveApkEntity?.add(apkEntity)

                        } else {
                            // 这是一个核心插件合集，且之前没有
                            val apk = ApkEntity()
                            val saveApkEntity = ArrayList<ApkEntity>()
                            saveApkEntity.add(apkEntity)

                            // Overwrites the member list on the game's own collection object, so
                            // members from an earlier initListData call do not pile up.
                            it.saveApkEntity = saveApkEntity
                            apk.apkCollection = it
                            apks.add(apk)

                            collectionsPosition[it.name] = apks.size - 1
                        }
                    }
                }
            }

            // 不属于合集的插件
            if (!inCoreCollection) {
                apks.add(apkEntity)
            }
        }

        allApks = apks
    }

    /**
     * Inserts each link as an ApkEntity holding only apkLink. A link with a collection id goes
     * into the member list of every matching collection; any other link goes into allApks. It is
     * placed at index link.sort when that is below the list size, and at the end otherwise.
     * Example: sort 1 in a list of three puts the link second, while sort 5 appends it.
     */
    private fun addApkLinks() {
        gameEntity.apkLink
                ?.forEach { link ->
                    val collectionId = link.collection
                    if (collectionId.isNotEmpty()) {
                        allApks.forEach {
                            if (it.apkCollection?.saveApkEntity != null
                                    && collectionId == it.apkCollection?.id) {
                                val apk = ApkEntity()
                                apk.apkLink = link

                                when {
                                    it.apkCollection?.saveApkEntity?.size ?: 0 > link.sort -> {
                                        it.apkCollection?.saveApkEntity?.add(link.sort, apk)
                                    }
                                    else -> {
                                        it.apkCollection?.saveApkEntity?.add(apk)
                                    }
                                }
                            }
                        }
                    } else {
                        val apk = ApkEntity()
                        apk.apkLink = link

                        when {
                            allApks.size > link.sort -> {
                                allApks.add(link.sort, apk)
                            }
                            else -> {
                                allApks.add(apk)
                            }
                        }
                    }
                }
    }

    /**
     * 判断软件包是否归入已安装分组
     * @param packageName 软件包名
     * @return true - 已安装、属于当前游戏（或不属于任何游戏）且不在下载黑名单中，false - 其他情况
     */
    private fun isInInstalledSection(packageName: String): Boolean {
        val installedGame = PackageUtils.getGameIdByPackageName(packageName)
        // An installed package that maps to no game also qualifies.
        if (PackagesManager.containsPackageName(packageName)
                && (installedGame == null || installedGame == gameEntity.id)) {

            // Without settings no blacklist applies, so the package counts as installed.
            val config = Config.getSettings() ?: return true
            // A null blacklist lets the package through as well.
            return config.gameDownloadBlackList?.contains(packageName) != true
        }

        return false
    }

    /**
     * The game shown by the platform request row at the end of the list, for which the user asks
     * for another platform.
     */
    fun getPlatformRequestData(): GameEntity = gameEntity

    /**
     * Passes the Application and the game into the constructor, which the default factory cannot
     * do; every requested class gets a DownloadViewModel.
     */
    class Factory (
            private val mApplication: Application,
            private val gameEntity: GameEntity
    ) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return DownloadViewModel(mApplication, gameEntity) as T
        }
    }
}
