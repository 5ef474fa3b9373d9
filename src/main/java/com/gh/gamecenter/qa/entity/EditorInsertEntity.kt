/*
 * Builds a Parcelable summary of an answer, a community article or a game. Each transform overload
 * starts from an all-default instance and fills only the fields its source offers, plus a fixed
 * type string and icon per source.
 */
package com.gh.gamecenter.qa.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

import com.gh.common.util.removeHtmlTags
import com.gh.gamecenter.entity.GameEntity

@Parcelize
data class EditorInsertEntity(var id: String? = "",
                              var communityId: String? = "",
                              var type: String? = "",
                              var title: String? = "",
                              var brief: String? = "",
                              var icon: String? = "",
                              var tags: List<String>? = null) : Parcelable {

    companion object {

        @JvmStatic
        fun transform(answer: AnswerEntity): EditorInsertEntity {
            return EditorInsertEntity().apply {
                this.id = answer.id
                this.type = "answer"
                // With the safe call, a null question title leaves title null; HTML tags are
                // stripped from title and brief, while communityId stays empty and tags stay null.
                this.title = answer.questions.title?.removeHtmlTags()
                this.brief = answer.brief?.removeHtmlTags()
                this.icon = "https://resource.gamecenter.example/image/community/575fa87d8ab49e12658b4cds.png"
            }
        }

        @JvmStatic
        fun transform(article: ArticleEntity): EditorInsertEntity {
            return EditorInsertEntity().apply {
                this.id = article.id
                // Only the article overload sets communityId, taken from the article's community.
                this.communityId = article.community.id
                this.type = "community_article"
                this.title = article.title.removeHtmlTags()
                this.brief = article.brief.removeHtmlTags()
                this.icon = "https://resource.gamecenter.example/image/community/5b694f242924bcf82441b3fc.png"
            }
        }

        @JvmStatic
        fun transform(game: GameEntity): EditorInsertEntity {
            return EditorInsertEntity().apply {
                this.id = game.id
                this.type = "game"
                // The game name is copied without HTML stripping; brief stays empty and tags come
                // from getTag().
                this.title = game.name
                this.tags = game.getTag()
                this.icon = game.icon
            }
        }
    }
}
