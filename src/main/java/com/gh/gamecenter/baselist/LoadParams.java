/*
 * Holds the page number ListViewModel requests next; it is mutable and advanced in place.
 */
package com.gh.gamecenter.baselist;

/**
 * Parameters of the next page request; pages count from 1.
 */
public class LoadParams {

    public int page;

    public LoadParams() {
        this(1);
    }

    public LoadParams(int page) {
        this.page = page;
    }
}
