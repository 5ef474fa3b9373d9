/*
 * Resumes a caller's flow, as the close button of the download hint dialog does.
 */
package com.gh.common.util;

/**
 * A callback without arguments.
 */
public interface EmptyCallback {
    void onCallback();
}
