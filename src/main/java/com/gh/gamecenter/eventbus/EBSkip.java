/*
 * Holds a type string and an item index, both fixed at construction and exposed through getters
 * only.
 */
package com.gh.gamecenter.eventbus;

public class EBSkip {

    private String type;
    private int currentItem;

    public EBSkip(String type, int currentItem) {
        this.type = type;
        this.currentItem = currentItem;
    }

    public String getType() {
        return type;
    }

    public int getCurrentItem() {
        return currentItem;
    }
}
