/*
 * Loads the current community's tag groups and publishes them through tagGroupsLiveData, after
 * reordering them by a list of ids stored in the default shared preferences under one key per
 * community. saveTagGroupsOrder writes that list, and resetTagGroupsOrder removes it and reloads.
 * updateTagGroups sets the live list directly without touching storage. The community is read from
 * UserManager on each call, so a refresh after switching community loads and orders the new one.
 */
package com.gh.gamecenter.qa.column

import android.annotation.SuppressLint
import android.app.Application
import android.preference.PreferenceManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.qa.entity.AskTagGroupsEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The columns (tag groups) of the current community's "专栏" tab, in the order the user arranged
 * them (kept per community in the preferences; resetting drops it and uses the server's order).
 * An empty list means the community has no columns, so the tab is left out.
 */
class AskColumnViewModel(application: Application) : AndroidViewModel(application) {

    val tagGroupsLiveData = MutableLiveData<List<AskTagGroupsEntity>>()

    private val preferences = PreferenceManager.getDefaultSharedPreferences(application)

    init {
        // Starts the first load at creation; callers can refresh again later.
        refresh()
    }

    @SuppressLint("CheckResult")
    fun refresh() {
        val communityId = UserManager.getInstance().community.id
        // With no community there is nothing to request, so an empty list is published at once.
        if (communityId.isEmpty()) {
            tagGroupsLiveData.value = arrayListOf()
            return
        }
        RetrofitManager.getInstance(getApplication()).api
                .getCommunityTagGroups(communityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ groups ->
                    tagGroupsLiveData.value = applySavedOrder(communityId, groups)
                }, {
                    it.printStackTrace()
                    // A failed request also publishes an empty list, so it looks the same as a
                    // community that has no columns.
                    tagGroupsLiveData.value = arrayListOf()
                })
    }

    fun updateTagGroups(tagGroups: List<AskTagGroupsEntity>?) {
        // Sets the list as given, null included, without saving any order; saveTagGroupsOrder is
        // what keeps it.
        tagGroupsLiveData.value = tagGroups
    }

    /**
     * Keeps the arranged order of the current community.
     */
    fun saveTagGroupsOrder(tagGroups: List<AskTagGroupsEntity>?) {
        // A null list saves nothing, and groups with a null id are skipped. The ids are joined
        // with commas, so ids a, c, b are stored as "a,c,b".
        val ids = tagGroups?.mapNotNull { it.id } ?: return
        preferences.edit().putString(orderKey(UserManager.getInstance().community.id), ids.joinToString(",")).apply()
    }

    fun resetTagGroupsOrder() {
        preferences.edit().remove(orderKey(UserManager.getInstance().community.id)).apply()
        refresh()
    }

    private fun applySavedOrder(communityId: String, groups: List<AskTagGroupsEntity>): List<AskTagGroupsEntity> {
        // With no saved order, the server's list is returned unchanged.
        val saved = preferences.getString(orderKey(communityId), null)?.split(",") ?: return groups
        // Groups not in the saved order (new ones) come after the arranged ones, in server order.
        return groups.sortedBy { group ->
            val index = saved.indexOf(group.id)
            // The sort key is the saved position for known ids; unknown ids get saved.size plus
            // their server index. Example: saved [b, a] and server [a, b, c] give keys a=1, b=0,
            // c=2+2=4, so the result is b, a, c.
            if (index < 0) saved.size + groups.indexOf(group) else index
        }
    }

    /**
     * One key per community, so the orders of different communities never mix.
     */
    private fun orderKey(communityId: String) = "ask_tag_groups_order_$communityId"

    class Factory(private val application: Application) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Always builds an AskColumnViewModel, whatever modelClass asks for.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return AskColumnViewModel(application) as T
        }
    }
}
