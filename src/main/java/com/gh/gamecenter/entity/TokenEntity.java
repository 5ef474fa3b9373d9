/*
 * A plain mutable bean with one getter and one setter per field. Until they are set, value is null
 * and expire is 0.
 */
package com.gh.gamecenter.entity;

/**
 * One token of a login: its value and its expiry time (compared with Utils.getTime, in seconds).
 */
public class TokenEntity {
    private String value;
    private long expire;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }
}
