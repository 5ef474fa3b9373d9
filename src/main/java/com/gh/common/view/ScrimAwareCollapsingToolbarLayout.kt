/*
 * Passes each scrim show/hide change of the collapsing toolbar to an optional callback before the
 * superclass handles it.
 */
package com.gh.common.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.CollapsingToolbarLayout

class ScrimAwareCollapsingToolbarLayout @JvmOverloads constructor(context: Context,
                                                                  attrs: AttributeSet? = null) : CollapsingToolbarLayout(context, attrs) {

    var scrimShownAction: ((Boolean) -> Unit)? = null

    /**
     * The callback receives the new state before super starts showing or hiding the scrims.
     */
    override fun setScrimsShown(shown: Boolean) {
        scrimShownAction?.invoke(shown)
        super.setScrimsShown(shown)
    }
}
