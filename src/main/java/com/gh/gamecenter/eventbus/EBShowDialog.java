/*
 * Holds two strings set in the constructor. A subscriber switches on type and only then reads
 * path, which for some types is not a file path at all.
 */
package com.gh.gamecenter.eventbus;

/**
 * Asks the front activity to show a dialog of the given type; path carries the type's payload
 * (an apk path for "plugin", the raw error body for "loginException").
 */
public class EBShowDialog {

    private String type;
    private String path;

    public EBShowDialog(String type, String path) {
        this.type = type;
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
