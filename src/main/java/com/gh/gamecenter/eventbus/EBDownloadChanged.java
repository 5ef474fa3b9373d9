/*
 * Bundles three values set together in the constructor: a type string, a visibility constant for
 * the count badge, and the number of downloads. Each value has its own getter and setter.
 */
package com.gh.gamecenter.eventbus;

/**
 * Event telling the download tabs how many downloads there are and whether the count badge shows
 * (visibility is a View visibility constant).
 */
public class EBDownloadChanged {

    private String type;
    private int visibility;
    /**
     * size is a plain count with no range check, so a negative value is stored as it is.
     */
    private int size;

    public EBDownloadChanged(String type, int visibility, int size) {
        this.type = type;
        this.visibility = visibility;
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
