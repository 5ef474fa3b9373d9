/*
 * Holds the title, top and bottom text, and permission rows of a privacy-policy prompt, mapping
 * snake_case JSON keys through SerializedName, and supplies a built-in default instance.
 */
package com.gh.gamecenter.entity

import com.gh.gamecenter.R
import com.google.gson.annotations.SerializedName

data class PrivacyPolicyEntity(var title: String = "",

                               @SerializedName("top_content")
                               var topContent: String = "",

                               @SerializedName("bottom_content")
                               var bottomContent: String = "",

                               var permissions: MutableList<PermissionsEntity> = mutableListOf()) {
    companion object {
        /**
         * JvmStatic lets Java callers invoke createDefaultData without going through Companion.
         */
        @JvmStatic
        fun createDefaultData(): PrivacyPolicyEntity {
            return PrivacyPolicyEntity().apply {
                title = "欢迎来到光环助手"
                topContent = "为提供完整的功能与稳定的服务，光环助手将向你申请开启以下权限："
                bottomContent = "你可以在系统设置中关闭授权，但可能会影响部分功能的正常使用"
                permissions = PermissionsEntity("res:///${R.drawable.ic_permission_storage}",
                        "存储权限",
                        "用于下载游戏，以及实现内容缓存提升浏览体验")
                        .let { listOf(it) }
                        .toMutableList()
                permissions.add(PermissionsEntity("res:///${R.drawable.ic_permission_device}",
                        "设备信息",
                        "为保障您的账号安全及使用软件与服务可安全运行"))
            }
        }
    }
}
