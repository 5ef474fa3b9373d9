/*
 * Pairs an id with its draft text; both fields are mutable.
 */
package com.gh.gamecenter.entity

class CommentDraft(var id: String, var draft: String)
