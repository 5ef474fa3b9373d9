/*
 * Keeps the signed-in user's token and profile in memory, in default SharedPreferences and in
 * UserManager, and publishes changes through LiveData. The single instance restores saved state
 * when it is built: a token whose refresh part has not expired is reloaded and checked against the
 * server, otherwise the user is logged out. login posts third-party or phone credentials and saves
 * the returned token. It then either syncs data for a pending device id or validates the token,
 * and both paths end in createLoginResponse, which stores the profile. updateUserInfo sends one
 * changed field and mirrors it locally only after the server accepts it, and results of all
 * network calls arrive on the main thread.
 */
package com.gh.gamecenter.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.gh.common.PushManager;
import com.gh.common.exposure.meta.MetaUtil;
import com.gh.common.repository.ReservationRepository;
import com.gh.common.util.DataUtils;
import com.gh.common.util.DeviceUtils;
import com.gh.common.util.GameSubstituteRepositoryHelper;
import com.gh.common.util.GsonUtils;
import com.gh.common.util.LoginHelper;
import com.gh.common.util.LoginUtils;
import com.gh.common.util.SPUtils;
import com.gh.gamecenter.entity.AvatarBorderEntity;
import com.gh.gamecenter.entity.BackgroundImageEntity;
import com.gh.gamecenter.entity.IdCardEntity;
import com.gh.gamecenter.entity.LoginTokenEntity;
import com.gh.gamecenter.entity.UserInfoEntity;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.message.MessageUnreadRepository;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.gh.gamecenter.retrofit.service.ApiService;
import com.fenrovio.assistant.HaloApp;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class UserRepository {

    // 用户信息
    private LoginTokenEntity loginToken;
    /**
     * Current profile; updateUserInfo does nothing while it is null, and successful edits change
     * this object in place before it is saved again.
     */
    private UserInfoEntity userInfo;

    private final SharedPreferences preferences;
    /**
     * The Context passed on the first getInstance call is the one kept; arguments to later calls
     * are ignored.
     */
    private static UserRepository instance;
    private ApiService apiService;
    private Context context;


    /**
     * Receives the profile after every load or save, null after logout, and error responses when
     * login or profile loading fails.
     */
    private final MediatorLiveData<ApiResponse<UserInfoEntity>> userInfoLiveData = new MediatorLiveData<>();
    /**
     * Signals only user-driven edits: the saved profile after updateUserInfo succeeds, or the
     * error when it fails.
     */
    private final MediatorLiveData<ApiResponse<UserInfoEntity>> userInfoUpdateLiveData = new MediatorLiveData<>();
    /**
     * True after a background change is saved, false when that request fails; iconBorderLiveData
     * works the same way for the avatar border.
     */
    private final MediatorLiveData<Boolean> backgroundLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<Boolean> iconBorderLiveData = new MediatorLiveData<>();
    /**
     * Holds the token after setLoginToken, and null after logout.
     */
    private final MediatorLiveData<LoginTokenEntity> loginTokenLiveData = new MediatorLiveData<>();

    /**
     * preferences and apiService must be assigned before restoreLoginState, which reads the first
     * and may call the second through validateToken.
     */
    private UserRepository(Context context) {
        this.context = context;
        apiService = RetrofitManager.getInstance(context).getApi();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        restoreLoginState();
    }

    public static UserRepository getInstance(Context context) {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from each building one.
        if (instance == null) {
            synchronized (UserRepository.class) {
                if (instance == null) {
                    instance = new UserRepository(context);
                }
            }
        }
        return instance;
    }

    /**
     * 通过 SharedPreference 恢复登录状态
     */
    protected void restoreLoginState() {
        // "userTokenKey" holds the token as JSON, written by saveLoginToken and cleared by logout.
        String loginInfo = preferences.getString("userTokenKey", null);
        LoginTokenEntity user = null;
        if (!TextUtils.isEmpty(loginInfo)) {
            user = GsonUtils.fromJson(loginInfo, LoginTokenEntity.class);
        }

        // A session is kept only if both refresh and access tokens are present; a missing entry or
        // a token lacking either part leads to logout.
        if (user != null && user.getRefreshToken() != null && user.getAccessToken() != null) {
            // The comparison is strict: with an expiry of 1000 and a current time of 900 the
            // session is kept, but with an expiry of 900 and a time of 900 it is logged out.
            if (user.getRefreshToken().getExpire() > Utils.getTime(context)) {
                setLoginToken(user);
                // A null loginTag makes this a silent check: success shows no login toast, and
                // failure posts the error but neither toasts nor logs out.
                validateToken(null);
            } else {
                logout();
            }
        } else {
            logout();
        }
    }

    /**
     * 退出登录
     */
    public void logout() {
        // The QQ SDK session is ended only when the current token's login type is "qq", the name
        // stored for QQ logins.
        if (UserManager.getInstance().getLoginToken() != null
                && "qq".equals(UserManager.getInstance().getLoginToken().getLoginType())) {
            LoginHelper.logoutQq();
        }

        // 清空用户信息
        UserManager.getInstance().clearUser();

        // 清空 Token
        userInfoLiveData.postValue((ApiResponse<UserInfoEntity>) null);
        // postValue lets logout run from any thread; observers then see null, meaning logged out.
        loginTokenLiveData.postValue(null);

        if (loginToken != null) {
            loginToken = null;
        }
        if (userInfo != null) {
            userInfo = null;
        }

        // With both keys cleared, the next restoreLoginState or observeUserInfo finds nothing and
        // treats the user as logged out.
        SPUtils.setString(preferences, "userTokenKey", null);
        SPUtils.setString(preferences, "userInfoKey", null);
        // This entry is reset through the SPUtils overload that takes no preferences object,
        // unlike the two keys above.
        SPUtils.setString("regulation_test_pass_status", "");

        PushManager.onLogout();

        // 用户登出之后清除 "游戏预约数据"
        ReservationRepository.clearReservationCache();
        GameSubstituteRepositoryHelper.refreshSubstituteGames();

        // Posted last, after every store is cleared, so subscribers already see a logged-out
        // state.
        EventBus.getDefault().post(new EBReuse("logout_tag"));
    }

    /**
     * With no profile in memory, the cached JSON is parsed and passed through setUserInfo, which
     * posts it; with neither, nothing is posted and observers keep the last value, such as null
     * after logout.
     */
    public LiveData<ApiResponse<UserInfoEntity>> observeUserInfo() {
        if (userInfo != null) {
            userInfoLiveData.postValue(new ApiResponse<>(userInfo));
        } else {
            String userInfoJson = preferences.getString("userInfoKey", null);
            if (!TextUtils.isEmpty(userInfoJson)) {
                setUserInfo(GsonUtils.fromJson(userInfoJson, UserInfoEntity.class), false);
            }
        }
        return userInfoLiveData;
    }

    /**
     * jo must hold the id field for the tag: uid for weibo, openid for qq, wechat and douyin,
     * mobile for phone. If that field is missing, the JSONException is caught and logged and no
     * request is sent; an unknown tag also returns without a request.
     */
    public void login(JSONObject jo, LoginTag loginTag) {
        Observable<LoginTokenEntity> responseObservable;
        String loginMethodName = "";
        String userName = null;

        try {
            // The caller's object is changed: a "device" entry is added before it is serialized.
            jo.put("device", DeviceUtils.getDeviceInfo(context.getApplicationContext()));
            final RequestBody body = RequestBody.create(MediaType.parse("application/json"), jo.toString());
            if (loginTag == LoginTag.weibo) {
                responseObservable = apiService.loginByWeibo(body);
                loginMethodName = "微博";
                userName = jo.getString("uid");
            } else if (loginTag == LoginTag.qq) {
                responseObservable = apiService.loginByQQ(body);
                loginMethodName = "QQ";
                userName = jo.getString("openid");
            } else if (loginTag == LoginTag.wechat) {
                responseObservable = apiService.loginByWechat(body);
                loginMethodName = "微信";
                userName = jo.getString("openid");
            } else if (loginTag == LoginTag.douyin) {
                responseObservable = apiService.loginByDouYin(body);
                loginMethodName = "抖音";
                userName = jo.getString("openid");
            } else if (loginTag == LoginTag.phone) {
                responseObservable = apiService.loginByMobile(body);
                loginMethodName = "手机";
                userName = jo.getString("mobile");
            } else {
                return;
            }
        } catch (JSONException e) {
            responseObservable = null;
            e.printStackTrace();
        }

        if (responseObservable == null) {
            return;
        }

        // Copied into final locals so the anonymous subscriber can capture them.
        final String finalLoginMethodName = loginMethodName;
        final String finalUserName = userName;

        // The network call runs on the scheduler given by Schedulers.io(), and results are
        // delivered on the main thread, where the LiveData values and toasts are set.
        responseObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new com.gh.gamecenter.retrofit.Response<LoginTokenEntity>() {
            @Override
            public void onResponse(LoginTokenEntity response) {
                onLoginSuccess(response);
            }

            public void onLoginSuccess(LoginTokenEntity response) {
                super.onResponse(response);
                // For phone login the stored login type is the phone number itself; every other
                // tag stores its enum name, e.g. "wechat", which is what logout compares with
                // "qq".
                if (LoginTag.phone.equals(loginTag)) {
                    try {
                        response.setLoginType(jo.getString("mobile"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    response.setLoginType(loginTag.name());
                }

                // The id is the uid, openid or mobile read from the request object.
                response.setId(finalUserName);

                // 登录成功
                saveLoginToken(response, loginTag);
                PushManager.onLogin();

                // 用户登陆之后获取 "游戏分身预约数据"
                GameSubstituteRepositoryHelper.refreshSubstituteGames();

            }

            @Override
            public void onApiFailure(ApiResponse<LoginTokenEntity> errorResponse) {
                super.onApiFailure(errorResponse);

                try {
                    HttpException exception = errorResponse.getHttpException();

                    ApiResponse<UserInfoEntity> apiResponse = new ApiResponse<>();
                    apiResponse.setThrowable(apiResponse.getThrowable());
                    apiResponse.setHttpException(exception);
                    // The failure goes to profile observers, carrying the HTTP exception when
                    // there is one.
                    userInfoLiveData.postValue(apiResponse);
                    if (LoginTag.qq.equals(loginTag)) {
                        // The QQ SDK session is ended on failure so the next QQ attempt starts
                        // fresh.
                        LoginHelper.logoutQq();
                    }

                    // No HttpException means a non-HTTP failure, such as no connection, which gets
                    // the generic hint.
                    if (exception == null) {
                        Utils.toast(context, context.getString(R.string.login_failure_hint));
                    } else if (exception.code() == HttpURLConnection.HTTP_BAD_REQUEST || exception.code() == HttpURLConnection.HTTP_FORBIDDEN) {
                        // 400和403的错误码需要额外显示
                        String response = exception.response().errorBody().string();
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.getInt("code");
                        if (exception.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                            LoginUtils.showErrorHint(context, code);
                        } else {
                            Utils.toast(context, context.getString(R.string.login_failure_hint_code, code));
                        }
                        Utils.log("login->onFailure:: code:" + code + " content:" + jsonObject.toString());

                        // Two analytics events record the code, network type, model and IMEI; the
                        // second also records manufacturer, login method and Android release.
                        DataUtils.trackEvent(context, "登录异常统计_手动登录", new String[]{"错误码", String.valueOf(code), "网络状态", DeviceUtils.getNetworkType(HaloApp.getInstance().getApp()), "用户机型", Build.MODEL, "设备IMEI", MetaUtil.getImei()});

                        DataUtils.trackEvent(HaloApp.getInstance().getApp(), "登录异常_手动登录_新",
                                new String[]{"光环版本", "4.5.2", "网络状态", DeviceUtils.getNetworkType(HaloApp.getInstance().getApp()),
                                        "IMEI", MetaUtil.getImei(), "机型", Build.MODEL,
                                        "厂商", Build.MANUFACTURER, "登录方式", finalLoginMethodName,
                                        "Android版本", Build.VERSION.RELEASE});
                    } else {
                        // Other HTTP statuses, e.g. 500, show the status code itself.
                        Utils.toast(context, context.getString(R.string.login_failure_hint_code, exception.code()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * key is the JSON field name and value its new value; for id_card, background and icon_border
     * the value must itself be JSON object text.
     */
    public void updateUserInfo(final String value, final String key) {
        if (userInfo == null) {
            return;
        }
        JSONObject jo = new JSONObject();
        try {
            // These three keys are sent as nested objects, e.g. key "background" with value
            // {"a":1} becomes {"background":{"a":1},"device":…}; other keys are sent as plain
            // strings.
            if (key.equals("id_card") || key.equals("background") || key.equals("icon_border")) {
                jo = new JSONObject();
                jo.put(key, new JSONObject(value));
            } else {
                jo.put(key, value);
            }
            jo.put("device", DeviceUtils.getDeviceInfo(context.getApplicationContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final RequestBody body = RequestBody.create(MediaType.parse("application/json"), jo.toString());
        // The request targets the user id held by UserManager.
        apiService.changeUserInfo(body, UserManager.getInstance().getUserId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new com.gh.gamecenter.retrofit.Response<ResponseBody>() {
            @Override
            public void onResponse(ResponseBody response) {
                onChangeUserInfoSuccess(response);
            }

            public void onChangeUserInfoSuccess(ResponseBody response) {
                super.onResponse(response);

                // The local profile changes only after the server accepts the change; a key not
                // listed here is still sent, and the profile is re-saved unchanged.
                switch (key) {
                    case "name":
                        userInfo.setName(value);
                        break;
                    case "introduce":
                        userInfo.setIntroduce(value);
                        break;
                    case "gender":
                        userInfo.setGender(value);
                        break;
                    case "mobile":
                        userInfo.setMobile(value);
                        break;
                    case "qq":
                        userInfo.setQq(value);
                        break;
                    case "icon":
                        userInfo.setIcon(value);
                        break;
                    case "region":
                        userInfo.setRegion(value);
                        break;
                    case "background":
                        userInfo.setBackground(GsonUtils.fromJson(value, BackgroundImageEntity.class));
                        // Reporting true here and false on failure tells the screen when the
                        // upload has finished.
                        backgroundLiveData.postValue(true);
                        break;
                    case "icon_border":
                        userInfo.setIconBorder(GsonUtils.fromJson(value, AvatarBorderEntity.class));
                        iconBorderLiveData.postValue(true);
                        break;
                    case "id_card":
                        userInfo.setIdCard(GsonUtils.fromJson(value, IdCardEntity.class));
                        break;
                }
                // isUpdate true makes setUserInfo also post to userInfoUpdateLiveData.
                saveUserInfo(userInfo, true);
            }

            @Override
            public void onApiFailure(ApiResponse<ResponseBody> errorResponse) {
                super.onApiFailure(errorResponse);

                HttpException exception = errorResponse.getHttpException();
                ApiResponse<UserInfoEntity> apiResponse = new ApiResponse<>();
                apiResponse.setThrowable(errorResponse.getThrowable());
                apiResponse.setHttpException(exception);
                // Errors go to the update channel rather than userInfoLiveData, so the loaded
                // profile is not replaced by an error.
                userInfoUpdateLiveData.postValue(apiResponse);
                if (key.equals("background")) backgroundLiveData.postValue(false);
                if (key.equals("icon_border")) iconBorderLiveData.postValue(false);
                // HTTP errors other than 504 carry a JSON code that is shown through
                // LoginUtils.showErrorHint; a 504 or a non-HTTP failure shows a check-network
                // toast.
                if (exception != null && exception.code() != 504) {
                    try {
                        String response = errorResponse.getHttpException().response().errorBody().string();
                        JSONObject jsonObject = new JSONObject(response);
                        final int code = jsonObject.getInt("code");
                        LoginUtils.showErrorHint(context, code);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Utils.toast(context, "请检查网络是否可用");
                }
            }
        });
    }

    /**
     * Sends the pending device id with a login type, "mobile" for phone and the tag's toString
     * otherwise; the reply is a profile, handled the same way as token validation.
     */
    private void syncUserData(String deviceID, LoginTag loginTag) {
        String type = LoginTag.phone.equals(loginTag) ? "mobile" : loginTag.toString();
        HashMap<String, String> map = new HashMap<>();
        map.put("device_id", deviceID);
        map.put("login_type", type);
        JSONObject jo = new JSONObject(map);
        final RequestBody body = RequestBody.create(MediaType.parse("application/json"), jo.toString());

        apiService.syncUserData(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(createLoginResponse(loginTag));
    }

    /**
     * 根据 access_token 获取用户信息
     */
    private void validateToken(final LoginTag loginTag) {
        // Loads the profile for the current access token; a null loginTag marks the startup check,
        // a non-null one an explicit login.
        apiService.getUserInfo("https://api.example/v4d5d0/tokens:validate").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(createLoginResponse(loginTag));
    }

    /**
     * Shared by validation and sync; the captured tag decides whether the user is told about the
     * outcome.
     */
    private Response<UserInfoEntity> createLoginResponse(final LoginTag loginTag) {
        return new Response<UserInfoEntity>() {
            @Override
            public void onResponse(UserInfoEntity response) {
                onUserInfoLoaded(response);
            }

            public void onUserInfoLoaded(UserInfoEntity response) {
                super.onResponse(response);

                // false means only userInfoLiveData fires, not the edit channel.
                saveUserInfo(response, false);

                // Reservations are reloaded for the account just loaded.
                ReservationRepository.refreshReservations();

                // Only explicit logins toast, broadcast "login_tag" and reload unread message
                // counts; the startup check stays quiet.
                if (loginTag != null) {
                    Utils.toast(context, R.string.login_success);
                    EventBus.getDefault().post(new EBReuse("login_tag"));
                    // 更新消息未读数
                    MessageUnreadRepository.INSTANCE.loadMessageUnreadData();
                }
            }

            @Override
            public void onApiFailure(ApiResponse<UserInfoEntity> errorResponse) {
                super.onApiFailure(errorResponse);

                // 这里的错误是用户信息获取失败，所以不通知用户信息更新失败
                userInfoLiveData.postValue(errorResponse);

                if (loginTag != null) {
                    // 只有明确登录操作触发的异常才弹Toast并清掉登录信息
                    Utils.toast(context, R.string.login_failure);
                    // An explicit login failure drops the token that was just saved, while a
                    // failed startup check keeps the restored session.
                    logout();
                }
            }
        };
    }

    private void saveUserInfo(UserInfoEntity userInfo, boolean isUpdate) {
        // observeUserInfo reads this key back when the in-memory profile is empty.
        SPUtils.setString(preferences, "userInfoKey", GsonUtils.toJson(userInfo));
        setUserInfo(userInfo, isUpdate);
    }

    private void saveLoginToken(LoginTokenEntity loginToken, LoginTag loginTag) {
        // The token is persisted before any network call, so restoreLoginState can reload it even
        // if profile loading never finishes.
        SPUtils.setString(preferences, "userTokenKey", GsonUtils.toJson(loginToken));
        setLoginToken(loginToken);

        // 存在待同步的设备 ID 时先同步用户数据
        String syncDeviceID = preferences.getString("syncDeviceID", null);

        // A stored device id replaces validation with one sync call and is cleared as soon as that
        // call is started, so later logins validate normally.
        if (!TextUtils.isEmpty(syncDeviceID)) {
            syncUserData(syncDeviceID, loginTag);
            SPUtils.setString(preferences, "syncDeviceID", null);
        } else {
            validateToken(loginTag);
        }
    }

    private void setUserInfo(UserInfoEntity userInfo, boolean isUpdate) {
        // UserManager is updated before the field and LiveData, so observers that read UserManager
        // see the new profile.
        updateUserManager(null, userInfo);
        this.userInfo = userInfo;
        userInfoLiveData.postValue(new ApiResponse<>(userInfo));
        if (isUpdate) {
            userInfoUpdateLiveData.postValue(new ApiResponse<>(userInfo));
        }
    }

    private void setLoginToken(LoginTokenEntity loginToken) {
        updateUserManager(loginToken, null);
        this.loginToken = loginToken;
        loginTokenLiveData.postValue(loginToken);
    }

    /**
     * Null arguments are skipped, which lets setUserInfo and setLoginToken each pass only their
     * own value; UserManager is never cleared here.
     */
    public void updateUserManager(LoginTokenEntity loginToken, UserInfoEntity userInfo) {
        if (loginToken != null) {
            UserManager.getInstance().setLoginToken(loginToken);
        }
        if (userInfo != null) {
            UserManager.getInstance().setUserInfo(userInfo);
        }
    }

    public MediatorLiveData<ApiResponse<UserInfoEntity>> getUserInfoUpdateLiveData() {
        return userInfoUpdateLiveData;
    }

    public MediatorLiveData<Boolean> getBackgroundLiveData() {
        return backgroundLiveData;
    }

    public MediatorLiveData<Boolean> getIconBorderLiveData() {
        return iconBorderLiveData;
    }

}
