/*
 * Carries one boolean snapshot of connectivity, true when connected. The value stays as
 * constructed unless someone calls the setter.
 */
package com.gh.gamecenter.eventbus;

/**
 * Event posted when the network connectivity changes.
 */
public class EBNetworkState {

    private boolean networkConnected;

    public EBNetworkState(boolean networkConnected) {
        this.networkConnected = networkConnected;
    }

    public boolean isNetworkConnected() {
        return networkConnected;
    }

    public void setNetworkConnected(boolean networkConnected) {
        this.networkConnected = networkConnected;
    }
}
