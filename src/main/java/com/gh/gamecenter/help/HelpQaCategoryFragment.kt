/*
 * Loads the help categories for an optional QA collection and shows them as a list, switching
 * between loading, empty, deleted and offline views. onCreate reads the arguments, builds the view
 * model with collectionId and starts observing its categories. onViewCreated sets up the list and
 * a retry tap that calls load again. Results reach the screen only through
 * HelpQaCategoryAdapter.replaceData.
 */
package com.gh.gamecenter.help

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.gh.common.util.dip2px
import com.gh.common.util.toObject
import com.gh.common.view.divider.HorizontalDividerItemDecoration
import com.gh.gamecenter.databinding.FragmentQaCategoryBinding
import com.gh.gamecenter.entity.ErrorEntity
import com.gh.gamecenter.mvvm.Status
import com.gh.gamecenter.normal.NormalFragment
import com.steam.app.R

class HelpQaCategoryFragment : NormalFragment() {
    private var adapter: HelpQaCategoryAdapter? = null
    /**
     * A missing argument becomes an empty string, never null.
     */
    private var collectionId: String = ""
    private var qaId: String = ""
    private var viewModel: HelpQaCategoryViewModel? = null

    private lateinit var binding: FragmentQaCategoryBinding

    override fun getLayoutId(): Int {
        return R.layout.fragment_qa_category
    }

    override fun getCustomView(): View {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_qa_category, null, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        collectionId = arguments?.getString("qaCollectionId") ?: ""
        qaId = arguments?.getString("qaId") ?: ""
        // The factory takes collectionId, so the arguments must be read before this line.
        viewModel = ViewModelProviders.of(this, HelpQaCategoryViewModel.Factory(collectionId)).get(HelpQaCategoryViewModel::class.java)

        // LiveData calls this observer only while the fragment is started, which comes after
        // onViewCreated has set binding and the adapter that the handler uses.
        viewModel?.categories?.observe(this, {
            // Every result, success or failure, hides the loading view.
            binding.loadingBinding.root.visibility = View.GONE
            when {
                it.status == Status.SUCCESS -> {
                    val data = it.data
                    // A successful result with a null or empty list shows the empty view with the
                    // no-games text, and the adapter keeps its previous rows.
                    if (data.isNullOrEmpty()) {
                        binding.noDataBinding.root.findViewById<TextView>(R.id.reuse_tv_none_data).setText(R.string.game_empty)
                        binding.noDataBinding.root.visibility = View.VISIBLE
                    } else {
                        binding.noDataBinding.root.visibility = View.GONE
                        adapter?.replaceData(data)
                    }
                    binding.noConnectionBinding.root.visibility = View.GONE
                }
                // 403083: the requested content has been deleted
                it.exception?.response()?.errorBody()?.string()?.toObject<ErrorEntity>()?.code == 403083 -> {
                    binding.noDataBinding.root.visibility = View.VISIBLE
                    binding.noConnectionBinding.root.visibility = View.GONE
                    binding.noDataBinding.root.findViewById<TextView>(R.id.reuse_tv_none_data).setText(R.string.content_delete_hint)
                    showToast(R.string.comment_failed_unable)
                }
                else -> {
                    // Every other failure shows the no-connection view, and its tap handler below
                    // retries.
                    binding.noDataBinding.root.visibility = View.GONE
                    binding.noConnectionBinding.root.visibility = View.VISIBLE
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.listRecyclerView.run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(HorizontalDividerItemDecoration.Builder(requireContext()).size(8f.dip2px())
                    .color(ContextCompat.getColor(requireContext(), R.color.text_f5f5f5)).build())
            adapter = HelpQaCategoryAdapter(requireContext(), collectionId).apply {
                this@HelpQaCategoryFragment.adapter = this
            }
        }

        binding.noConnectionBinding.root.setOnClickListener {
            // Loading is shown again before reloading so that the observer can hide it when the
            // new result arrives.
            binding.loadingBinding.root.visibility = View.VISIBLE
            binding.noConnectionBinding.root.visibility = View.GONE
            viewModel?.load()
        }
    }
}
