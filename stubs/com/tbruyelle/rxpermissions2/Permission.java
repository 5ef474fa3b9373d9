// Stand-in for RxPermissions' Permission: the answer for one permission.
package com.tbruyelle.rxpermissions2;

/**
 * Unlike the library's Permission, equals and hashCode are not overridden, so answers compare by
 * identity.
 */
public class Permission {

    public final String name;
    public final boolean granted;
    /** Whether the user denied it but may still be asked again (not "don't ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
