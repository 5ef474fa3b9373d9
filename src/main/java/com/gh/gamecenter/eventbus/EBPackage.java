/*
 * Describes one change to an installed app package with three strings given in the constructor.
 */
package com.gh.gamecenter.eventbus;

/**
 * Package event from the system: type is "安装", "卸载" or "替换"; versionName may be empty.
 */
public class EBPackage {

    private String type;
    private String packageName;
    private String versionName;

    /**
     * All three values are stored without checks, so nulls or other type strings pass through
     * unchanged.
     */
    public EBPackage(String type, String packageName, String versionName) {
        this.type = type;
        this.packageName = packageName;
        this.versionName = versionName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
