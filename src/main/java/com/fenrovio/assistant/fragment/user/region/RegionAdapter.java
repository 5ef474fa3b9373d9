/*
 * Shows region names in a list, with an arrow on the rows that lead further. setRegions copies the
 * names and flags into the adapter's own lists. A row tap reports the row's current position to
 * the listener given at construction.
 */
package com.fenrovio.assistant.fragment.user.region;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvifen.adapter.BaseRecyclerAdapter;
import com.steam.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per region name; rows that lead to a further list show an arrow.
 */
class RegionAdapter extends BaseRecyclerAdapter<RegionAdapter.RegionViewHolder> {

    interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * names and hasNext are index-aligned: hasNext must be at least as long as names, or binding a
     * row past its end throws.
     */
    private final List<String> names = new ArrayList<>();
    private final List<Boolean> hasNext = new ArrayList<>();
    private final OnItemClickListener listener;

    RegionAdapter(Context context, OnItemClickListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Both lists are copied rather than kept, so the caller may clear or change its own lists
     * afterwards.
     */
    void setRegions(List<String> regionNames, List<Boolean> regionHasNext) {
        names.clear();
        hasNext.clear();
        names.addAll(regionNames);
        hasNext.addAll(regionHasNext);
        notifyDataSetChanged();
    }

    @Override
    public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RegionViewHolder(mLayoutInflater.inflate(R.layout.item_region, parent, false));
    }

    @Override
    public void onBindViewHolder(RegionViewHolder holder, int position) {
        holder.name.setText(names.get(position));
        holder.arrow.setVisibility(hasNext.get(position) ? View.VISIBLE : View.GONE);
        // The position is read at tap time. For a row being removed it can be
        // RecyclerView.NO_POSITION (-1), which the listeners check.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class RegionViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final View arrow;

        RegionViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.region_name);
            arrow = itemView.findViewById(R.id.region_arrow);
        }
    }
}
