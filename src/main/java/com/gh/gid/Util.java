/*
 * Holds the one charset shared by gid reading and writing; the class cannot be instantiated.
 */
package com.gh.gid;

import java.nio.charset.Charset;

/**
 * Shared constants of the gid files.
 */
final class Util {

    /**
     * Encoding of the gid files; StrictLineReader accepts only this charset.
     */
    static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");

    private Util() {
    }
}
