/*
 * Holds the signed-in user's session in memory as a lazily created singleton: a login token, user
 * info, a selected community and a device key. The community and device key are read back from
 * default shared preferences when missing. isLoggedIn, the id-card and user-id getters and the
 * regulation checks all read these fields. refreshToken drives token renewal. It compares the
 * caller's stale access token with the current one and stops on an expired refresh token;
 * otherwise it posts the refresh token with device info. On success it persists the new token and
 * re-fetches user info through retryUserInfo, which reports to the callback; on failure it parses
 * the error body, logs analytics events and may log the user out.
 */
package com.gh.gamecenter.manager;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.gh.common.PushManager;
import com.gh.common.exposure.meta.MetaUtil;
import com.gh.common.repository.ReservationRepository;
import com.gh.common.util.DataUtils;
import com.gh.common.util.DeviceUtils;
import com.gh.common.util.GsonUtils;
import com.gh.common.util.SPUtils;
import com.gh.gamecenter.entity.CommunityEntity;
import com.gh.gamecenter.entity.LoginTokenEntity;
import com.gh.gamecenter.entity.TokenEntity;
import com.gh.gamecenter.entity.UserInfoEntity;
import com.gh.gamecenter.eventbus.EBShowDialog;
import com.gh.gamecenter.retrofit.BiResponse;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.gh.gamecenter.retrofit.service.ApiService;
import com.gh.gamecenter.user.UserRepository;
import com.fenrovio.assistant.HaloApp;
import com.fenvifen.utils.Utils;

