/*
 * Holds a compact game record with mostly optional fields and converts it into a new GameEntity.
 */
package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Only tagStyle has an explicit JSON name; Gson matches the other fields by their Kotlin names.
 */
data class HistoryGameEntity(
        var id: String  = "",

        var icon: String? = null,

        var iconSubscript: String? = null,

        var name: String? = null,

        var brief: String? = null,

        var tag: ArrayList<String>? = null,

        var isLibaoExist: Boolean = false,

        @SerializedName("tag_style")
        var tagStyle: ArrayList<TagStyleEntity> = arrayListOf(),
        
        var orderTag: Long = 0,
        
        var des: String? = null
)
{
        /**
         * Builds a fresh GameEntity and copies nine fields into it, with icon going to rawIcon and
         * isLibaoExist to isLibaoExists; orderTag is not copied.
         */
        fun convertHistoryGameEntityToGameEntity() : GameEntity{
                return GameEntity().apply {
                        id = this@HistoryGameEntity.id
                        brief = this@HistoryGameEntity.brief
                        des = this@HistoryGameEntity.des
                        rawIcon = this@HistoryGameEntity.icon
                        iconSubscript = this@HistoryGameEntity.iconSubscript
                        name = this@HistoryGameEntity.name
                        tagStyle = this@HistoryGameEntity.tagStyle
                        isLibaoExists = this@HistoryGameEntity.isLibaoExist
                        tag = this@HistoryGameEntity.tag
                }
        }
}
