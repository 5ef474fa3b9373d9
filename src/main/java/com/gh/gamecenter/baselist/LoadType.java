/*
 * Names the reasons a paged list load is asked for, which tell a loader which page to fetch.
 */
package com.gh.gamecenter.baselist;

/**
 * Why a list load is requested: NORMAL continues with the next page (or the first one if nothing
 * is loaded), REFRESH starts over from the first page, RETRY repeats the page that failed.
 */
public enum LoadType {
    NORMAL,
    REFRESH,
    RETRY
}
