// Stand-in for Skeleton's SkeletonScreen (com.ethanhua.skeleton): written from this app's calls;
// a placeholder that can be shown and hidden again.
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
