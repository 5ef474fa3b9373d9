/*
 * Records what the user has browsed into the local history database, and removes entries from it.
 * The answer, article and game inserts first turn a detail entity into a history entity on the
 * calling thread, stamping orderTag with the current time. They then hand the DAO write to
 * runOnIoThread, so they return before the row is stored. News is stamped in place and stored
 * without conversion. Each delete builds an entity with only its key filled in and deletes it on
 * the same IO path, and emptyDatabase clears the whole database.
 */
package com.gh.common.history

import com.gh.common.runOnIoThread
import com.gh.common.util.compressLineBreaks
import com.gh.common.util.removeHtmlTags
import com.gh.common.util.trimText
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.GameUpdateEntity
import com.gh.gamecenter.entity.HistoryGameEntity
import com.gh.gamecenter.entity.MyVideoEntity
import com.gh.gamecenter.entity.NewsEntity
import com.gh.gamecenter.qa.entity.AnswerDetailEntity
import com.gh.gamecenter.qa.entity.AnswerEntity
import com.gh.gamecenter.qa.entity.ArticleDetailEntity
import com.gh.gamecenter.qa.entity.ArticleEntity

object HistoryHelper {
    fun insertAnswerEntity(answerDetailEntity: AnswerDetailEntity) {
        // Conversion happens on the caller's thread before the background write, so the row
        // reflects the detail entity as it was at call time.
        val convertedAnswer = convertAnswer(answerDetailEntity)
        runOnIoThread {
            // Any failure of the write is caught and printed, so a broken history write never
            // escapes the IO task.
            try {
                HistoryDatabase.instance.getAnswerHistoryDao().insert(convertedAnswer)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun insertArticleEntity(articleDetailEntity: ArticleDetailEntity) {
        val convertedArticle = convertArticle(articleDetailEntity)
        runOnIoThread {
            try {
                HistoryDatabase.instance.getArticleHistoryDao().insert(convertedArticle)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Two overloads share this name, and Java callers pick one by argument type: GameEntity here,
     * GameUpdateEntity below.
     */
    @JvmStatic
    fun insertGameEntity(gameEntity: GameEntity) {
        val convertedGame = convertGame(gameEntity)
        runOnIoThread {
            try {
                HistoryDatabase.instance.getGameDao().insert(convertedGame)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun insertGameEntity(updateEntity: GameUpdateEntity) {
        val convertedGame = convertGameUpdate(updateEntity)
        runOnIoThread {
            try {
                HistoryDatabase.instance.getGameDao().insert(convertedGame)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private fun convertGameUpdate(entity: GameUpdateEntity): HistoryGameEntity {
        return HistoryGameEntity().apply {
            orderTag = System.currentTimeMillis() // 每次浏览历史，保留最新的记录（orderTag 控制着排序）
            id = entity.id
            brief = entity.brief
            // An update entity gives no description, so des is stored empty, unlike convertGame,
            // which copies it.
            des = ""
            // rawIcon is used whenever it is non-null, and icon is only the fallback.
            icon = entity.rawIcon ?: entity.icon
            iconSubscript = iconSubscript
            name = entity.name
            tagStyle = entity.tagStyle
            tag = entity.tag
        }
    }

    private fun convertGame(entity: GameEntity): HistoryGameEntity {
        return HistoryGameEntity().apply {
            orderTag = System.currentTimeMillis() // 每次浏览历史，保留最新的记录（orderTag 控制着排序）
            id = entity.id
            brief = entity.brief
            des = entity.des
            icon = entity.rawIcon ?: entity.icon
            iconSubscript = entity.iconSubscript
            name = entity.name
            tagStyle = entity.tagStyle
            tag = entity.getTag()
        }
    }

    private fun convertArticle(entity: ArticleDetailEntity): ArticleEntity {
        return ArticleEntity().apply {
            id = entity.id
            // brief becomes plain text: tags are removed, the text goes through compressLineBreaks
            // and trimText, then each run of spaces collapses to one, e.g. "a   b" becomes "a b".
            brief = Regex(" +").replace(trimText(compressLineBreaks(entity.content.removeHtmlTags())), " ")
            count = entity.count
            // This writes communityId into the source entity's own community object, so the
            // caller's entity is changed too, before that same object is shared into the history
            // row.
            entity.community.id = entity.communityId
            community = entity.community
            time = entity.time
            title = entity.title
            user = entity.user
            orderTag = System.currentTimeMillis() // 每次浏览历史，保留最新的记录（orderTag 控制着排序）
        }
    }

    private fun convertAnswer(entity: AnswerDetailEntity): AnswerEntity {
        return AnswerEntity().apply {
            id = entity.id
            // deleteAnswerEntity identifies the row through primaryKey alone, so it is set from
            // the same id here.
            primaryKey = entity.id
            commentCount = entity.commentCount
            questions = entity.question
            vote = entity.vote
            user = entity.user
            orderTag = System.currentTimeMillis() // 每次浏览历史，保留最新的记录（orderTag 控制着排序）
            brief = Regex(" +").replace(trimText(compressLineBreaks(entity.content.removeHtmlTags())), " ")
            time = entity.time
        }
    }

    @JvmStatic
    fun insertNewsEntity(newsEntity: NewsEntity) {
        // Unlike the other inserts, the caller's NewsEntity is stamped in place and stored as is,
        // and no try/catch wraps this write.
        newsEntity.orderTag = System.currentTimeMillis() // 每次浏览历史，保留最新的记录（orderTag 控制着排序）
        runOnIoThread {
            HistoryDatabase.instance.getNewsHistoryDao().insert(newsEntity)
        }
    }

    @JvmStatic
    fun deleteNewsEntity(newsId: String) {
        runOnIoThread {
            // Only the id is set, and every other field keeps its default, so this key alone names
            // the row to delete.
            HistoryDatabase.instance.getNewsHistoryDao().delete(NewsEntity().apply { id = newsId })
        }
    }

    @JvmStatic
    fun deleteGameEntity(gameId: String) {
        runOnIoThread {
            HistoryDatabase.instance.getGameDao().delete(HistoryGameEntity(id = gameId))
        }
    }

    @JvmStatic
    fun deleteArticleEntity(articleId: String) {
        runOnIoThread {
            HistoryDatabase.instance.getArticleHistoryDao().delete(ArticleEntity(id = articleId))
        }
    }

    @JvmStatic
    fun deleteAnswerEntity(answerId: String) {
        runOnIoThread {
            HistoryDatabase.instance.getAnswerHistoryDao().delete(AnswerEntity().apply { primaryKey = answerId })
        }
    }

    @JvmStatic
    fun deleteVideoEntity(videoId: String) {
        runOnIoThread {
            HistoryDatabase.instance.getVideoHistoryDao().delete(MyVideoEntity().apply { id = videoId })
        }
    }

    @JvmStatic
    fun emptyDatabase() { runOnIoThread { HistoryDatabase.instance.clearAllTables() } }
}
