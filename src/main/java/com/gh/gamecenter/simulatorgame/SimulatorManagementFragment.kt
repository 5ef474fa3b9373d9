/*
 * Hosts the simulator list in a ListFragment with one lazily created SimulatorManagementAdapter,
 * which is reused on every createAdapter call, and a view model from the default provider. It
 * listens on the main thread for EBPackage events and re-binds all rows when the type is install
 * or uninstall, so each row's button state is recomputed against the current installed packages.
 */
package com.gh.gamecenter.simulatorgame

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.gh.common.util.dip2px
import com.gh.common.view.SpacingItemDecoration
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.entity.SimulatorEntity
import com.gh.gamecenter.eventbus.EBPackage
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SimulatorManagementFragment : ListFragment<SimulatorEntity, SimulatorManagementViewModel>() {
    private lateinit var mSimulator: SimulatorEntity
    private var mAdapter: SimulatorManagementAdapter? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(packageEvent: EBPackage) {
        if ("安装" == packageEvent.type || "卸载" == packageEvent.type) mAdapter?.notifyDataSetChanged()
    }

    override fun createItemDecoration() = SpacingItemDecoration(true, top = 8f.dip2px())

    override fun onCreate(bundle: Bundle?) {
        val arguments = arguments
        if (arguments != null) {
            // mSimulator is lateinit and is set here only when arguments exist; a missing
            // "simulator" parcelable falls back to an empty SimulatorEntity.
            mSimulator = arguments.getParcelable("simulator") ?: SimulatorEntity()
        }
        super.onCreate(bundle)
    }

    override fun createAdapter(): SimulatorManagementAdapter {
        if (mAdapter == null) mAdapter = SimulatorManagementAdapter(requireContext())
        return mAdapter as SimulatorManagementAdapter
    }

    override fun createViewModel(): SimulatorManagementViewModel {
        return ViewModelProviders.of(this, null).get(SimulatorManagementViewModel::class.java)
    }
}
