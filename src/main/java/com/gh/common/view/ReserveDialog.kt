/*
 * Shows a dialog of reserved games whose list must be handed in through getInstance before the
 * fragment builds its view. onCreateView reads that list to fill the title, decide whether the
 * "more" button appears and pick the layout of a RecyclerView that shows at most four entries.
 * Tapping an entry opens that game's detail page, and tapping "more" opens MyGameActivity; both
 * then dismiss the dialog. A callback set through setOnDismissListener runs when the fragment is
 * destroyed.
 */
package com.gh.common.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.fragment.BaseDialogFragment
import com.gh.common.util.fromHtml
import com.gh.gamecenter.GameDetailActivity
import com.gh.gamecenter.databinding.DialogReserveBinding
import com.gh.gamecenter.databinding.DialogReserveItemBinding
import com.gh.gamecenter.entity.SimpleGameEntity
import com.gh.gamecenter.mygame.MyGameActivity
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.steam.app.R

class ReserveDialog : BaseDialogFragment() {

    /**
     * Only getInstance assigns this; reading it before then throws
     * UninitializedPropertyAccessException in onCreateView.
     */
    private lateinit var mReserveList: List<SimpleGameEntity>
    private var mDismissListener: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {

        val binding = DataBindingUtil.inflate(inflater, R.layout.dialog_reserve, container,
                false) as DialogReserveBinding

        // The list size is put into the title string, and the result is parsed as HTML so markup
        // in the string resource is rendered.
        val title = resources.getString(R.string.dialog_reserve_title, mReserveList.size)
        binding.title.text = title.fromHtml()

        // The button shows only when entries are cut off: with 6 games it is visible, and with 4
        // it is hidden because all of them fit.
        binding.more.visibility = if (mReserveList.size > 4) View.VISIBLE else View.GONE
        binding.more.setOnClickListener {
            val intent = MyGameActivity.newIntent(requireContext(), 2)
            startActivity(intent)
            dismissAllowingStateLoss()
        }

        // The same threshold as the button: more than four gives a 4-column grid, so the four
        // shown items fill one row; four or fewer are laid out in a horizontal row.
        binding.recyclerView.layoutManager = if (mReserveList.size > 4) GridLayoutManager(context, 4) else FixLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = object : BaseRecyclerAdapter<ReserveDialogItemViewHolder>(context) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReserveDialogItemViewHolder {
                val binding = DialogReserveItemBinding.bind(mLayoutInflater.inflate(R.layout.dialog_reserve_item, parent, false))
                return ReserveDialogItemViewHolder(binding)
            }

            // Caps the list at four, so with 7 reserved games only positions 0 to 3 are bound.
            override fun getItemCount() = if (mReserveList.size <= 4) mReserveList.size else 4

            override fun onBindViewHolder(holder: ReserveDialogItemViewHolder, position: Int) {
                val entity = mReserveList[position]
                holder.binding.entity = entity
                // A new listener is set on each bind, so a recycled view always opens the entity
                // it currently shows.
                holder.itemView.setOnClickListener {
                    GameDetailActivity.startGameDetailByEntrance(mContext, entity.id, "(预约弹窗)")
                    dismissAllowingStateLoss()
                }
            }
        }
        dialog?.setCanceledOnTouchOutside(true)
        return binding.root
    }

    fun setOnDismissListener(dismissListener: () -> Unit) {
        mDismissListener = dismissListener
    }

    /**
     * The callback runs when the fragment is destroyed rather than from a dialog dismiss hook, so
     * it fires after every way of closing, including the two taps above.
     */
    override fun onDestroy() {
        super.onDestroy()
        mDismissListener?.invoke()
    }

    companion object {

        /**
         * Stores the list by reference on the new instance; nothing is copied or put into the
         * arguments Bundle.
         */
        @JvmStatic
        fun getInstance(reserveList: List<SimpleGameEntity>): ReserveDialog {
            val dialog = ReserveDialog()
            dialog.mReserveList = reserveList
            return dialog
        }
    }
}