import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class UserManager {

    /**
     * Results of refreshToken: onLogin fires once a new token and user info are saved, or at once
     * when another refresh already replaced the token; onLoginFailure gets null when no request
     * was made, otherwise the server error body when one was read.
     */
    public interface refreshCallBack {
        void onLogin();

        void onLoginFailure(String error);
    }

    private SharedPreferences preferences;
    private ApiService apiService;
    private LoginTokenEntity loginToken;
    private UserInfoEntity userInfo;
    private CommunityEntity community;
    /**
     * Preferences key under which setCommunity stores the community as JSON and getCommunity reads
     * it back.
     */
    private final String communityKey = "CommunityKey";
    private String deviceKey;
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile UserManager instance;

    /**
     * The device key is read once here and falls back to an empty string; getDeviceKey retries
     * while it stays empty.
     */
    private UserManager() {
        preferences = PreferenceManager.getDefaultSharedPreferences(HaloApp.getInstance().getApp());
        apiService = RetrofitManager.getInstance(HaloApp.getInstance().getApp()).getApi();
        deviceKey = preferences.getString("deviceKey", "");
    }

    /**
     * Double-checked locking: the outer test skips the lock once created, and the inner test stops
     * two racing threads from each building an instance.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) instance = new UserManager();
            }
        }

        return instance;
    }

    public LoginTokenEntity getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(LoginTokenEntity loginToken) {
        this.loginToken = loginToken;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    /**
     * Every change of user through here re-initializes MetaUtil metadata; clearUser assigns the
     * field directly and does not run initMeta.
     */
    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
        MetaUtil.INSTANCE.initMeta();
    }

    /**
     * Returns null when there is no login token; a non-null token must carry a non-null access
     * token or this throws.
     */
    public String getAccessToken() {
        if (loginToken != null) {
            return loginToken.getAccessToken().getValue();
        } else {
            return null;
        }
    }

    /**
     * Logged in means a non-empty access token, so a token object whose value is empty counts as
     * logged out.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getAccessToken());
    }

    public boolean hasIdCard() {
        return userInfo != null && userInfo.getIdCard() != null
                && !TextUtils.isEmpty(userInfo.getIdCard().getId());
    }

    /**
     * Gives an empty string rather than null without user info, so the per-user preference keys in
     * shouldRemindRegulationTest still build.
     */
    public String getUserId() {
        return userInfo == null ? "" : userInfo.getUserId();
    }

    /**
     * Preferences are re-read only while the cached key is empty; once it is non-empty, later
     * changes to the stored key are not seen.
     */
    public String getDeviceKey() {
        if (TextUtils.isEmpty(deviceKey)) {
            deviceKey = preferences.getString("deviceKey", "");
        }
        return deviceKey;
    }

    /**
     * A null argument is ignored, leaving both the field and the stored JSON as they were.
     */
    public void setCommunity(CommunityEntity community) {
        if (community != null) {
            SPUtils.setString(preferences, communityKey, GsonUtils.toJson(community));
            this.community = community;
        }
    }

    /**
     * Reloads from preferences when nothing is cached or the cached id is empty; with nothing
     * stored, an empty CommunityEntity is cached and returned, and the final check covers fromJson
     * yielding null.
     */
    public CommunityEntity getCommunity() {

        if (community == null || TextUtils.isEmpty(community.getId())) {
            String communityString = preferences.getString(communityKey, null);
            community = TextUtils.isEmpty(communityString) ? new CommunityEntity() : GsonUtils.fromJson(communityString, CommunityEntity.class);
        }

        return community == null ? new CommunityEntity() : community;
    }

    /**
     * Clears memory only; the token and user info JSON written under userTokenKey and userInfoKey
     * stay in preferences.
     */
    public void clearUser() {
        userInfo = null;
        loginToken = null;
    }

    /**
     * Synchronized only around the checks and dispatch, since the request itself completes
     * asynchronously. Example: two requests fail with token A and the first starts a refresh; once
     * saveLoginToken stores token B, a later call passing A sees the mismatch and gets onLogin
     * without a new request.
     */
    public synchronized void refreshToken(final String oldAccessToken, final refreshCallBack callback) {
        LoginTokenEntity loginTokenBean = getLoginToken();

        if (loginTokenBean == null) {
            callback.onLoginFailure(null);
            return;
        }
        if (!oldAccessToken.equals(loginTokenBean.getAccessToken().getValue())) {
            callback.onLogin();
            return;
        }


        // The expiry check below compares against Utils.getTime, so both values must use that
        // function's units.
        final TokenEntity refreshTokenBean = loginTokenBean.getRefreshToken();

        // An expired refresh token shows a toast, logs the user out and fails with a null error
        // without contacting the server.
        if (refreshTokenBean.getExpire() < Utils.getTime(HaloApp.getInstance().getApp())) {
            Utils.toast(HaloApp.getInstance().getApp(), "账号过期，请重新登录!");
            UserRepository.getInstance(HaloApp.getInstance().getApp()).logout();
            callback.onLoginFailure(null);
            return;
        }

        RequestBody body = null;

        try {
            JSONObject deviceInfo = DeviceUtils.getDeviceInfo(HaloApp.getInstance().getApp());
            JSONObject json = new JSONObject();
            json.put("refresh_token", refreshTokenBean.getValue());
            json.put("device", deviceInfo);
            // Payload is the refresh token value plus the device info object from DeviceUtils.
            body = RequestBody.create(MediaType.parse("application/json"), json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The Response subscriber routes a successful body to onResponse and HTTP errors to
        // onFailure.
        apiService.refreshToken("https://host.example/v4d5d0/tokens:refresh", body)
                .subscribe(new Response<LoginTokenEntity>() {
                    @Override
                    public void onResponse(LoginTokenEntity response) {
                        handleLoginToken(response);
                    }

                    // Saves the new token first so getLoginToken and isLoggedIn reflect it. The
                    // user-info fetch then decides which callback fires, while push, reservations
                    // and regulation status refresh alongside without waiting.
                    public void handleLoginToken(LoginTokenEntity response) {
                        super.onResponse(response);

                        saveLoginToken(response);

                        retryUserInfo(callback);

                        PushManager.refreshPush();
                        ReservationRepository.refreshReservations();
                        UserManager.this.fetchRegulationTestStatus();

                    }

                    @Override
                    public void onFailure(HttpException exception) {
                        super.onFailure(exception);
                        // Starts as the literal text "null", which is what the callback receives
                        // when no error body gets read.
                        String error = "null";
                        // Only 401 and 400 responses have their body parsed for a numeric code;
                        // any other status, or a null exception, goes to the unexpected-error
                        // event.
                        if (exception != null && (exception.code() == HttpURLConnection.HTTP_UNAUTHORIZED || exception.code() == HttpURLConnection.HTTP_BAD_REQUEST)) {

                            int code = -1;

                            try {
                                // The raw body stays in error even if JSON parsing below fails, so
                                // the callback still receives it.
                                error = exception.response().errorBody().string();
                                JSONObject errorResponse = new JSONObject(error);
                                code = errorResponse.getInt("code");
                                // Code 400802 posts a loginException dialog event with the raw
                                // body; the else-if branch below then tracks it and logs the user
                                // out.
                                if (code == 400802) {
                                    EventBus.getDefault().post(new EBShowDialog("loginException", error));
                                }

                                // Code 400401 tracks an event, logs the user out, then records two
                                // more events with the code, network type and device details.
                                if (code == 400401) {
                                    DataUtils.trackEvent(HaloApp.getInstance().getApp(), "登录异常_自动登录_新", new String[]{
                                            "用户ID",
                                            UserManager.getInstance().getUserId(),
                                            "光环版本",
                                            "4.5.2",
                                            "网络状态",
                                            DeviceUtils.getNetworkType(HaloApp.getInstance().getApp()),
                                            "IMEI",
                                            MetaUtil.getImei(),
                                            "机型",
                                            android.os.Build.MODEL,
                                            "厂商",
                                            android.os.Build.MANUFACTURER,
                                            "Android版本",
                                            android.os.Build.VERSION.RELEASE
                                    });

                                    UserRepository.getInstance(HaloApp.getInstance().getApp()).logout();

                                    DataUtils.trackEvent(HaloApp.getInstance().getApp(), "登录异常统计_自动登录", new String[]{
                                            "错误码_RefreshToken",
                                            String.valueOf(code),
                                            "网络状态",
                                            DeviceUtils.getNetworkType(HaloApp.getInstance().getApp()),
                                            "用户机型",
                                            android.os.Build.MODEL,
                                            "设备IMEI",
                                            MetaUtil.getImei()
                                    });

                                    DataUtils.trackEvent(HaloApp.getInstance().getApp(), "登录失效", new String[]{"登录失效", android.os.Build.MODEL});

                                } else if (code == 400802) {

                                    // Second handling of code 400802: records user and device
                                    // details, then logs the user out.
                                    DataUtils.trackEvent(HaloApp.getInstance().getApp(), "帐号在其它设备登录", new String[]{
                                            "用户ID",
                                            UserManager.getInstance().getUserId(),
                                            "光环版本",
                                            "4.5.2",
                                            "网络状态",
                                            DeviceUtils.getNetworkType(HaloApp.getInstance().getApp()),
                                            "IMEI",
                                            MetaUtil.getImei(),
                                            "机型",
                                            android.os.Build.MODEL,
                                            "厂商",
                                            android.os.Build.MANUFACTURER,
                                            "Android版本",
                                            android.os.Build.VERSION.RELEASE
                                    });

                                    UserRepository.getInstance(HaloApp.getInstance().getApp()).logout();

                                }

                            } catch (Exception e) {
                                // Any failure reading or parsing the body ends here. The event
                                // packs the parsed code (-1 if not reached), HTTP status, raw body
                                // and exception into one value; e.g. an unreadable 400 body gives
                                // -1_400null_ followed by the exception text.
                                e.printStackTrace();

                                DataUtils.trackEvent(HaloApp.getInstance().getApp(), "登录异常统计_自动登录", new String[]{
                                        "错误码_RefreshToken",
                                        code + "_" + exception.code() + error + "_" + e.toString(),
                                        "网络状态",
                                        DeviceUtils.getNetworkType(HaloApp.getInstance().getApp()),
                                        "用户机型",
                                        android.os.Build.MODEL,
                                        "设备IMEI",
                                        MetaUtil.getImei()
                                });
                            }
                        } else {
                            try {

                                if (exception != null) {
                                    error = exception.response().errorBody().string();
                                    DataUtils.trackEvent(HaloApp.getInstance().getApp(), "登录异常统计_意料之外的错误", new String[]{
                                            "错误码_RefreshToken",
                                            String.valueOf(exception.code()),
                                            "错误信息",
                                            error
                                    });

                                } else {
                                    DataUtils.trackEvent(HaloApp.getInstance().getApp(), "登录异常统计_意料之外的错误", new String[]{
                                            "错误码_RefreshToken",
                                            "null",
                                            "错误信息",
                                            "null"

                                    });

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Every failure path, whatever branch ran above, ends with onLoginFailure
                        // carrying the error text.
                        if (callback != null) {
                            callback.onLoginFailure(error);
                        }

                    }


                });
    }

    /**
     * Queries only when the regulation_test_status preference is "on", with "off" as the default.
     * The server's status string is stored as regulation_test_pass_status, which
     * shouldRemindRegulationTest and isRegulationTestPending compare with "pass".
     */
    private void fetchRegulationTestStatus() {
        //        检查用户是否接受过监管测试，若接受过，则不会弹测试提示框
        if ("on".equals(SPUtils.getString("regulation_test_status", "off"))) {
            apiService.getUserRegulationTestStatus(UserManager.getInstance().getUserId()).subscribeOn(Schedulers.io()).subscribe(new BiResponse<ResponseBody>() {

                @Override
                public void onSuccess(ResponseBody responseBody) {
                    parseRegulationStatus(responseBody);
                }

                public void parseRegulationStatus(ResponseBody responseBody) {
                    try {
                        // Parse or read errors are swallowed, so the previously stored pass status
                        // is kept.
                        JSONObject responseJsonObject = new JSONObject(responseBody.string());
                        String passStatus = responseJsonObject.getString("status");
                        SPUtils.setString("regulation_test_pass_status", passStatus);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Success saves the user info and then calls onLogin; failure passes the error body, or an
     * empty string if it could not be read.
     */
    private void retryUserInfo(final refreshCallBack callBack) {
        apiService.getRetryUserInfo("https://host.example/v4d5d0/tokens:validate", "retry")
                .subscribe(new Response<UserInfoEntity>() {
                    @Override
                    public void onResponse(UserInfoEntity response) {
                        handleUserInfo(response);
                    }

                    public void handleUserInfo(final UserInfoEntity response) {
                        super.onResponse(response);

                        saveUserInfo(response);

                        if (callBack != null) {
                            callBack.onLogin();
                        }

                    }

                    @Override
                    public void onFailure(HttpException exception) {
                        super.onFailure(exception);
                        String error = "";
                        try {
                            error = exception.response().errorBody().string();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (callBack != null) {
                            callBack.onLoginFailure(error);
                        }
                    }


                });
    }

    /**
     * The argument is mutated to keep the previous token's login type and id before it becomes
     * current and its JSON is stored under userTokenKey.
     */
    private void saveLoginToken(LoginTokenEntity loginToken) {
        LoginTokenEntity oldLoginToken = getLoginToken();
        if (oldLoginToken != null) {
            loginToken.setLoginType(oldLoginToken.getLoginType());
            loginToken.setId(oldLoginToken.getId());
        }
        setLoginToken(loginToken);
        SPUtils.setString(preferences, "userTokenKey", GsonUtils.toJson(loginToken));
    }

    /**
     * Goes through setUserInfo so metadata is re-initialized, then stores the JSON under
     * userInfoKey.
     */
    private void saveUserInfo(UserInfoEntity userInfo) {
        setUserInfo(userInfo);
        SPUtils.setString(preferences, "userInfoKey", GsonUtils.toJson(userInfo));
    }

    /**
     * The remind time is kept per user id and recorded only when returning true, so a false result
     * does not use up the week. Example: reminded at time T, a call at T plus three days returns
     * false; at T plus eight days, if logged in with status on and not passed, it stores the
     * current time and returns true.
     */
    public boolean shouldRemindRegulationTest() {
        long regulationTestShowedTime = SPUtils.getLong("regulation_test_last_remind_time" + UserManager.getInstance().getUserId(), 0L);
        // Remind at most once a week
        if (regulationTestShowedTime != 0 && System.currentTimeMillis() - regulationTestShowedTime <= DateUtils.WEEK_IN_MILLIS) {
            return false;
        }

        if (!isLoggedIn()) {
            return false;
        }

        // Needs the test switched on and the stored pass status not equal to "pass".
        if (!"on".equals(SPUtils.getString("regulation_test_status")) || "pass".equals(SPUtils.getString("regulation_test_pass_status"))) {
            return false;
        }

        SPUtils.setLong("regulation_test_last_remind_time" + UserManager.getInstance().getUserId(), System.currentTimeMillis());
        return true;
    }

    /**
     * Same login and status conditions as shouldRemindRegulationTest, without the weekly throttle
     * or any write.
     */
    public boolean isRegulationTestPending() {
        return isLoggedIn()
                && "on".equals(SPUtils.getString("regulation_test_status"))
                && !"pass".equals(SPUtils.getString("regulation_test_pass_status"));
    }


}
