/*
 * Keeps a most-recent-first list of visited forum ids as one SPUtils string under forum_visit_key,
 * with the ids joined by <-||->. recordVisit inserts an id at the front or moves it there,
 * removeVisit drops an id, and sortByVisits reorders a forum list so that visited forums lead in
 * visit order. All three read through getVisitIds, which returns null when nothing is stored. A
 * lazily created, double-checked singleton gives callers one shared instance.
 */
package com.gh.gamecenter.forum.home

import com.gh.common.util.SPUtils
import com.gh.gamecenter.entity.ForumEntity

class ForumVisitDao {

    companion object {

        @Volatile
        private var instance: ForumVisitDao? = null

        fun getInstance(): ForumVisitDao {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = ForumVisitDao()
                    }
                }
            }
            return instance!!
        }
    }

    fun recordVisit(id: String) {
        val recordKey = SPUtils.getString("forum_visit_key")
        // The first visit is stored as the bare id with no separator, and getVisitIds later reads
        // it as a one-element list.
        if (recordKey.isEmpty()) {
            // 第一次记录
            SPUtils.setString("forum_visit_key", id)
        } else {
            val idArray = getVisitIds() ?: return
            // 有旧数据
            if (idArray.contains(id)) {
                // Removing the id before inserting it at index 0 moves a revisited id to the
                // front. For example, [a, b, c] followed by a visit to b gives [b, a, c].
                idArray.remove(id)
            }
            // 加入第一个
            idArray.add(0, id)
            // 重新记录
            saveVisitIds(idArray)
        }
    }

    /**
     * If this removes the last id, an empty string is saved, which getVisitIds reads as null and
     * recordVisit treats as a first visit.
     */
    fun removeVisit(id: String) {
        val recordKey = SPUtils.getString("forum_visit_key")
        if (recordKey.isNotEmpty()) {
            val idArray = getVisitIds() ?: return
            // 有旧数据
            if (idArray.contains(id)) {
                idArray.remove(id)
            }
            // 重新记录
            saveVisitIds(idArray)
        }
    }

    private fun saveVisitIds(idArray: ArrayList<String>) {
        // The separator goes only between ids, so [a, b] is stored as a<-||->b and an empty list
        // as an empty string.
        val ids = idArray.run {
            val idSb = StringBuilder()
            forEachIndexed { index, id ->
                idSb.append(id)
                if (index != size - 1) {
                    idSb.append("<-||->")
                }
            }
            idSb.toString()
        }
        SPUtils.setString("forum_visit_key", ids)
    }

    /**
     * Reorders the caller's list in place; a null or empty list is left as it is.
     */
    fun sortByVisits(list: ArrayList<ForumEntity>?) {
        if (list.isNullOrEmpty()) {
            return
        }

        val ids = getVisitIds()
        val result = arrayListOf<ForumEntity>()
        // Forums matching the stored ids are moved out of list into result in visit order. Ids
        // with no match are skipped, and unvisited forums keep their order at the end. For
        // example, [x, y, z] with visits [z, w, x] becomes [z, x, y].
        ids?.forEach { id ->
            list.indexOfFirst { it.id == id }.also { index ->
                if (index >= 0) {
                    result.add(list.removeAt(index))
                }
            }
        }
        result.addAll(list)
        list.clear()
        list.addAll(result)
    }

    fun getVisitIds(): ArrayList<String>? {
        // Splitting an empty stored string gives one empty element, and only that case maps to
        // null.
        SPUtils.getString("forum_visit_key").split("<-||->").run {
            return if (size == 1 && get(0).isEmpty()) {
                null
            } else {
                ArrayList(this)
            }
        }
    }
}
