/*
 * Shows a paged list of ratings for the user whose id arrives in the "user_id" extra. The base
 * list activity asks for the view model and the adapter. The adapter is built once from that view
 * model. Each page is fetched through the rating API with the stored user id.
 */
package com.gh.gamecenter.personalhome.rating

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.gh.gamecenter.baselist.BaseListViewModel
import com.gh.gamecenter.baselist.ListActivity
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenrovio.assistant.HaloApp
import io.reactivex.Single

class RatingActivity : ListActivity<MyRating, BaseListViewModel>() {

    private var userId: String? = null
    private var adapter: RatingAdapter? = null

    override fun getAdapter(): ListAdapter<*> {
        return getOrCreateAdapter()
    }

    override fun createViewModel(): BaseListViewModel {
        return createListViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so that userId is already filled in for any overridden method
        // the base class calls during its own setup.
        userId = intent.getStringExtra("user_id")
        super.onCreate(savedInstanceState)
        // The first title applies only when the ids are equal; a null userId gets the other-user
        // title unless the manager's id is also null.
        setNavigationTitle(if (userId == UserManager.getInstance().userId) "我的评分" else "Ta的评分")
    }

    /**
     * Lazily creates the adapter once and returns that same instance on
     * every later call.
     */
    private fun getOrCreateAdapter(): RatingAdapter {
        if (adapter == null) {
            // mViewModel is cast to the NormalListViewModel type that createListViewModel returns.
            adapter = RatingAdapter(this, entrance, mViewModel as NormalListViewModel<MyRating>)
        }
        return adapter!!
    }

    override fun provideDataSingle(page: Int): Single<List<MyRating>> {
        return RetrofitManager.getInstance(this).api
                .getMyRating(userId, page, "view:default")
    }

    private fun createListViewModel(): NormalListViewModel<MyRating> {
        val viewModelFactory = NormalListViewModel.Factory(
                HaloApp.getInstance().app, this)
        // ViewModelProviders returns the instance already stored for this activity when there is
        // one, so the factory is used only on first creation.
        return ViewModelProviders.of(this, viewModelFactory)
                .get(NormalListViewModel::class.java) as NormalListViewModel<MyRating>
    }

    companion object
}
