/*
 * Runs a fragment's setup lazily and reports when it becomes visible or stops being visible. Pager
 * hints, hide and show, resume, pause and view destruction all feed one deduplicating dispatcher.
 * Visible means user-visible hint, not hidden and resumed.
 */
package com.gh.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Fragment that builds its content only when it first becomes visible: when it is resumed as the
 * current page of a pager, or shown after being hidden. The view itself is created as usual by
 * BaseFragment.
 * <p>
 * When the fragment becomes visible the first time after its view was created, initRealView runs;
 * the very first time in the fragment's life, observeViewModels and onFragmentFirstVisible follow.
 * onFragmentResume and onFragmentPause then report every change of visibility, including those
 * caused by the fragment being resumed or paused.
 */
public abstract class BaseLazyFragment extends BaseFragment<Object> {

    /**
     * Set between onViewCreated and onDestroyView. Before that, visibility changes from hints or
     * hide and show are ignored.
     */
    private boolean isViewCreated;
    private boolean isRealViewInitialized;
    private boolean isFirstVisible = true;
    private boolean isFragmentVisible;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // Reset for every new view, so a re-created view gets initRealView again.
        isRealViewInitialized = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreated) {
            // Only a resumed, unhidden page with the hint counts as visible. A hint that arrives
            // before the view exists is picked up later by onResume.
            dispatchVisibleChanged(isVisibleToUser && !isHidden() && isResumed());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isViewCreated) {
            dispatchVisibleChanged(!hidden && getUserVisibleHint() && isResumed());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shown while not yet resumed is deferred to this point.
        if (isViewCreated && isShownToUser()) {
            dispatchVisibleChanged(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reported even without a view. dispatchVisibleChanged drops it when the fragment was not
        // visible.
        dispatchVisibleChanged(false);
    }

    @Override
    public void onDestroyView() {
        // Runs before super, so onFragmentPause still sees the view.
        dispatchVisibleChanged(false);
        isViewCreated = false;
        super.onDestroyView();
    }

    private boolean isShownToUser() {
        return !isHidden() && getUserVisibleHint();
    }

    private void dispatchVisibleChanged(boolean visible) {
        // Duplicate reports do nothing. Pausing an already paused fragment, for example, does not
        // call onFragmentPause twice.
        if (visible == isFragmentVisible) {
            return;
        }
        isFragmentVisible = visible;
        // Example: a page first shown by swiping runs initRealView, observeViewModels,
        // onFragmentFirstVisible and then onFragmentResume. After its view is rebuilt, the next
        // showing runs only initRealView and onFragmentResume.
        if (visible) {
            if (!isRealViewInitialized) {
                isRealViewInitialized = true;
                initRealView();
            }
            if (isFirstVisible) {
                isFirstVisible = false;
                observeViewModels();
                onFragmentFirstVisible();
            }
            onFragmentResume();
        } else {
            onFragmentPause();
        }
    }

    /**
     * Builds the content of the view; runs on the first visibility after each view creation.
     */
    protected void initRealView() {
    }

    /**
     * Starts observing view models; runs once, after the first initRealView.
     */
    protected void observeViewModels() {
    }

    /**
     * Runs once, the first time the fragment becomes visible.
     */
    protected void onFragmentFirstVisible() {
    }

    protected void onFragmentResume() {
    }

    protected void onFragmentPause() {
    }

    /**
     * Looks a view up in the fragment's view; null before the view exists.
     */
    public View findViewById(int id) {
        // Looks up from the fragment's root view, so views outside it are not found.
        View view = getView();
        return view != null ? view.findViewById(id) : null;
    }

    /**
     * Forgets views a subclass cached from findViewById; called when the view is destroyed.
     */
    public void clearViewCache() {
    }

    /**
     * Whether the fragment is on screen now, with its lazy content set up.
     */
    public boolean isLazyReady() {
        // True from onFragmentResume until onFragmentPause.
        return isFragmentVisible;
    }
}
