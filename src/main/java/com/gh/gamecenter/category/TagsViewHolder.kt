/*
 * Holds a single bound text view for one tag row in a recycler list.
 */
package com.gh.gamecenter.category

import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.gh.base.BaseRecyclerViewHolder
import com.steam.app.R

class TagsViewHolder(itemView: View) : BaseRecyclerViewHolder<Any>(itemView) {

    @BindView(R.id.tag_tv)
    lateinit var tagTv: TextView
}
