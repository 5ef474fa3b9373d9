/*
 * Sends comment-related requests through the Retrofit API from RetrofitManager: posting a comment
 * or reply, voting, and reporting comments on several kinds of content. Each method builds an
 * Observable, subscribes on the IO scheduler and observes on the Android main thread, so network
 * work runs off the UI thread while listener callbacks run on it. Results reach the caller only
 * through PostCommentListener. Posting a comment passes the parsed JSON response, every other
 * method passes null on success, and failures pass the HttpException.
 */
package com.gh.common.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.gh.gamecenter.entity.CommentEntity;
import com.gh.gamecenter.retrofit.JSONObjectResponse;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.fenvifen.utils.Utils;
import com.steam.app.R;
import com.walkud.rom.checker.RomIdentifier;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

public class PostCommentUtils {

    /**
     * Adds a device object (OS, model, manufacturer, Android version, ROM name and version) to
     * params in place, then posts params as JSON, so the caller's JSONObject is modified.
     */
    public static void postComment(Context context, String meta, JSONObject params, CommentEntity commentEntity, PostCommentListener postCommentListener) {
        try {
            JSONObject deviceJo = new JSONObject();
            deviceJo.put("os", "Android");
            deviceJo.put("model", Build.MODEL);
            deviceJo.put("manufacturer", Build.MANUFACTURER);
            deviceJo.put("android_version", Build.VERSION.RELEASE);
            deviceJo.put("rom", RomIdentifier.getRom().name() + " " + RomIdentifier.getRom().getVersionName());
            params.put("device", deviceJo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // params is serialised only after the device field is added, so the body includes it.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
        // A non-null commentEntity makes this a reply posted under that comment's id, and meta is
        // not used; with null, a new comment is posted under meta.
        Observable<ResponseBody> observable = commentEntity != null ? RetrofitManager.getInstance(context).getApi().postReplyComment(commentEntity.getId(), body)
                : RetrofitManager.getInstance(context).getApi().postNewsComment(meta, body);
        // Callbacks are delivered on the main thread, which lets the toast below and the listener
        // code touch the UI.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JSONObjectResponse() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // An empty JSON object counts as a failed post: a toast is shown and the
                        // listener gets neither onSuccess nor onFailure.
                        if (response.length() == 0) {
                            Utils.toast(context, R.string.post_failure_hint);
                            return;
                        }
                        // The listener is optional here; with null, the result is dropped after
                        // the empty check.
                        if (postCommentListener != null) {
                            postCommentListener.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(HttpException httpException) {
                        if (postCommentListener != null) {
                            postCommentListener.onFailure(httpException);
                        }
                    }
                });
    }

    /**
     * Votes for a comment by id; the response body is not read, so success is signalled with
     * onSuccess(null). A null listener is allowed.
     */
    public static void voteComment(Context context, String commentId, PostCommentListener postCommentListener) {
        RetrofitManager.getInstance(context)
                .getApi()
                .postCommentVote(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<ResponseBody>() {
                    @Override
                    public void onResponse(ResponseBody response) {
                        if (postCommentListener != null) {
                            postCommentListener.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(HttpException httpException) {
                        if (postCommentListener != null) {
                            postCommentListener.onFailure(httpException);
                        }
                    }
                });
    }

    /**
     * Picks the endpoint by which id is present, in this order: a non-empty commentId votes on an
     * answer comment; otherwise a non-empty articleId votes on a community article comment for
     * userId; otherwise the vote goes to a video identified by meta. value is sent unchanged in
     * every case, so with commentId empty and articleId set, the community article call is used.
     */
    public static void postVote(Context context, String commentId, String articleId, String userId,
                                String meta, String value, PostCommentListener postCommentListener) {
        Observable<ResponseBody> observable;
        if (!TextUtils.isEmpty(commentId)) {
            observable = RetrofitManager.getInstance(context).getApi().postVoteAnswerComment(commentId, value);
        } else if (!TextUtils.isEmpty(articleId)) {
            observable = RetrofitManager.getInstance(context).getApi().postVoteCommunityArticleComment(userId, articleId, value);
        } else {
            observable = RetrofitManager.getInstance(context).getApi().postVoteToVideo(meta, value);
        }

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<ResponseBody>() {
                    @Override
                    public void onResponse(ResponseBody response) {
                        notifySuccess(response);
                    }

                    // The response body is ignored; only the fact of success is passed on, as
                    // null.
                    private void notifySuccess(ResponseBody response) {
                        if (postCommentListener != null) {
                            postCommentListener.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(HttpException httpException) {
                        if (postCommentListener != null) {
                            postCommentListener.onFailure(httpException);
                        }
                    }
                });
    }

    /**
     * data is sent as the raw JSON body without being checked or parsed. Unlike the vote methods,
     * this and the other report methods call the listener with no null check, so a listener must
     * be passed.
     */
    public static void reportComment(Context context, String commentId, String data, PostCommentListener listener) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);
        RetrofitManager.getInstance(context).getApi().postReportData(commentId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<ResponseBody>() {
                    @Override
                    public void onResponse(ResponseBody response) {
                        notifySuccess(response);
                    }

                    private void notifySuccess(ResponseBody response) {
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onFailure(HttpException httpException) {
                        listener.onFailure(httpException);
                    }
                });
    }

    /**
     * Same flow as reportComment, but the endpoint is keyed by answerId first and then commentId.
     */
    public static void reportAnswerComment(Context context, String commentId, String answerId, String data, PostCommentListener listener) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);
        RetrofitManager.getInstance(context).getApi().postReportOfAnswerComment(answerId, commentId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<ResponseBody>() {
                    @Override
                    public void onResponse(ResponseBody response) {
                        notifySuccess(response);
                    }

                    private void notifySuccess(ResponseBody response) {
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onFailure(HttpException httpException) {
                        listener.onFailure(httpException);
                    }
                });
    }

    /**
     * Same flow as reportComment, with the report addressed by comment, user and community article
     * ids.
     */
    public static void reportCommunityArticleComment(Context context, String commentId, String userId, String articleId, String data, PostCommentListener listener) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);
        RetrofitManager.getInstance(context).getApi().postCommunityArticleCommentReport(commentId, userId, articleId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<ResponseBody>() {
                    @Override
                    public void onResponse(ResponseBody response) {
                        notifySuccess(response);
                    }

                    private void notifySuccess(ResponseBody response) {
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onFailure(HttpException httpException) {
                        listener.onFailure(httpException);
                    }
                });
    }

    /**
     * Same flow as reportComment, addressed by comment id and video id.
     */
    public static void reportVideoComment(Context context, String commentId, String videoId, String data, PostCommentListener listener) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);
        RetrofitManager.getInstance(context).getApi().postVideoCommentReport(commentId, videoId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<ResponseBody>() {
                    @Override
                    public void onResponse(ResponseBody response) {
                        notifySuccess(response);
                    }

                    private void notifySuccess(ResponseBody response) {
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onFailure(HttpException httpException) {
                        listener.onFailure(httpException);
                    }
                });
    }

    /**
     * Result callback shared by every method here; both callbacks run on the main thread because
     * of observeOn.
     */
    public interface PostCommentListener {

        /**
         * data is the parsed response only for postComment; all other callers pass null.
         */
        void onSuccess(JSONObject data);

        void onFailure(Throwable throwable);
    }
}
