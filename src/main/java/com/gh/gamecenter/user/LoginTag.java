/*
 * Names the login channels, one constant per way a user can sign in.
 */
package com.gh.gamecenter.user;

/**
 * Login channels. The lowercase names are stored as the token's login type and sent to the
 * server, so they must not be renamed.
 */
public enum LoginTag {
    weibo,
    qq,
    wechat,
    douyin,
    phone
}
