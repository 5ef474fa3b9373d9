/*
 * Single-method callback that a comment list passes to its rows, carrying the chosen comment back
 * to the host.
 */
package com.gh.gamecenter.adapter;

import com.gh.gamecenter.entity.CommentEntity;

/**
 * Told when the user chooses to reply to a comment in a comment list.
 */
public interface OnCommentCallBackListener {

    void onCommentCallBackClick(CommentEntity comment);
}
