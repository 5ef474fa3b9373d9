// Stand-in for Skeleton's Skeleton (com.ethanhua.skeleton): written from this app's calls; the
// entry point that starts a builder for a view or a RecyclerView. a(RecyclerView) keeps the
// one-letter name the app calls.
package com.ethanhua.skeleton;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class Skeleton {
    private Skeleton() {
    }

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }

    public static RecyclerViewSkeletonScreen.Builder a(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }
}
