/*
 * A LinkedHashSet whose add evicts elements from the front until the size is back within maxSize.
 */
package com.gh.common.structure

/**
 * 固定容量的有序集合：超出容量时丢弃最早加入的元素，用于去重缓存（曝光事件 id、图片地址等）
 */
class FixedSizeLinkedHashSet<E>(private val maxSize: Int = DEFAULT_MAX_SIZE) : LinkedHashSet<E>() {

    override fun add(element: E): Boolean {
        val added = super.add(element)
        // 超出容量时按插入顺序移除最旧的元素
        while (size > maxSize) {
            val eldest = iterator()
            if (!eldest.hasNext()) break
            eldest.next()
            eldest.remove()
        }
        // Re-adding an element keeps its first position. With maxSize 2, adding a, b, a, c leaves
        // b and c.
        return added
    }

    companion object {
        private const val DEFAULT_MAX_SIZE = 200
    }
}
