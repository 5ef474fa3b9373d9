/*
 * Holds public final references to the servers calendar screen's views, including the included
 * loading and no-connection bindings. All of them are handed in once through the constructor. It
 * declares no data variables and no bind helpers, so it only exposes the views that the subclass
 * looks up.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityServersCalendarBinding extends ViewDataBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout contentContainer;
    public final android.widget.TextView curMonth;
    public final android.widget.TextView description;
    public final android.widget.TextView hint;
    /**
     * The toolbar include is not among these fields; the subclass keeps it privately.
     */
    public final com.gh.gamecenter.databinding.ReuseLoadingBinding loading;
    public final com.gh.gamecenter.databinding.ReuseNoConnectionBinding noConnection;
    public final android.widget.TextView nextMonth;
    public final android.widget.TextView previousMonth;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.TextView year;

    /**
     * _localFieldCount goes to the base class unchanged. The subclass passes 2, for the loading
     * and no-connection bindings it observes.
     */
    protected ActivityServersCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout contentContainer
        , android.widget.TextView curMonth
        , android.widget.TextView description
        , android.widget.TextView hint
        , com.gh.gamecenter.databinding.ReuseLoadingBinding loading
        , com.gh.gamecenter.databinding.ReuseNoConnectionBinding noConnection
        , android.widget.TextView nextMonth
        , android.widget.TextView previousMonth
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView year
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentContainer = contentContainer;
        this.curMonth = curMonth;
        this.description = description;
        this.hint = hint;
        this.loading = loading;
        this.noConnection = noConnection;
        this.nextMonth = nextMonth;
        this.previousMonth = previousMonth;
        this.recyclerView = recyclerView;
        this.year = year;
    }
}
