/*
 * Wraps the deleted CommentEntity in an event. The constructor stores the reference as given, and
 * the setter lets a holder of the event replace it.
 */
package com.gh.gamecenter.eventbus;

import com.gh.gamecenter.entity.CommentEntity;

/**
 * Event carrying the comment that was deleted.
 */
public class EBDeleteComment {

    private CommentEntity commentEntity;

    public EBDeleteComment(CommentEntity commentEntity) {
        this.commentEntity = commentEntity;
    }

    public CommentEntity getCommentEntity() {
        return commentEntity;
    }

    public void setCommentEntity(CommentEntity commentEntity) {
        this.commentEntity = commentEntity;
    }
}
