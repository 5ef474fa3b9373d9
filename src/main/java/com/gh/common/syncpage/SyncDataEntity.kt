package com.gh.common.syncpage

/**
 * A pending update for one item: write syncFieldValue into the field tagged with syncFieldName on
 * every object whose id matches syncId.
 */
data class SyncDataEntity(
        // 同步id，游戏 /syncIdField 为 （游戏id）同步 id 时，则此 id 可理解为 游戏id
        val syncId: String,
        // 需要同步的 类属性名称
        val syncFieldName: String?,
        // 根据 syncIdField 和 syncFieldName 来更新新值
        val syncFieldValue: Any?,
        val remove: Boolean = true, // 是否反注册（首次应用完需要反注册）
        val checkInherited: Boolean = false, // 是否检查父类
        val checkFieldEntity: Boolean = false // 检查是否实体类，如果实体类则进行迭代
)
