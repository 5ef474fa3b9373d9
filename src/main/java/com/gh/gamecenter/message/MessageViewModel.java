package com.gh.gamecenter.message;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gh.common.util.CheckLoginUtils;
import com.gh.gamecenter.baselist.ListViewModel;
import com.gh.gamecenter.entity.MessageEntity;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.fenvifen.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages one kind of message of the signed-in user (see {@link #TYPE_REPLY}, {@link #TYPE_VOTE},
 * {@link #TYPE_INVITE}), and marks messages read or deletes them.
 */
public class MessageViewModel extends ListViewModel<MessageEntity, MessageEntity> {

    // 回复、评论等（消息中心一级列表）
    public static final String TYPE_REPLY = "reply";
    // 赞同
    public static final String TYPE_VOTE = "vote";
    // 邀请回答
    public static final String TYPE_INVITE = "invite";

    private final String messageType;

    public MessageViewModel(@NonNull Application application, String messageType) {
        super(application);
        this.messageType = messageType;
    }

    public String getMessageType() {
        return messageType;
    }

    @Override
    public Observable<List<MessageEntity>> provideDataObservable(int page) {
        // A signed-out user has no messages.
        if (!CheckLoginUtils.isLogin()) {
            return Observable.just(new ArrayList<>());
        }
        return RetrofitManager.getInstance(getApplication()).getApi()
                .getMessages(UserManager.getInstance().getUserId(), messageType, page);
    }

    @Override
    protected void mergeResultLiveData() {
        mResultLiveData.addSource(mListLiveData, mResultLiveData::setValue);
    }

    /**
     * Marks the message read right away (the caller redraws its row) and tells the server.
     */
    @SuppressLint("CheckResult")
    public void markRead(MessageEntity message) {
        if (message == null || message.getRead()) return;
        message.setRead(true);

        JSONObject params = new JSONObject();
        try {
            params.put("read", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
        RetrofitManager.getInstance(getApplication()).getApi()
                .patchMessage(UserManager.getInstance().getUserId(), messageType, message.getId(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> {
                    if (throwable != null) {
                        throwable.printStackTrace();
                    } else {
                        // The unread counts of the message centre may have changed.
                        MessageUnreadRepository.INSTANCE.loadMessageUnreadData();
                    }
                });
    }

    /**
     * Deletes the message on the server, then drops it from the list.
     */
    @SuppressLint("CheckResult")
    public void deleteMessage(String messageId) {
        RetrofitManager.getInstance(getApplication()).getApi()
                .deleteMessage(UserManager.getInstance().getUserId(), messageType, messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> {
                    if (throwable != null) {
                        throwable.printStackTrace();
                        Utils.toast(getApplication(), "删除失败，请检查网络状态");
                    } else {
                        removeMessage(messageId);
                    }
                });
    }

    private void removeMessage(String messageId) {
        List<MessageEntity> messages = mListLiveData.getValue();
        if (messages == null) return;
        List<MessageEntity> remaining = new ArrayList<>();
        for (MessageEntity message : messages) {
            if (!messageId.equals(message.getId())) {
                remaining.add(message);
            }
        }
        mListLiveData.setValue(remaining);
        MessageUnreadRepository.INSTANCE.loadMessageUnreadData();
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final Application application;
        private final String messageType;

        public Factory(@NonNull Application application, String messageType) {
            this.application = application;
            this.messageType = messageType;
        }

        @NonNull
        @Override
        public <VM extends ViewModel> VM create(@NonNull Class<VM> modelClass) {
            //noinspection unchecked
            return (VM) new MessageViewModel(application, messageType);
        }
    }
}
