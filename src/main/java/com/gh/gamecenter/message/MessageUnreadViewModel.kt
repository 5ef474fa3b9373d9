package com.gh.gamecenter.message

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.gh.gamecenter.entity.MessageUnreadEntity

/**
 * 页面观察消息未读数：liveData 为各类未读数，unreadLiveData 为是否有未读（底部「我的光环」红点）
 */
class MessageUnreadViewModel(application: Application) : AndroidViewModel(application) {

    val liveData: LiveData<MessageUnreadEntity> = MessageUnreadRepository.unreadLiveData

    val unreadLiveData: LiveData<Boolean> = Transformations.map(liveData) { getTotalUnread(it) > 0 }

    companion object {
        @JvmStatic
        fun getTotalUnread(entity: MessageUnreadEntity?): Int {
            entity ?: return 0
            return entity.fans + entity.invited + entity.systemInvited + entity.service + entity.voteCount
        }
    }
}
