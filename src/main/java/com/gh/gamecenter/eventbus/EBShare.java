/*
 * Wraps one ShareUtils.ShareEntrance value; the field is public and also has a getter and setter,
 * so either path can read or replace it.
 */
package com.gh.gamecenter.eventbus;

import com.gh.common.util.ShareUtils;

public class EBShare {

    public ShareUtils.ShareEntrance shareEntrance;

    public EBShare(ShareUtils.ShareEntrance shareEntrance) {
        this.shareEntrance = shareEntrance;
    }

    public ShareUtils.ShareEntrance getShareEntrance() {
        return shareEntrance;
    }

    public void setShareEntrance(ShareUtils.ShareEntrance shareEntrance) {
        this.shareEntrance = shareEntrance;
    }
}
