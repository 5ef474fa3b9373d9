package com.gh.gamecenter.message

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.gh.common.util.CheckLoginUtils
import com.gh.gamecenter.entity.MessageUnreadEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenrovio.assistant.HaloApp
import io.reactivex.schedulers.Schedulers

/**
 * 消息中心未读数（新粉丝、邀请回答、客服消息、赞同），登录后、进入首页时刷新，未登录时全部为 0
 */
object MessageUnreadRepository {

    val unreadLiveData = MutableLiveData<MessageUnreadEntity>()

    @SuppressLint("CheckResult")
    fun loadMessageUnreadData() {
        if (!CheckLoginUtils.isLogin()) {
            unreadLiveData.postValue(MessageUnreadEntity())
            return
        }
        RetrofitManager.getInstance(HaloApp.getInstance().application).api
                .getMessageUnread(UserManager.getInstance().userId)
                .subscribeOn(Schedulers.io())
                .subscribe({ unreadLiveData.postValue(it) }, { it.printStackTrace() })
    }
}
