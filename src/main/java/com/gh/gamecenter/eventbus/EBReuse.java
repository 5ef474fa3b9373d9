/*
 * Carries only a type string. Subscribers tell these events apart by comparing that string, so the
 * sender and the receiver must use the same literal.
 */
package com.gh.gamecenter.eventbus;

/**
 * General-purpose event identified only by its type string.
 */
public class EBReuse {

    private String type;

    public EBReuse(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
