/*
 * Pairs a source string with an untyped payload. Subscribers must check from before casting obj,
 * because obj is an Object whose real type depends on the source.
 */
package com.gh.gamecenter.eventbus;

/**
 * Event carrying where it came from and an attached object (for "plugin_install", the apk path).
 */
public class EBMiPush {

    private String from;
    private Object obj;

    public EBMiPush(String from, Object obj) {
        this.from = from;
        this.obj = obj;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
