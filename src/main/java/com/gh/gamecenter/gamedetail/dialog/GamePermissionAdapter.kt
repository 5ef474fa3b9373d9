/*
 * Lists a game's permissions in a RecyclerView. Each row shows the permission name. Below the
 * name, it builds one styled TextView per detail string at bind time, inside a LinearLayout from
 * the item binding, so the number of lines per row follows the data.
 */
package com.gh.gamecenter.gamedetail.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.dip2px
import com.gh.gamecenter.databinding.GamePermissionItemBinding
import com.gh.gamecenter.gamedetail.entity.Permission
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.steam.app.R

class GamePermissionAdapter(context: Context, private val permissions: List<Permission>) : BaseRecyclerAdapter<RecyclerView.ViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating against the parent with attachToRoot false keeps the item's layout params
        // without adding it to the list early.
        val binding = GamePermissionItemBinding.bind(LayoutInflater.from(mContext).inflate(R.layout.game_permission_item, parent, false))
        return GamePermissionViewHolder(binding)
    }

    override fun getItemCount(): Int = permissions.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GamePermissionViewHolder) {
            val permission = permissions[position]
            with(holder.binding) {
                permissionNameTV.text = permission.name

                // Recycled holders still hold the detail views of their previous item; clearing
                // them first stops lines from piling up. An empty details list leaves the
                // container empty.
                permissionDetailLl.removeAllViews()
                permission.details.forEach {
                    permissionDetailLl.addView(createDetailView(it))
                }
            }
        }
    }

    /**
     * Each detail line is matched to the parent's width and gets a 12dp top gap, 13sp grey text,
     * and a leading circle drawable with a 5dp gap before the text.
     */
    private fun createDetailView(detail: String): View {
        val view = TextView(mContext)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.topMargin = 12f.dip2px()
        view.layoutParams = layoutParams
        view.textSize = 13f
        view.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
        view.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.bg_circle_permission_detail), null, null, null)
        view.compoundDrawablePadding = 5f.dip2px()
        view.text = detail
        return view
    }

    /**
     * Wraps the generated binding so onBindViewHolder can reach the name view and the detail
     * container.
     */
    class GamePermissionViewHolder(val binding: GamePermissionItemBinding) : BaseRecyclerViewHolder<Any>(binding.root)
}
