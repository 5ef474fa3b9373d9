/*
 * Kotlin's lazy is synchronized by default, so concurrent first calls still get one DAO, created
 * from the application's database.
 */
package com.gh.common.util

import com.gh.gamecenter.room.AppDatabase
import com.gh.gamecenter.room.dao.CommentDraftDao
import com.fenrovio.assistant.HaloApp

/**
 * Holds the one comment draft DAO the comment screens share, taken from the app database on
 * first use.
 */
object CommentDraftContainer {

    private val lazyDao: CommentDraftDao by lazy {
        AppDatabase.getInstance(HaloApp.getInstance().app).commentDraftDao
    }

    @JvmStatic
    fun getCommentDraftDao(): CommentDraftDao = lazyDao
}
