/*
 * Shows one province's cities as the second level of the picker. onResume refills the city list
 * from the arguments and hands the adapter a copy with no arrows. A tap reports the city to the
 * parent fragment. Unlike the first level, only the parent fragment is asked, never the activity.
 */
package com.fenrovio.assistant.fragment.user.region;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.common.view.VerticalItemDecoration;
import com.gh.gamecenter.normal.NormalFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The second level of the region picker: the cities of one province, from the "provinceList"
 * argument. Every row is a final choice, passed to the parent as an OnRegionSelectListener with a
 * null city list.
 */
public class RegionProvFragment extends NormalFragment {

    private RecyclerView recyclerView;
    private RegionAdapter adapter;
    /**
     * Holds the cities shown now; the adapter keeps its own copy, so clearing this list does not
     * empty the rows.
     */
    private final List<String> cities = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected View getCustomView() {
        recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return recyclerView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new RegionAdapter(requireContext(), position -> {
            Fragment parent = getParentFragment();
            // The tap is dropped unless the parent implements the listener and the position falls
            // inside the current list.
            if (parent instanceof OnRegionSelectListener && position >= 0 && position < cities.size()) {
                ((OnRegionSelectListener) parent).onRegionSelected(cities.get(position), null);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.addItemDecoration(new VerticalItemDecoration(requireContext(), 1F, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The list is read from the arguments each time the page shows, since the parent sets new
     * arguments when another province is opened.
     */
    @Override
    public void onResume() {
        super.onResume();
        cities.clear();
        // With no arguments, or no "provinceList" key, the list stays empty and no rows show.
        ArrayList<String> cityList = getArguments() != null ? getArguments().getStringArrayList("provinceList") : null;
        if (cityList != null) {
            cities.addAll(cityList);
        }
        // Every flag is false, so no row shows an arrow: three cities give [false, false, false],
        // copied into a mutable list.
        adapter.setRegions(cities, new ArrayList<>(Collections.nCopies(cities.size(), false)));
    }
}
