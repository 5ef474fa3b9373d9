/*
 * Shows a list of tags, one TextView per row, with the tag's icon first, then the name in the
 * tag's color, and optionally its description. setTags stores the list and flag that
 * onBindViewHolder reads, and getItemCount follows the list size. For each bound row, Picasso
 * fetches the icon on an RxJava io thread, and the text is set back on the main thread with or
 * without the icon.
 */
package com.gh.gamecenter.gamedetail.desc

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.Spannable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.SpanBuilder
import com.gh.common.util.dip2px
import com.gh.common.view.CenterImageSpan
import com.gh.common.view.CustomLinkMovementMethod
import com.gh.gamecenter.entity.TagEntity
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.squareup.picasso.Picasso
import com.steam.app.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GameDetailCustomColumnAdapter(context: Context) : BaseRecyclerAdapter<RecyclerView.ViewHolder>(context) {


    class GameDetailCustomViewHolderViewHolder(itemView: View) : BaseRecyclerViewHolder<Any>(itemView) {
        @BindView(R.id.contentTv)
        lateinit var contentTv: TextView
    }

    /**
     * The rows are backed by this list; setTags replaces it as a whole, and this adapter never
     * modifies it.
     */
    private var tags = arrayListOf<TagEntity>()
    /**
     * When true, each row appends two spaces and the tag's des after the name.
     */
    private var showExtra = false

    /**
     * Keeps the list reference and the flag, and every later bind reads both.
     */
    fun setTags(tags: ArrayList<TagEntity>, showExtra: Boolean) {
        this.tags = tags
        this.showExtra = showExtra
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var inflater = mLayoutInflater.inflate(R.layout.gamedetail_item_custom_column_item, parent, false)
        return GameDetailCustomViewHolderViewHolder(inflater)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GameDetailCustomViewHolderViewHolder) {
            val tagEntity = tags[position]
            // The leading spaces leave room for the icon span placed at index 0
            val value = "  ${tagEntity.name}" + if (showExtra) "  ${tagEntity.des}" else ""
            // The color span starts after the two leading spaces and ends after the name: for name
            // "RPG" the text is "  RPG", so indexes 2 to 5 are colored. A missing color falls back
            // to black.
            val spannable = SpanBuilder(value).setForegroundColorHex(2, if (tagEntity.name == null) 1 else tagEntity.name!!.length + 2, tagEntity.color
                    ?: "#000000").getSpannable()
            try {

                // The icon bitmap is loaded off the main thread and the text is set once it
                // arrives; a row whose icon fails to load shows the text without the icon.
                Single.just(tagEntity.icon)
                        .map { icon ->
                            Picasso.with(mContext)
                                    .load(Uri.parse(icon))
                                    .priority(Picasso.Priority.HIGH)
                                    .get()
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ t1 ->
                            var drawable = BitmapDrawable(mContext.resources, t1)
                            // The icon is sized to a 16dp square, then laid as a span over the
                            // first space (index 0 to 1).
                            drawable.setBounds(0, 0, 16F.dip2px(), 16F.dip2px())
                            spannable.setSpan(CenterImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            holder.contentTv.movementMethod = CustomLinkMovementMethod.getInstance()
                            holder.contentTv.text = spannable
                        }, { e ->
                            e.printStackTrace()
                            holder.contentTv.movementMethod = CustomLinkMovementMethod.getInstance()
                            holder.contentTv.text = spannable
                        })
            } catch (t: Throwable) {
                // This is reached when the chain throws while being built or subscribed, as
                // Single.just does for a null icon; the row then shows its text without the icon.
                t.printStackTrace()
                holder.contentTv.movementMethod = CustomLinkMovementMethod.getInstance()
                holder.contentTv.text = spannable
            }

        }
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    /**
     * Returning the position as the view type gives every row its own type, so RecyclerView never
     * reuses one position's holder for another.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
