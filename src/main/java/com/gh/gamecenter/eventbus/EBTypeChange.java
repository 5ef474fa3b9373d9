/*
 * Carries a type string together with a page index, both set in the constructor. A subscriber can
 * compare position with its own index to tell whether its page posted the event.
 */
package com.gh.gamecenter.eventbus;

/**
 * Event carrying a type and the index of the page that posted it.
 */
public class EBTypeChange {

    private String type;
    private int position;

    public EBTypeChange(String type, int position) {
        this.type = type;
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
