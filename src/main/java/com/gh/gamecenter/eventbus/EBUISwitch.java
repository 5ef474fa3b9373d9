/*
 * Pairs the name of the screen that switched with the new tab position. from is matched as a plain
 * string, so the sender and the receiver must agree on its exact value.
 */
package com.gh.gamecenter.eventbus;

/**
 * Event telling which screen switched and to which tab position.
 */
public class EBUISwitch {

    private String from;
    private int position;

    public EBUISwitch(String from, int position) {
        this.from = from;
        this.position = position;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
