package com.gh.gamecenter.entity

/**
 * 权限配置模型
 *
 * @param icon 权限配图
 * @param name 权限名称
 * @param intro 权限说明
 */
data class PermissionsEntity(
        val icon: String = "",
        val name: String = "",
        val intro: String = ""
)
