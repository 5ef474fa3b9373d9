/*
 * A Gson-mapped model for one section of a game detail page. The string `type` says which kind of
 * section it is, and the nested Type enum lists the known values. Most payload fields are
 * nullable; the fields that match the section kind are the ones expected to be filled. The last
 * four fields describe how the item is laid out next to its neighbours.
 */
package com.gh.gamecenter.gamedetail.entity

import com.gh.gamecenter.entity.ApkEntity
import com.gh.gamecenter.entity.GameDetailEntity
import com.gh.gamecenter.entity.GameDetailRelatedGame
import com.gh.gamecenter.entity.GameDetailServer
import com.gh.gamecenter.entity.LibaoEntity
import com.gh.gamecenter.entity.LinkEntity
import com.gh.gamecenter.entity.NewsEntity
import com.gh.gamecenter.entity.RatingComment
import com.gh.gamecenter.entity.SubjectEntity
import com.gh.gamecenter.entity.TagStyleEntity
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class DetailEntity(

    var type: String = "",

    @SerializedName("notice")
    var noticeList: ArrayList<NoticeEntity>? = null,
    
    var des: String? = null,

    var gallery: ArrayList<String>? = null,

    @SerializedName("count")
    var videoCount: Int = 0,

    var video: ArrayList<GameDetailEntity.Video>? = null,

    var comment: ArrayList<RatingComment>? = null,

    var info: GameInfo? = null,

    var update: UpdateContent? = null,

    var libao: ArrayList<LibaoEntity>? = null,

    @SerializedName("related_version")
    var relatedVersion: ArrayList<GameDetailEntity.RelatedVersion>? = null,

    var server: GameDetailServer? = null,

    @SerializedName("image_recommend")
    var imageRecommend: LinkEntity? = null,

    @SerializedName("custom_column")
    var customColumn: CustomColumn? = null,

    @SerializedName("related_game")
    var relatedGames: ArrayList<GameDetailRelatedGame>? = null,

    var recommendedGames: SubjectEntity? = null,

    var article: ArrayList<NewsEntity>? = null,

    @SerializedName("new_tag_style")
    var tagStyle: ArrayList<TagStyleEntity> = arrayListOf(),

    var apk: ArrayList<ApkEntity>? = arrayListOf(),

    @SerializedName("custom_columns")
    var customColumnList: ArrayList<CustomColumn>? = null,


    var shouldBoundTogetherWithPreviousItem: Boolean = false,

    var shouldBoundTogetherWithNextItem: Boolean = false,

    var paddingTop: Int = 0,

    var paddingBottom: Int = 0
) {
    /**
     * Match against `value` rather than the enum constant's name, because the two differ
     * (GAME_INFO is "info").
     */
    enum class Type(val value: String) {
        IMAGE_GALLERY("gallery"),
        VIDEOS("video"),
        COMMENTS("comment"),
        GAME_INFO("info"),
        UPDATE_CONTENT("update"),
        LATEST_SERVER("server"),
        RELATED_VERSION("related_version"),
        IMAGE("image_recommend"),
        LIBAO("libao"),
        /**
         * The article payload sits in the `article` field.
         */
        INFO_GUIDE("article"),
        /**
         * A `type` of "related_game" resolves to RECOMMENDED_GAMES. Its data is read from
         * `relatedGames`, not from `recommendedGames`.
         */
        RECOMMENDED_GAMES("related_game"),
        CUSTOM_COLUMN("custom_column"),
        DES("des"),
        NOTICE("notice")

    }


}
