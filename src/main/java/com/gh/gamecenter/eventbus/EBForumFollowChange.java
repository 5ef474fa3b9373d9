/*
 * Pairs a forum with the follow state that resulted from a click; both are set in the constructor
 * and have getters but no setters.
 */
package com.gh.gamecenter.eventbus;

import com.gh.gamecenter.entity.ForumEntity;

public class EBForumFollowChange {
    ForumEntity forumEntity;
    boolean isFollow;//是否被点击关注的结果

    public EBForumFollowChange(ForumEntity forumEntity, boolean isFollow) {
        this.forumEntity = forumEntity;
        this.isFollow = isFollow;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public ForumEntity getForumEntity() {
        return forumEntity;
    }
}
