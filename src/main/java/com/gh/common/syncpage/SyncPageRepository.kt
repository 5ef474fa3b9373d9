/*
 * Keeps one process-wide list of pending field updates and writes them into arbitrary objects by
 * reflection. Callers queue updates with addEntity, which keeps at most one entry per syncId and
 * syncFieldName pair and pushes the whole list to syncLiveData. Consumers then pass an object and
 * an entry to applySyncData, which walks the object's fields, sets the first one whose SyncPage
 * annotation lists the entry's syncFieldName, and can descend into field objects whose class
 * belongs to the app's package. Every access to the list synchronizes on the list itself.
 */
package com.gh.common.syncpage

import androidx.lifecycle.MutableLiveData
import com.gh.common.annotation.SyncIgnore
import com.gh.common.annotation.SyncPage
import com.fenrovio.assistant.HaloApp
import java.lang.reflect.Field

object SyncPageRepository {

    /**
     * Observers receive the syncEntities list object itself, not a copy, so later add or remove
     * calls change what they already hold.
     */
    private val syncLiveData = MutableLiveData<List<SyncDataEntity>>()

    private val syncEntities = mutableListOf<SyncDataEntity>()

    fun getSyncLiveData() = syncLiveData

    @JvmStatic
    fun clearEntities() {
        try {
            synchronized(syncEntities) {
                if (syncEntities.size > 0) {
                    syncEntities.clear()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Removes entries by data class equality, so an entry is removed only if every one of its
     * properties matches; this method does not post to syncLiveData.
     */
    @JvmStatic
    fun removeEntities(list: MutableList<SyncDataEntity>) {
        try {
            synchronized(syncEntities) {
                list.forEach {
                    syncEntities.remove(it)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Because only this method adds to the list, the list never holds two entries with the same
     * syncId and syncFieldName.
     */
    fun addEntity(entity: SyncDataEntity) {
        try {
            synchronized(syncEntities) {
                // 如果 id 已经提交了同一个更新 value，则进行替换
                var needReplaceEntity: SyncDataEntity?
                for (oneEntity in syncEntities) {
                    if (oneEntity.syncId == entity.syncId
                            && oneEntity.syncFieldName == entity.syncFieldName) {
                        needReplaceEntity = oneEntity
                        syncEntities.remove(needReplaceEntity)
                        // Breaking right after the remove stops the loop before its iterator is
                        // used again on the changed list.
                        break
                    }
                }

                syncEntities.add(entity)
                // setValue is LiveData's main-thread setter, so this call belongs on the main
                // thread.
                syncLiveData.value = syncEntities
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @Throws(IllegalAccessException::class)
    fun applySyncData(rawData: Any, syncData: SyncDataEntity): Boolean {
        // With checkInherited the search also covers superclass fields, with subclass fields
        // first, walking up the chain until superclass is null.
        val fields = if (syncData.checkInherited)
            getAllFields(rawData.javaClass)
        else
            rawData.javaClass.declaredFields.toList()
        var answered = false
        for (field in fields) {
            // 开始同步，同步成功则停止同步
            answered = applyToField(field, rawData, syncData)
            // The first field that takes the value ends the search; if no field matches, the
            // result stays false.
            if (answered) {
                break
            }
        }
        return answered
    }

    @Throws(IllegalAccessException::class)
    private fun applyToField(field: Field, target: Any?, entity: SyncDataEntity): Boolean {
        // 首次进入，进行优先级的属性的 syncId 校验
        field.getAnnotation(SyncPage::class.java)?.value?.forEach {
            // A field is written only when its SyncPage values include the entry's syncFieldName
            // and it has no SyncIgnore annotation.
            if (it == entity.syncFieldName && field.getAnnotation(SyncIgnore::class.java) == null) {
                field.isAccessible = true
                field.set(target, entity.syncFieldValue)
                // 同步成功
                return true
            }
        }

        // For a field whose type has a package name containing the app's package name, the search
        // recurses into the field's current value, using only the declared fields of that type;
        // primitive types have no package and are skipped, as are null values.
        if (entity.checkFieldEntity) {
            val packageName = field.type.`package`?.name
            if (packageName != null
                    && packageName.contains(HaloApp.getInstance().application.packageName)
                    && field.getAnnotation(SyncIgnore::class.java) == null) {
                field.isAccessible = true

                val fieldValue = field.get(target)
                if (fieldValue != null) {
                    // 是 syncEntity 的文件，进行子类迭代
                    field.type.declaredFields.forEach {
                        val answered = applyToField(it, fieldValue, entity)
                        if (answered) {
                            return true
                        }
                    }
                }
            }
        }

        return false
    }

    private fun getAllFields(clazz: Class<*>?): List<Field> {
        clazz ?: return mutableListOf()

        val fieldList = mutableListOf<Field>()
        var tempClass: Class<*>? = clazz
        while (tempClass != null) {
            fieldList.addAll(tempClass.declaredFields)
            tempClass = tempClass.superclass//得到父类,然后赋给自己
        }
        return fieldList
    }

}
