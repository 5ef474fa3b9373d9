/*
 * Loads the simulator list page by page from getSimulators and drops the inactive entries from
 * each page. mergeResultLiveData forwards every list update unchanged, so the result is the plain
 * list with nothing mixed in.
 */
package com.gh.gamecenter.simulatorgame

import android.app.Application
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.entity.SimulatorEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Single

/**
 * The simulators (emulator apps) the app offers, page by page, for the simulator management page;
 * only active ones are listed.
 */
class SimulatorManagementViewModel(application: Application) : ListViewModel<SimulatorEntity, SimulatorEntity>(application) {

    private val api = RetrofitManager.getInstance(application).api

    override fun mergeResultLiveData() {
        mResultLiveData.addSource(mListLiveData) { mResultLiveData.value = it }
    }

    override fun provideDataSingle(page: Int): Single<List<SimulatorEntity>> {
        return api.getSimulators(page)
    }

    override fun filterData(data: List<SimulatorEntity>): List<SimulatorEntity> {
        // A page may hold fewer items than the server sent.
        return data.filter { it.active }
    }
}
