package com.gh.gamecenter.message

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.common.util.CheckLoginUtils
import com.gh.common.util.toRequestBody
import com.gh.gamecenter.entity.MessageUnreadEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 页面观察消息未读数：liveData 为各类未读数，unreadLiveData 为是否有未读（底部「我的光环」红点）
 */
class MessageUnreadViewModel(application: Application) : AndroidViewModel(application) {

    val liveData: LiveData<MessageUnreadEntity> = MessageUnreadRepository.unreadLiveData

    val unreadLiveData: LiveData<Boolean> = Transformations.map(liveData) { getTotalUnread(it) > 0 }

    /**
     * 进入某类消息列表后清零该类未读数：先在本地清零（角标立即消失），再告知服务器，成功后重新拉取未读数
     */
    @SuppressLint("CheckResult")
    fun markRead(type: ReadType) {
        if (!CheckLoginUtils.isLogin()) return

        val current = MessageUnreadRepository.unreadLiveData.value
        if (current != null) {
            val cleared = current.copy()
            type.fields.forEach { field ->
                when (field) {
                    "fans" -> cleared.fans = 0
                    "invited" -> cleared.invited = 0
                    "system_invited" -> cleared.systemInvited = 0
                    "service" -> cleared.service = 0
                    "vote" -> cleared.voteCount = 0
                }
            }
            MessageUnreadRepository.unreadLiveData.value = cleared
        }

        val body = toRequestBody(type.fields.map { it to 0 }.toMap())
        RetrofitManager.getInstance(getApplication()).api
                .patchMessageUnread(UserManager.getInstance().userId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ MessageUnreadRepository.loadMessageUnreadData() }, { it.printStackTrace() })
    }

    /**
     * 可清零的未读类别，fields 为 MessageUnreadEntity 中对应的字段（json 名）
     */
    enum class ReadType(vararg val fields: String) {
        // 赞同
        VOTE("vote"),
        // 邀请回答（用户邀请与系统邀请）
        INVITE("invited", "system_invited"),
        // 客服消息
        SERVICE("service")
    }

    class Factory(private val application: Application) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return MessageUnreadViewModel(application) as T
        }
    }

    companion object {
        @JvmStatic
        fun getTotalUnread(entity: MessageUnreadEntity?): Int {
            entity ?: return 0
            return entity.fans + entity.invited + entity.systemInvited + entity.service + entity.voteCount
        }
    }
}
