/*
 * Hosts the reservation list on the shared list fragment, with one view model and one adapter
 * bound to it. createViewModel stores the view model in mViewModel, which createAdapter reads, so
 * the view model must exist before the adapter is built. At each start the empty-state text is set
 * to a login hint or an empty-list message, depending on whether a user id is set. Tapping that
 * text starts login only while the login hint is shown. A login event from the event bus refreshes
 * the list.
 */
package com.gh.gamecenter.mygame

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.OnClick
import com.gh.common.util.ifLogin
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.eventbus.EBReuse
import com.gh.gamecenter.manager.UserManager
import com.steam.app.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyReservationFragment : ListFragment<GameEntity, MyReservationViewModel>() {

    private lateinit var mViewModel: MyReservationViewModel
    private var adapter: MyReservationAdapter? = null

    @BindView(R.id.reuse_tv_none_data)
    lateinit var noDataTv: TextView

    override fun createViewModel(): MyReservationViewModel {
        return provideViewModel()
    }

    override fun onStart() {
        super.onStart()
        if (TextUtils.isEmpty(UserManager.getInstance().userId)) {
            noDataTv.text = getString(R.string.login_hint)
            noDataTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.theme_font))
        } else {
            noDataTv.text = getString(R.string.game_empty)
            noDataTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_808080))
        }
    }

    override fun createAdapter(): ListAdapter<GameEntity> {
        // The first call creates and caches the adapter, and later calls return that same
        // instance.
        return adapter ?: MyReservationAdapter(requireContext(), mViewModel).apply {
            adapter = this
        }
    }

    protected fun provideViewModel(): MyReservationViewModel {
        mViewModel = ViewModelProviders.of(this, null).get(MyReservationViewModel::class.java)
        return mViewModel
    }

    @OnClick
    override fun onClick(v: View) {
        when (v.id) {
            R.id.reuse_tv_none_data -> {
                val hint = getString(R.string.login_hint)
                // onStart is the only place that picks the text, so comparing it with the login
                // hint tells which state is showing.
                if (hint == noDataTv.text.toString()) {
                    ifLogin(this, "(我的预约)", null)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(changed: EBReuse) {
        // Event types other than "login_tag" are ignored.
        when (changed.type) {
            "login_tag" -> requestRefresh()
        }
    }
}
