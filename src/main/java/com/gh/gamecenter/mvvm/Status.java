package com.gh.gamecenter.mvvm;

/**
 * Outcome of a request wrapped in a {@link Resource}.
 */
public enum Status {
    SUCCESS,
    ERROR
}
