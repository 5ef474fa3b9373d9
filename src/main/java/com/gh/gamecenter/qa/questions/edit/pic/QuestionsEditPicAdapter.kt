/*
 * Mirrors the picture urls that setPicList receives and ends the list with an add tile when there
 * is room. Deleting goes straight to viewModel.removePic, and adding goes through the storage
 * permission to the picker, so the adapter's own list changes only through setPicList.
 */
package com.gh.gamecenter.qa.questions.edit.pic

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.gh.common.util.EmptyCallback
import com.gh.common.util.GhMatisseFilter
import com.gh.common.util.ImageUtils
import com.gh.common.util.PermissionHelper
import com.gh.gamecenter.qa.questions.edit.QuestionEditViewModel
import com.steam.app.R
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType

/**
 * The pictures of a question being written: one tile per uploaded picture (with a delete badge),
 * then an "add" tile while fewer than QuestionEditViewModel.MAX_PICTURES are held. The add tile
 * opens the picture picker for request code 1, whose result QuestionEditActivity hands to
 * viewModel.uploadPics.
 */
class QuestionsEditPicAdapter(private val context: Context,
                              private val viewModel: QuestionEditViewModel)
    : RecyclerView.Adapter<QuestionsEditPicAdapter.PicViewHolder>() {

    private val pics = ArrayList<String>()

    fun setPicList(list: List<String>) {
        pics.clear()
        pics.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The add tile takes one extra position only while room is left. For example, if the max
        // were 3, two pictures give three rows with the add tile at position 2, and three pictures
        // give three rows with no add tile.
        return if (pics.size < QuestionEditViewModel.MAX_PICTURES) pics.size + 1 else pics.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.suggest_pic_item, parent, false)
        return PicViewHolder(view)
    }

    override fun onBindViewHolder(holder: PicViewHolder, position: Int) {
        if (position >= pics.size) {
            holder.delete.visibility = View.GONE
            ImageUtils.setResImage(holder.icon, R.drawable.suggest_add_pic_icon)
            holder.icon.setOnClickListener { pickPictures() }
        } else {
            val url = pics[position]
            holder.delete.visibility = View.VISIBLE
            ImageUtils.display(holder.icon, url, false)
            // A recycled view may still carry the add tile's click listener, so it is cleared
            // here.
            holder.icon.setOnClickListener(null)
            // The url is captured rather than the position, so the right picture is removed even
            // if the rows have shifted since binding.
            holder.delete.setOnClickListener { viewModel.removePic(url) }
        }
    }

    private fun pickPictures() {
        // The picker result goes back to an Activity, so without one nothing opens.
        val activity = context as? Activity ?: return
        val remaining = QuestionEditViewModel.MAX_PICTURES - pics.size
        // Guards against a tap on a stale add tile after the list has filled up. Otherwise the
        // picker is limited to the remaining slots.
        if (remaining <= 0) return
        PermissionHelper.requestStoragePermission(activity, EmptyCallback {
            Matisse.from(activity)
                    .choose(MimeType.ofImage())
                    .b(true)
                    .addFilter(GhMatisseFilter())
                    .a(remaining)
                    .forResult(1)
        })
    }

    class PicViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: SimpleDraweeView = view.findViewById(R.id.pic_item_icon)
        val delete: ImageView = view.findViewById(R.id.pic_item_delate)
    }
}
