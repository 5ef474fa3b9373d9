/*
 * Wraps a deleted comment's id. The constructor stores it without checks, so a null id reaches
 * subscribers as null.
 */
package com.gh.gamecenter.eventbus;

/**
 * Event carrying the id of a comment deleted from its detail page.
 */
public class EBDeleteCommentDetail {

    private String commentId;

    public EBDeleteCommentDetail(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
