/*
 * Handles login by phone and by third-party accounts. For a phone login, sendCode checks the
 * number and posts it with device info. A successful reply stores service_id, starts a 60-second
 * countdown on the fragment's handler and lets the login button turn on. loginByPhone then sends
 * mobile, code and service_id to UserRepository with LoginTag.phone. Third-party logins go through
 * LoginHelper, which reports back to onLoginSuccess or onLoginFailure. Either kind of login ends
 * with an EBReuse "login_tag" event, which sets RESULT_OK and closes the activity.
 */
package com.gh.gamecenter.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gh.common.util.DeviceUtils;
import com.gh.common.util.LoginHelper;
import com.gh.common.util.LoginUtils;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.PatternUtils;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.normal.NormalFragment;
import com.gh.gamecenter.retrofit.BiResponse;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.gh.gamecenter.user.LoginTag;
import com.gh.gamecenter.user.UserRepository;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 登录: by phone number with an SMS code (the code is asked for first, then the number, code and
 * the service id of that request log in), or through WeChat, QQ or Weibo. The login itself and
 * keeping the session are UserRepository's job; this page closes once the user is logged in.
 */
public class LoginFragment extends NormalFragment implements LoginHelper.LoginCallback {

    /**
     * The what-value of every countdown message, both sent and removed.
     */
    private static final int MSG_COUNT_DOWN = 0;
    /**
     * The starting arg1 of the countdown. The handler subtracts one before showing it.
     */
    private static final int COUNT_DOWN_SECONDS = 60;

    private EditText mPhoneEt;
    private EditText mCodeEt;
    private TextView mCaptchaTv;
    private TextView mLoginBtn;
    private TextView mErrorTv;

    /**
     * Empty until a code request succeeds, then it keeps the last value read. While it is empty
     * the button stays off and loginByPhone refuses.
     */
    private String mServiceId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mPhoneEt = rootView.findViewById(R.id.login_phone_et);
        mCodeEt = rootView.findViewById(R.id.login_code_et);
        mCaptchaTv = rootView.findViewById(R.id.login_captcha);
        mLoginBtn = rootView.findViewById(R.id.login_btn);
        mErrorTv = rootView.findViewById(R.id.login_error_tv);

        rootView.findViewById(R.id.login_close).setOnClickListener(v -> requireActivity().finish());
        mCaptchaTv.setOnClickListener(v -> sendCode());
        mLoginBtn.setOnClickListener(v -> loginByPhone());
        rootView.findViewById(R.id.login_wechat).setOnClickListener(v -> {
            MtaHelper.trackEvent("登录", "微信登录", entrance);
            LoginHelper.loginWechat(this);
        });
        rootView.findViewById(R.id.login_qq).setOnClickListener(v -> {
            MtaHelper.trackEvent("登录", "QQ登录", entrance);
            LoginHelper.loginQq(this, requireActivity());
        });
        rootView.findViewById(R.id.login_weibo).setOnClickListener(v -> {
            MtaHelper.trackEvent("登录", "微博登录", entrance);
            LoginHelper.loginWeibo(this, requireActivity());
        });

