/*
 * Wraps one id string in an event. The id is stored as given, and null is accepted.
 */
package com.gh.gamecenter.eventbus;

/**
 * Event carrying the id of a question or article that was deleted.
 */
public class EBDeleteDetail {

    private String id;

    public EBDeleteDetail(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
