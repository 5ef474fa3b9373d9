/*
 * Keeps an adapter's list in step with new data. updateItems resets at once when the new list is
 * null, empty or shorter than the current one. Otherwise it runs DiffUtil on an AsyncTask
 * background thread, then on the main thread stores a copy of the new list and dispatches the
 * changes. A counter bumped on each call lets only the latest diff apply.
 */
package com.gh.gamecenter.baselist

import android.content.Context
import android.os.AsyncTask
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.fenvifen.adapter.BaseRecyclerAdapter

abstract class DiffUtilAdapter<DataType>(context: Context): BaseRecyclerAdapter<RecyclerView.ViewHolder>(context) {

    protected var items = arrayListOf<DataType>()

    /**
     * Bumped on each updateItems call; a background diff is applied only if its captured value
     * still matches.
     */
    private var updateVersion = 0

    fun updateItems(newList: List<DataType>?) {
        val version = ++updateVersion

        // 空数据重置
        if (newList.isNullOrEmpty()) {
            items.clear()
            notifyDataSetChanged()
            return
        }

        // 老列表长度大于更新的新列表，重置
        if (this.items.size > newList.size) {
            this.items = arrayListOf<DataType>().apply { addAll(newList) }
            notifyDataSetChanged()
            return
        }

        object: AsyncTask<Void, Void, DiffUtil.DiffResult?>() {

            override fun doInBackground(vararg voids: Void): DiffUtil.DiffResult? {
                try {
                    return DiffUtil.calculateDiff(object : DiffUtil.Callback() {

                        override fun getOldListSize(): Int {
                            return items.size
                        }

                        override fun getNewListSize(): Int {
                            return newList.size
                        }

                        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                            // Out-of-range positions count as different items rather than
                            // throwing.
                            if (oldItemPosition >= items.size) {
                                return false
                            }

                            if (newItemPosition >= newList.size) {
                                return false
                            }

                            val old = items[oldItemPosition]
                            val new = newList[newItemPosition]
                            return this@DiffUtilAdapter.areItemsTheSame(old, new)
                        }

                        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                            if (oldItemPosition >= items.size) {
                                return false
                            }

                            if (newItemPosition >= newList.size) {
                                return false
                            }

                            val old = items[oldItemPosition]
                            val new = newList[newItemPosition]

                            return this@DiffUtilAdapter.areContentsTheSame(old, new)
                        }
                    })
                } catch (e: Exception) {
                    // If the diff throws, null makes onPostExecute fall back to a full refresh.
                    return null
                }
            }

            override fun onPostExecute(result: DiffUtil.DiffResult?) {
                // Example: diffs for versions 1 and 2 both run; when diff 1 ends, updateVersion is
                // 2, so diff 1 is dropped. Empty-list resets also bump the counter, which cancels
                // pending diffs.
                if (version != updateVersion) return
                this@DiffUtilAdapter.items = arrayListOf<DataType>().apply { addAll(newList) }
                result?.dispatchUpdatesTo(this@DiffUtilAdapter) ?: notifyDataSetChanged()
            }

        }.execute()
    }

    protected open fun areItemsTheSame(old: DataType?, new: DataType?): Boolean {
        return old == new
    }

    protected open fun areContentsTheSame(old: DataType?, new: DataType?): Boolean {
        return old == new
    }

}
