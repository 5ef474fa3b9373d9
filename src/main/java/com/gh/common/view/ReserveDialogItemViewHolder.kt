/*
 * Holds the item binding so the dialog's adapter can set each entry.
 */
package com.gh.common.view

import com.gh.base.BaseRecyclerViewHolder
import com.gh.gamecenter.databinding.DialogReserveItemBinding

class ReserveDialogItemViewHolder(val binding: DialogReserveItemBinding) : BaseRecyclerViewHolder<Any>(binding.root)
