/*
 * Tracks whether the app is visible by setting HaloApp's isInForeground flag on lifecycle ON_START
 * and ON_STOP events, so it has effect only once registered as an observer of a lifecycle.
 */
package com.fenrovio.assistant

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Function: 监听app前后台切换
 */
class ProcessorLifeCycleOwner : LifecycleObserver{

    /**
     * 监听切换到前台
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        HaloApp.getInstance().isInForeground = true
    }

    /**
     * 监听切换到后台
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        HaloApp.getInstance().isInForeground = false
    }
}
