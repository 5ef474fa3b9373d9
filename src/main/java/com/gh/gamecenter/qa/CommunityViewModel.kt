/*
 * Holds the Q&A hub's state for the current community, which is read from UserManager. The
 * constructor fills the search-bar name and, when no community is set, publishes an inactive
 * status at once. refreshCommunityStatus and onSelectResult both run loadStatus. loadStatus asks
 * the server whether the community is active and whether followed users have updates, then
 * publishes a CommunityStatus carrying the picker result, if any, for the hub's pages to act on.
 */
package com.gh.gamecenter.qa

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.gh.gamecenter.entity.ResultEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * State of the Q&A hub for the current community: whether the community is open (communityStatus,
 * carrying the pending community-picker result once a community was picked), whether followed
 * users posted something new (showFollowHint), and the name shown in the search bar.
 */
class CommunityViewModel(application: Application) : AndroidViewModel(application) {

    val communityStatus = MutableLiveData<CommunityStatus>()
    val showFollowHint = MutableLiveData<Boolean>()
    val selectedGameName = MutableLiveData<String>()

    init {
        // Set once here from the current community; after that, only onSelectResult updates it.
        selectedGameName.value = UserManager.getInstance().community.name
        // With no community, "inactive" is known without a request. With one, communityStatus
        // stays empty until a load runs.
        if (UserManager.getInstance().community.id.isEmpty()) {
            communityStatus.value = CommunityStatus(false)
        }
    }

    fun refreshCommunityStatus() {
        // null means there is no pick to pass on to the pages.
        loadStatus(null)
    }

    /**
     * A community was picked: its status is loaded and the pick is handed on with it.
     */
    fun onSelectResult(result: ResultEntity) {
        // The name is read from UserManager, so the picked community must already be stored there
        // before this call.
        selectedGameName.value = UserManager.getInstance().community.name
        loadStatus(result)
    }

    @SuppressLint("CheckResult")
    private fun loadStatus(result: ResultEntity?) {
        val communityId = UserManager.getInstance().community.id
        // Without an id nothing is fetched, and showFollowHint keeps its previous value.
        if (communityId.isEmpty()) {
            communityStatus.value = CommunityStatus(false, result)
            return
        }
        // The request runs on io and the results arrive on the main thread, so the LiveData writes
        // below are allowed.
        RetrofitManager.getInstance(getApplication()).api
                .getCommunityStatus(communityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ json ->
                    val active = json.get("is_active")?.asBoolean ?: true
                    // A missing is_active counts as active, and a missing has_follow_update counts
                    // as no update.
                    showFollowHint.value = json.get("has_follow_update")?.asBoolean ?: false
                    communityStatus.value = CommunityStatus(active, result)
                }, {
                    // Errors are only logged, showFollowHint is left unchanged, and the pick in
                    // result is still passed on.
                    it.printStackTrace()
                    // An open community stays usable while offline.
                    communityStatus.value = CommunityStatus(true, result)
                })
    }

    /**
     * @param data the community-picker result to replay to the hub's pages, if any
     */
    data class CommunityStatus(val isActive: Boolean, val data: ResultEntity? = null)
}
