/*
 * Holds one int resource id in a static field; the private constructor means the class is never
 * instantiated.
 */
package com.gh.loghub;

final class string {

    public static int app_name = 2132082689;

    private string() {
    }
}
