/*
 * Single callback that both picker levels report to; RegionProvFragment always passes a null list.
 */
package com.fenrovio.assistant.fragment.user.region;

import java.util.List;

/**
 * Told which region row was tapped. cityList holds the cities of a tapped province, so the next
 * level can be shown; it is null when the tapped name is a final choice.
 */
public interface OnRegionSelectListener {
    void onRegionSelected(String prov, List<String> cityList);
}
