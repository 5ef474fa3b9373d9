/*
 * Holds one rating a user posted on a game, as Gson parses it from JSON, and copies its fields
 * into three other entity shapes: a history row, a game card and a rating comment. The three
 * converters only read the rating and never change it.
 */
package com.gh.gamecenter.personalhome.rating

import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.MeEntity
import com.gh.gamecenter.entity.PersonalEntity
import com.gh.gamecenter.entity.PersonalHistoryEntity
import com.gh.gamecenter.entity.RatingComment
import com.gh.gamecenter.entity.UserEntity
import com.google.gson.annotations.SerializedName

data class MyRating(
        @SerializedName("_id")
        val id: String = "",
        var star: Int = 0,
        var content: String = "",
        val time: Long = 0,
        var vote: Int = -1,
        var reply: Int = -1,
        var user: PersonalEntity? = null,
        var me: MeEntity = MeEntity(),
        val active: Boolean = true,
        var audit: Boolean = false,
        @SerializedName("is_jingxuan")
        val excellent: Boolean = false,
        @SerializedName("anliwall")
        val amway: Boolean = false,
        val game: PersonalHistoryEntity.Game = PersonalHistoryEntity.Game()
) {

    fun transformHistoryEntity(): PersonalHistoryEntity {
        // The same rating id is used as the history id and as the id of the comment nested inside
        // it.
        return PersonalHistoryEntity(id = id,
                time = this.time,
                count = PersonalHistoryEntity.Count(vote = this.vote, reply = this.reply),
                comment = PersonalHistoryEntity.Comment(id, star, content, game),
                user = this.user)
    }

    fun transformGameEntity(): GameEntity {
        // Every field comes from the nested game, so the result identifies the game and not the
        // rating.
        return GameEntity(id = game.id,
                mName = game.name,
                nameSuffix = game.nameSuffix,
                mIcon = game.icon,
                mTagStyle = game.tag,
                star = game.star
        )
    }

    fun transformCommentEntity(): RatingComment {
        return RatingComment(id = id,
                content = content,
                me = this.me,
                time = this.time,
                vote = this.vote,
                reply = this.reply,
                star = this.star,
                user = UserEntity(id = this.user?.id,
                        name = this.user?.name,
                        icon = this.user?.icon),
                active = this.active,
                audit = this.audit)
    }
}
