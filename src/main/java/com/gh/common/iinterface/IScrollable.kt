/*
 * Lets a screen be asked to scroll its content back to the top.
 */
package com.gh.common.iinterface

interface IScrollable {
    fun scrollToTop()
}
