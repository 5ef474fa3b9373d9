/*
 * Lists the forum posts the user collected or read. The "type" argument is parsed into Type and
 * passed both to CommunityArticleViewModel, through its Factory, and to CommunityArticleAdapter,
 * so the data source and the row behaviour always agree. The base ListFragment asks for the view
 * model and the adapter through the two overrides.
 */
package com.gh.gamecenter.collection

import androidx.lifecycle.ViewModelProviders
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.qa.entity.ArticleEntity
import com.fenrovio.assistant.HaloApp

/**
 * Forum posts the user collected, or read (browsing history), chosen by the "type" argument.
 */
class CommunityArticleFragment : ListFragment<ArticleEntity, CommunityArticleViewModel>() {

    private var adapter: CommunityArticleAdapter? = null

    enum class Type(val value: String) {
        COLLECTION("collection"),
        HISTORY("history");

        companion object {
            /**
             * An unknown or missing value counts as the collection list.
             */
            fun fromValue(value: String?): Type {
                // For example, a null or "favorite" value gives COLLECTION.
                return values().firstOrNull { it.value == value } ?: COLLECTION
            }
        }
    }

    private val type: Type
        get() = Type.fromValue(arguments?.getString("type"))

    override fun createViewModel(): CommunityArticleViewModel {
        // ViewModelProviders keeps one instance per fragment, so the factory, and with it the
        // type, applies only the first time.
        return ViewModelProviders.of(this, CommunityArticleViewModel.Factory(HaloApp.getInstance().application, type))
                .get(CommunityArticleViewModel::class.java)
    }

    override fun createAdapter(): ListAdapter<*> {
        // The adapter is built once and reused, so later calls return the same instance bound to
        // the same view model.
        if (adapter == null) {
            adapter = CommunityArticleAdapter(requireContext(), viewModel, type, entrance)
        }
        return adapter!!
    }
}
