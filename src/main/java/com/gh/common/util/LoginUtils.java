/*
 * Account helpers: a server logout call that always reports back on the main thread, and two ways
 * of turning a login or binding error into a message for the user. showErrorDetail prefers the
 * server's own text and otherwise falls back to showErrorHint, which has fixed hints for some
 * codes and otherwise formats the code into a string resource. Nothing here keeps state, so each
 * call stands alone.
 */
package com.gh.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.gh.gamecenter.retrofit.BiResponse;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Account helpers used around login, phone binding and logout.
 */
public class LoginUtils {

    public interface OnLogoutListener {
        void onCompleted();
    }

    /**
     * Tells the server to end the session. The listener is called whether or not that succeeds,
     * since the local session is cleared by the caller either way.
     */
    public static void logout(Context context, final OnLogoutListener listener) {
        // The request runs on the io scheduler and its result is observed on the main thread, so
        // the listener can update the UI directly.
        RetrofitManager.getInstance(context).getApi().logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiResponse<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody data) {
                        notifyCompleted(listener);
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        notifyCompleted(listener);
                    }
                });
    }

    /**
     * The null check lets callers that have no follow-up work pass a null listener.
     */
    private static void notifyCompleted(OnLogoutListener listener) {
        if (listener != null) {
            listener.onCompleted();
        }
    }

    /**
     * Shows the hint for a login or phone-binding error code.
     */
    public static void showErrorHint(Context context, int code) {
        String hint;
        switch (code) {
            case 400150:
                hint = "该手机号已绑定其他账号";
                break;
            case 400401:
                hint = "登录已失效，请重新登录";
                break;
            case 400802:
                hint = "账号已在其他设备登录";
                break;
            default:
                // Any code without a fixed hint shows the resource text with the number formatted
                // in, for example 0 when showErrorDetail received no data.
                hint = context.getString(R.string.login_failure_hint_code, code);
                break;
        }
        Utils.toast(context, hint);
    }

    /**
     * Shows the "detail" text the server sent with the error. An error without one falls back to
     * the hint for its code.
     */
    public static void showErrorDetail(Context context, JSONObject data) {
        // optString returns an empty string rather than null for a missing key, so the isEmpty
        // check covers both a null body and an absent detail.
        String detail = data == null ? null : data.optString("detail");
        if (TextUtils.isEmpty(detail)) {
            // optInt gives 0 when "code" is missing, and 0 falls to the default branch of
            // showErrorHint.
            showErrorHint(context, data == null ? 0 : data.optInt("code"));
            return;
        }
        // A dialog needs a live activity window, so an application context or a finishing activity
        // gets a toast instead.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage(detail)
                    .setPositiveButton("知道了", null)
                    .show();
        } else {
            Utils.toast(context, detail);
        }
    }
}
