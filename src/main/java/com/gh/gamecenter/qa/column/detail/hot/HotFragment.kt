/*
 * Sets only the tab name and a descending vote sort; filtering and loading come from the base
 * class.
 */
package com.gh.gamecenter.qa.column.detail.hot

import com.gh.gamecenter.qa.column.detail.AskColumnAnswerFragment

/**
 * "热门" tab of a column or tag: its answers, most voted first.
 */
class HotFragment : AskColumnAnswerFragment() {

    override val tabName: String = "热门"

    override val sort: String = "vote:-1"
}
