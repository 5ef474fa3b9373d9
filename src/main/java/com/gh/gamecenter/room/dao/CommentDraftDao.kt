/*
 * Declares the blocking draft operations that CommentDraftDao_Impl carries out. Because insert
 * aborts on an existing id, storing a draft means update first, then insert only when update
 * returns 0. getDraft gives null when no draft is stored.
 */
package com.gh.gamecenter.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.gh.gamecenter.entity.CommentDraft

/**
 * Unsent comment text, one draft per commented item (answer, article or replied comment id).
 */
@Dao
interface CommentDraftDao {

    @Query("SELECT * FROM CommentDraft WHERE id = :id")
    fun getDraft(id: String): CommentDraft?

    @Insert
    fun insert(draft: CommentDraft)

    /**
     * Returns the number of rows changed, 0 when there is no draft with this id yet.
     */
    @Update
    fun update(draft: CommentDraft): Int

    @Query("DELETE FROM CommentDraft WHERE id = :id")
    fun delete(id: String)
}