        // Both fields share one watcher, so every edit to either one re-checks the button.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        mPhoneEt.addTextChangedListener(watcher);
        mCodeEt.addTextChangedListener(watcher);
        // This starts the button off, because mServiceId is still empty.
        updateLoginButton();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is passed as the LoginCallback that receives the third-party results.
        LoginHelper.prepareLogin(this, requireActivity());
    }

    /**
     * The login button works once a code has been asked for and one is typed in.
     */
    private void updateLoginButton() {
        // Example: a service id is set, there are 11 characters in the phone field and "1234" is
        // in the code field, so the button is enabled at full alpha. Without the service id it is
        // disabled at 0.4.
        boolean enabled = !TextUtils.isEmpty(mServiceId)
                && mPhoneEt.getText().toString().trim().length() == 11
                && mCodeEt.getText().toString().trim().length() > 0;
        mLoginBtn.setEnabled(enabled);
        mLoginBtn.setAlpha(enabled ? 1.0f : 0.4f);
    }

    private String getPhoneNumber() {
        // Inner spaces are removed here, not only the outer ones, before the number is checked or
        // sent.
        return mPhoneEt.getText().toString().trim().replace(" ", "");
    }

    /**
     * Asks the server to text a code to the number; the reply carries the service id the login
     * needs.
     */
    private void sendCode() {
        String phone = getPhoneNumber();
        // The number must match PatternUtils and also have exactly 11 characters.
        if (!PatternUtils.isPhoneNumber(phone) || phone.length() != 11) {
            mErrorTv.setText("请输入11位手机号");
            return;
        }
        mErrorTv.setText("");
        // The captcha button stays off until the countdown ends, or until onCodeFailed turns it
        // back on.
        mCaptchaTv.setEnabled(false);

        JSONObject body = new JSONObject();
        try {
            body.put("mobile", phone);
            body.put("device", DeviceUtils.getDeviceInfo(requireContext().getApplicationContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString());
        RetrofitManager.getInstance(requireContext()).getApi().sendLoginCode(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiResponse<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody data) {
                        try {
                            // An unreadable body or a missing "service_id" ends in
                            // onCodeFailed(null), which shows the network toast.
                            mServiceId = new JSONObject(data.string()).getString("service_id");
                        } catch (Exception e) {
                            e.printStackTrace();
                            onCodeFailed(null);
                            return;
                        }
                        // The service id is kept even when the fragment is no longer attached;
                        // only the UI steps are skipped.
                        if (!isAdded()) return;
                        Utils.toast(requireContext(), "验证码短信已发送，请注意查收");
                        mCodeEt.requestFocus();
                        startCountDown();
                        // mServiceId has just been set, so the button can now turn on if both
                        // fields are filled.
                        updateLoginButton();
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        onCodeFailed(exception);
                    }
                });
    }

    private void onCodeFailed(Exception exception) {
        // A detached fragment has no context, so nothing is re-enabled or shown.
        if (!isAdded()) return;
        mCaptchaTv.setEnabled(true);
        // For an HTTP error, the "code" in its JSON body picks the hint LoginUtils shows. If the
        // body is missing, unreadable or has no code, the generic toast below is shown instead.
        if (exception instanceof HttpException) {
            try {
                String error = ((HttpException) exception).response().errorBody().string();
                LoginUtils.showErrorHint(requireContext(), new JSONObject(error).getInt("code"));
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Utils.toast(requireContext(), "无法获取验证码，请检查你的网络状态");
    }

    private void startCountDown() {
        // The first message carries 60 and is sent without delay, so "59s" appears at once.
        Message message = Message.obtain();
        message.what = MSG_COUNT_DOWN;
        message.arg1 = COUNT_DOWN_SECONDS;
        handler.sendMessage(message);
    }

    // 验证码倒计时，每秒减一
    @Override
    protected void onHandleMessage(Message msg) {
        // Skips other message types, and skips messages that arrive before initView has bound the
        // captcha view.
        if (msg.what != MSG_COUNT_DOWN || mCaptchaTv == null) return;
        // Example: arg1 1 shows "0s" and queues 0 for one second later. That message gives -1,
        // which turns the button back on with "重新获取". So the button comes back about 60 seconds
        // after the code was sent.
        int seconds = msg.arg1 - 1;
        if (seconds >= 0) {
            // The button is disabled again on every tick, so it stays off for the whole countdown.
            mCaptchaTv.setEnabled(false);
            mCaptchaTv.setText(seconds + "s");
            Message next = Message.obtain();
            next.what = MSG_COUNT_DOWN;
            next.arg1 = seconds;
            handler.sendMessageDelayed(next, 1000);
        } else {
            mCaptchaTv.setEnabled(true);
            mCaptchaTv.setText("重新获取");
        }
    }

    private void loginByPhone() {
        String phone = getPhoneNumber();
        String code = mCodeEt.getText().toString().trim();
        // The service id is checked before the code, so a missing code request is reported first.
        if (TextUtils.isEmpty(mServiceId)) {
            mErrorTv.setText("请先获取验证码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            mErrorTv.setText("请输入验证码");
            return;
        }
        mErrorTv.setText("");
        MtaHelper.trackEvent("登录", "手机号登录", entrance);
        JSONObject content = new JSONObject();
        try {
            content.put("mobile", phone);
            content.put("code", code);
            content.put("service_id", mServiceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result does not come back here; a success arrives later as the "login_tag" event.
        UserRepository.getInstance(requireContext().getApplicationContext()).login(content, LoginTag.phone);
    }

    @Override
    public void onLoginSuccess(LoginTag loginTag, JSONObject content) {
        // The third-party SDK has authorised the user; the app's own login follows.
        UserRepository.getInstance(requireContext().getApplicationContext()).login(content, loginTag);
    }

    @Override
    public void onLoginFailure(LoginTag loginTag, String error) {
        // The message is only shown while attached, and the page stays open so the user can try
        // again.
        if (isAdded()) {
            Utils.toast(requireContext(), error);
        }
    }

    /**
     * UserRepository announces a finished login with "login_tag"; the page then closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBReuse reuse) {
        // Other EBReuse types are ignored, and so is the event when there is no activity left to
        // close.
        if ("login_tag".equals(reuse.getType()) && getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        // Drops any pending tick, so onHandleMessage never runs after the fragment is destroyed.
        handler.removeMessages(MSG_COUNT_DOWN);
        super.onDestroy();
    }
}
