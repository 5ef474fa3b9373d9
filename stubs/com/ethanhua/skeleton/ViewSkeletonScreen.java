// Stand-in for Skeleton's ViewSkeletonScreen (com.ethanhua.skeleton): written from this app's
// calls; show() puts the inflated placeholder layout in the bound view's place in its parent
// (same index and layout params), hide() puts the bound view back. A bound view without a
// parent that is a ViewGroup gets the placeholder as a child on top instead. No shimmer.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewSkeletonScreen implements SkeletonScreen {
    private final View view;
    private final int layoutRes;
    private View skeleton;
    private ViewGroup host;

    private ViewSkeletonScreen(View view, int layoutRes) {
        this.view = view;
        this.layoutRes = layoutRes;
    }

    @Override
    public void show() {
        if (skeleton != null) {
            return;
        }
        ViewGroup parent = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
        if (parent != null) {
            skeleton = LayoutInflater.from(view.getContext()).inflate(layoutRes, parent, false);
            int index = parent.indexOfChild(view);
            parent.removeView(view);
            parent.addView(skeleton, index, view.getLayoutParams());
            host = parent;
        } else if (view instanceof ViewGroup) {
            host = (ViewGroup) view;
            skeleton = LayoutInflater.from(view.getContext()).inflate(layoutRes, host, false);
            host.addView(skeleton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void hide() {
        if (skeleton == null) {
            return;
        }
        if (host == view) {
            host.removeView(skeleton);
        } else {
            int index = host.indexOfChild(skeleton);
            host.removeView(skeleton);
            host.addView(view, index, skeleton.getLayoutParams());
        }
        skeleton = null;
        host = null;
    }

    public static class Builder {
        private final View view;
        private int layoutRes;

        Builder(View view) {
            this.view = view;
        }

        /** Shimmer is not drawn by this stand-in (the app always passes false). */
        public Builder shimmer(boolean shimmer) {
            return this;
        }

        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(view, layoutRes);
            screen.show();
            return screen;
        }
    }
}
