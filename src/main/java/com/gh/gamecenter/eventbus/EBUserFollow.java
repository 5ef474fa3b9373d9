/*
 * Records a follow change for one user id; isFollow is true after following and false after
 * unfollowing.
 */
package com.gh.gamecenter.eventbus;

/**
 * Event posted when the current user follows or unfollows another user.
 */
public class EBUserFollow {

    private String userId;
    private boolean isFollow;

    public EBUserFollow(String userId, boolean isFollow) {
        this.userId = userId;
        this.isFollow = isFollow;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isFollow() {
        return isFollow;
    }

    /**
     * The setter is named setFollow, so together with isFollow it forms a bean property called
     * follow.
     */
    public void setFollow(boolean follow) {
        isFollow = follow;
    }
}
