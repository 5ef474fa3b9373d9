/*
 * Builds the first level of the region picker from a bundled JSON list and forwards each tap.
 * onCreate loads the names and city lists into two index-aligned lists and derives the arrow flags
 * from them. It then attaches the adapter to the RecyclerView made in getCustomView. A tap looks
 * up the listener at that moment and passes the row's name with its city list.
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
import com.steam.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The top level of the region picker: provinces, municipalities and regions, read from
 * res/raw/regions.json. A province with cities hands its cities on; any other row is a final
 * choice. Taps go to the parent fragment (or activity) as an OnRegionSelectListener.
 */
public class RegionCountFragment extends NormalFragment {

    /**
     * Index i of both lists describes the same entry; a null city list marks a final choice.
     */
    private final List<String> regionNames = new ArrayList<>();
    private final List<List<String>> regionCities = new ArrayList<>();
    private RecyclerView recyclerView;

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
        loadRegions();

        // An entry shows an arrow exactly when it has a city list: cities ["A", "B"] give true,
        // and a null list gives false.
        List<Boolean> hasNext = new ArrayList<>();
        for (List<String> cities : regionCities) {
            hasNext.add(cities != null);
        }
        RegionAdapter adapter = new RegionAdapter(requireContext(), position -> {
            OnRegionSelectListener listener = findListener();
            // A negative position (RecyclerView.NO_POSITION) is ignored, and so is a tap when no
            // listener is found.
            if (listener != null && position >= 0) {
                listener.onRegionSelected(regionNames.get(position), regionCities.get(position));
            }
        });
        adapter.setRegions(regionNames, hasNext);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.addItemDecoration(new VerticalItemDecoration(requireContext(), 1F, false));
        recyclerView.setAdapter(adapter);
    }

    private OnRegionSelectListener findListener() {
        // The parent fragment wins over the activity when both implement the interface; if neither
        // does, the tap goes unused.
        Fragment parent = getParentFragment();
        if (parent instanceof OnRegionSelectListener) {
            return (OnRegionSelectListener) parent;
        }
        if (getActivity() instanceof OnRegionSelectListener) {
            return (OnRegionSelectListener) getActivity();
        }
        return null;
    }

    /**
     * Each entry is {"name"} or {"name", "cities": [...]}; entries without cities keep null.
     */
    private void loadRegions() {
        // Clearing first keeps a repeated load from appending the entries twice.
        regionNames.clear();
        regionCities.clear();
        // try-with-resources closes the raw stream even when reading or parsing fails.
        try (InputStream input = getResources().openRawResource(R.raw.regions)) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            // All the bytes are gathered first and then decoded as UTF-8 in one step, so a
            // multibyte character split across two buffer reads still decodes.
            JSONArray regions = new JSONArray(output.toString("UTF-8"));
            for (int i = 0; i < regions.length(); i++) {
                JSONObject region = regions.getJSONObject(i);
                regionNames.add(region.getString("name"));
                JSONArray cities = region.optJSONArray("cities");
                // An empty cities array counts the same as a missing one: {"name": "X", "cities":
                // []} stores null and becomes a final choice.
                if (cities == null || cities.length() == 0) {
                    regionCities.add(null);
                } else {
                    List<String> cityList = new ArrayList<>();
                    for (int j = 0; j < cities.length(); j++) {
                        cityList.add(cities.getString(j));
                    }
                    regionCities.add(cityList);
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }
}
