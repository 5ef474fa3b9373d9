package com.gh.loghub;

/**
 * Supplies the time stamped on uploaded log groups, so uploads can use a server-corrected clock
 * instead of the device clock.
 */
public interface ITimeProvider {

    /**
     * Current time in seconds.
     */
    int retrieveCurrentTime();
}
