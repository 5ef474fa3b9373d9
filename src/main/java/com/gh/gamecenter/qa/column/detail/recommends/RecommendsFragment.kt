/*
 * Sets the tab name, a descending time sort and an is_jx=true filter pair; everything else is
 * inherited from the base class.
 */
package com.gh.gamecenter.qa.column.detail.recommends

import com.gh.gamecenter.qa.column.detail.AskColumnAnswerFragment

/**
 * "精华" tab of a column or tag: its highlighted (加精) answers, newest first.
 */
class RecommendsFragment : AskColumnAnswerFragment() {

    override val tabName: String = "精华"

    override val sort: String = "time:-1"

    override val extraFilter: Array<String> = arrayOf("is_jx", "true")
}
