// Stand-in for Skeleton's RecyclerViewSkeletonScreen (com.ethanhua.skeleton): written from this
// app's calls; show() swaps the RecyclerView's adapter for one showing the placeholder layout
// ten times, hide() puts the previous adapter back (unless the app set another one meanwhile).
// The builder keeps the one-letter names the app calls: a(boolean) shimmer (not drawn),
// a(int) layout, a() show.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewSkeletonScreen implements SkeletonScreen {
    private static final int ITEM_COUNT = 10;

    private final RecyclerView recyclerView;
    private final PlaceholderAdapter placeholderAdapter;
    private RecyclerView.Adapter<?> actualAdapter;

    private RecyclerViewSkeletonScreen(RecyclerView recyclerView, int layoutRes) {
        this.recyclerView = recyclerView;
        this.placeholderAdapter = new PlaceholderAdapter(layoutRes);
    }

    @Override
    public void show() {
        if (recyclerView.getAdapter() == placeholderAdapter) {
            return;
        }
        actualAdapter = recyclerView.getAdapter();
        // The RecyclerView's layout is not frozen while the placeholder shows, unlike the library,
        // whose builder freezes it by default.
        recyclerView.setAdapter(placeholderAdapter);
    }

    @Override
    public void hide() {
        if (recyclerView.getAdapter() == placeholderAdapter) {
            // Puts back the adapter found when show() ran, whereas the library sets the adapter
            // that was given to its builder.
            recyclerView.setAdapter(actualAdapter);
        }
        actualAdapter = null;
    }

    private static class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int layoutRes;

        PlaceholderAdapter(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return ITEM_COUNT;
        }
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private int layoutRes;

        Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /** Shimmer; not drawn by this stand-in (the app passes false). */
        public Builder a(boolean shimmer) {
            return this;
        }

        /** The placeholder item layout. */
        public Builder a(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /** Builds and shows the screen. */
        public RecyclerViewSkeletonScreen a() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(recyclerView, layoutRes);
            screen.show();
            return screen;
        }
    }
}
