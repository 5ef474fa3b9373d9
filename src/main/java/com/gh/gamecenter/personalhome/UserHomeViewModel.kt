/*
 * Holds the state of one user's home page, keyed by userId, as LiveData the UI observes. Each load
 * method fires one API request on the io scheduler and publishes its result on the main thread,
 * and the loads do not depend on one another. follow and unfollow share updateFollowing, which
 * patches the already loaded personalData in place. Counts therefore change only after
 * loadPersonalData has delivered a value. Factory lets the provider pass the user id into the
 * constructor.
 */
package com.gh.gamecenter.personalhome

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.gamecenter.entity.BadgeEntity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.PersonalEntity
import com.gh.gamecenter.eventbus.EBUserFollow
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenrovio.assistant.HaloApp
import com.fenvifen.utils.Utils
import com.steam.app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException

class UserHomeViewModel(application: Application, var userId: String) : AndroidViewModel(application) {


    val personalData = MutableLiveData<PersonalEntity>()
    val loadFailed = MutableLiveData<Boolean>()
    val playedGames = MutableLiveData<List<GameEntity>>()
    val badges = MutableLiveData<List<BadgeEntity>>()
    /**
     * Holds the first badge waiting to be claimed, or null when there is none; the count is kept
     * separately in availableBadgeCount.
     */
    val availableBadge = MutableLiveData<BadgeEntity>()
    val availableBadgeCount = MutableLiveData<Int>()
    //已玩游戏数
    val playedGamesCount = MutableLiveData<Int>()

    fun loadPersonalData() {
        RetrofitManager.getInstance(getApplication()).api
                .getPersonalData(userId, HaloApp.getInstance().channel, Utils.getTime(getApplication()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<PersonalEntity>() {
                    override fun onResponse(response: PersonalEntity?) {
                        // A null response is published as it is, so observers can receive a null
                        // profile.
                        personalData.setValue(response)
                    }

                    override fun onFailure(e: HttpException?) {
                        loadFailed.setValue(true)
                    }
                })
    }

    fun follow() {
        updateFollowing(true)
    }

    fun unfollow() {
        updateFollowing(false)
    }

    fun loadPlayedGames() {
        RetrofitManager.getInstance(getApplication()).api.getPlayedGames(userId, 1, Utils.getTime(getApplication()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<List<GameEntity>>() {
                    override fun onSuccess(data: List<GameEntity>) {
                        data.apply {
                            indices.forEach { position ->
                                get(position).run {
                                    // Names longer than 6 characters are cut to their first 6 plus
                                    // "...", so a 9-character name shows 6 characters and "...".
                                    // nameSuffix is also cleared, and the entities are changed in
                                    // place before anything is posted.
                                    if (name!!.length > 6) {
                                        name = "${name!!.substring(0, 6)}..."
                                        nameSuffix = ""
                                    }
                                }
                            }
                            // At most the first 10 games are published, and an empty result posts
                            // null rather than an empty list.
                            if (isNotEmpty()) {
                                playedGames.postValue(data.take(10))
                            } else {
                                playedGames.postValue(null)
                            }
                        }
                    }
                })
    }

    fun loadPlayedGamesCount() {
        RetrofitManager.getInstance(getApplication()).api.getPlayedGamesCount(userId, Utils.getTime(getApplication()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<retrofit2.Response<ResponseBody>>() {
                    override fun onSuccess(data: retrofit2.Response<ResponseBody>) {
                        // The count comes from the Total response header, not from the body.
                        val total = data.headers()["Total"]
                        // A missing or empty header yields 0, while a header of "Total: 37" posts
                        // 37.
                        playedGamesCount.postValue(if (!TextUtils.isEmpty(total) && total != null) {
                            total.toInt()
                        } else {
                            0
                        })
                    }
                })
    }

    private fun updateFollowing(following: Boolean) {
        // Both requests share one observable type, so a single subscriber handles either
        // direction.
        val observable = if (following) {
            RetrofitManager.getInstance(getApplication()).api.postFollowing(userId)
        } else {
            RetrofitManager.getInstance(getApplication()).api.deleteFollowing(userId)
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ResponseBody>() {
                    override fun onResponse(response: ResponseBody?) {
                        super.onResponse(response)
                        if (following) {
                            // Only following shows a success toast; unfollowing succeeds without
                            // one.
                            Utils.toast(getApplication(), R.string.concern_success)
                        }
                        // 更新关注状态和粉丝数
                        personalData.value?.run {
                            me.isFollower = following
                            count.fans = if (following) count.fans + 1 else count.fans - 1
                            personalData.postValue(this)
                        }
                        // 通知其他地方改变粉丝状态
                        EventBus.getDefault().post(EBUserFollow(userId, following))
                    }

                    override fun onFailure(e: HttpException?) {
                        super.onFailure(e)
                        // A failure only shows a toast, and the follow state and fan count stay as
                        // they were.
                        Utils.toast(getApplication(), R.string.loading_failed_hint)
                    }
                })
    }

    fun loadBadges() {
        RetrofitManager.getInstance(getApplication()).api
                .getBadges(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<List<BadgeEntity>>() {
                    override fun onResponse(response: List<BadgeEntity>?) {
                        super.onResponse(response)
                        // The list is posted as received, including null, with no filtering or
                        // ordering.
                        badges.postValue(response)
                    }
                })
    }

    /**
     * 加载待领取徽章
     */
    fun loadAvailableBadges() {
        RetrofitManager.getInstance(getApplication()).api
                .availableBadges(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<List<BadgeEntity>>() {
                    override fun onResponse(response: List<BadgeEntity>?) {
                        super.onResponse(response)
                        // Three available badges post the first badge and a count of 3. An empty
                        // list posts null and 0, and a null response also posts a count of 0.
                        availableBadge.postValue(response?.run {
                            if (isEmpty())
                                null
                            else
                                get(0)
                        })
                        availableBadgeCount.postValue(response?.size ?: 0)
                    }
                })
    }

    /**
     * Needed because NewInstanceFactory can only call no-argument constructors, while this
     * ViewModel takes the Application and the user id.
     */
    class Factory(private val mApplication: Application, private val mUserId: String) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // modelClass is ignored and UserHomeViewModel is always built, so this factory only
            // suits requests for that class.
            return UserHomeViewModel(mApplication, mUserId) as T
        }
    }

}
