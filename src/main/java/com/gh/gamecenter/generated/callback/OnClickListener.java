/*
 * Lets one binding serve many views. Each instance keeps a fixed sourceId, and onClick hands that
 * id plus the clicked View to the single onCallbackClick method, which tells the views apart by
 * the id. The listener passed in must not be null.
 */
package com.gh.gamecenter.generated.callback;

/**
 * The click listener the data-binding compiler generates for listener expressions in layouts: it
 * forwards each click to its binding together with the id of the expression that was clicked.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener.onCallbackClick(mSourceId, callbackArg_0);
    }

    /**
     * Implemented by the binding; sourceId tells which view's expression fired.
     */
    public interface Listener {
        void onCallbackClick(int sourceId, android.view.View callbackArg_0);
    }
}
