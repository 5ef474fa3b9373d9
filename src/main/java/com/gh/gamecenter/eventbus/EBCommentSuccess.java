package com.gh.gamecenter.eventbus;

/**
 * Event posted after a comment has been sent successfully; it carries no data.
 */
public class EBCommentSuccess {
}
