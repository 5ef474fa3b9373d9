/*
 * Supplies pages of customer-service messages to the ListViewModel base class and edits the loaded
 * list when a message is read or deleted. The base class calls provideDataObservable once per
 * page, and the merged result is the list LiveData passed through unchanged. markRead changes the
 * local list first and sends a PATCH whose result is only logged. deleteMessage changes the local
 * list only after the server confirms, so a failed delete leaves the list as it was.
 */
package com.gh.gamecenter.message;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;

import com.gh.common.util.CheckLoginUtils;
import com.gh.gamecenter.baselist.ListViewModel;
import com.gh.gamecenter.entity.MessageKeFuEntity;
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
 * Pages the customer-service (system) messages of the signed-in user, and marks them read or
 * deletes them.
 */
public class KeFuViewModel extends ListViewModel<MessageKeFuEntity, MessageKeFuEntity> {

    // 客服消息在消息接口中的类型
    private static final String TYPE_SERVICE = "service";

    public KeFuViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public Observable<List<MessageKeFuEntity>> provideDataObservable(int page) {
        // When signed out, an empty page is returned without any request, so the list shows empty
        // rather than an error.
        if (!CheckLoginUtils.isLogin()) {
            return Observable.just(new ArrayList<>());
        }
        return RetrofitManager.getInstance(getApplication()).getApi()
                .getKeFuMessages(UserManager.getInstance().getUserId(), page);
    }

    @Override
    protected void mergeResultLiveData() {
        // No extra rows are mixed in: every value of the list LiveData becomes the result as is.
        mResultLiveData.addSource(mListLiveData, mResultLiveData::setValue);
    }

    /**
     * Marks the message read in the list right away (the caller redraws) and tells the server.
     */
    @SuppressLint("CheckResult")
    public void markRead(String messageId) {
        List<MessageKeFuEntity> messages = mListLiveData.getValue();
        if (messages != null) {
            for (MessageKeFuEntity message : messages) {
                // Every entry with that ID is marked. The list object itself is not replaced, so
                // observers of the LiveData get no new value.
                if (messageId.equals(message.getId())) {
                    message.setRead(true);
                }
            }
        }

        JSONObject params = new JSONObject();
        try {
            // The body is {"read":true}. If the PATCH fails, the entry stays marked read locally.
            params.put("read", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
        RetrofitManager.getInstance(getApplication()).getApi()
                .patchMessage(UserManager.getInstance().getUserId(), TYPE_SERVICE, messageId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> {
                    if (throwable != null) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Deletes the message on the server, then drops it from the list.
     */
    @SuppressLint("CheckResult")
    public void deleteMessage(String messageId) {
        // Results come back on the main thread, as the setValue call below requires.
        RetrofitManager.getInstance(getApplication()).getApi()
                .deleteMessage(UserManager.getInstance().getUserId(), TYPE_SERVICE, messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response, throwable) -> {
                    if (throwable != null) {
                        throwable.printStackTrace();
                        // On failure, a toast asks the user to check the network and the list
                        // stays as it was.
                        Utils.toast(getApplication(), "删除失败，请检查网络状态");
                        return;
                    }
                    // The list is read when the reply arrives, so pages loaded during the request
                    // are filtered too.
                    List<MessageKeFuEntity> messages = mListLiveData.getValue();
                    if (messages == null) return;
                    List<MessageKeFuEntity> remaining = new ArrayList<>();
                    for (MessageKeFuEntity message : messages) {
                        if (!messageId.equals(message.getId())) {
                            remaining.add(message);
                        }
                    }
                    // A new list is set instead of editing the old one, so observers see a changed
                    // value. If the ID matched nothing, an equal copy is still set.
                    mListLiveData.setValue(remaining);
                });
    }
}
