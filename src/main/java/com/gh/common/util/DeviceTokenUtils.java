package com.gh.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.fenrovio.assistant.HaloApp;
import com.gh.common.FixedRateJobHelper;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * The device token is a random id for this device that outlives an uninstall: it is kept in the
 * app's preferences and copied to a hidden file on shared storage. Finding that file on a fresh
 * install tells a reinstall from a first install.
 */
public class DeviceTokenUtils {

    private static final String SP_KEY = "device_token";
    /** Set when this install took its token over from the backup of an earlier install. */
    private static final String SP_KEY_RESTORED = "device_token_restored";
    private static final String TOKEN_DIR = ".gh_device";
    private static final String TOKEN_FILE = "device_token";

    private static File getTokenFile() {
        return new File(new File(Environment.getExternalStorageDirectory(), TOKEN_DIR), TOKEN_FILE);
    }

    private static String readBackupToken() {
        File file = getTokenFile();
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) Math.min(file.length(), 256)];
            int length = in.read(bytes);
            String token = length > 0 ? new String(bytes, 0, length, StandardCharsets.UTF_8).trim() : "";
            return token.isEmpty() ? null : token;
        } catch (IOException | SecurityException e) {
            // Without storage access the backup cannot be read; the token then lives in the
            // preferences only.
            return null;
        }
    }

    private static void writeBackupToken(String token) {
        File file = getTokenFile();
        File dir = file.getParentFile();
        try {
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                return;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(token.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | SecurityException e) {
            // Same as above: no storage access leaves the token without a backup.
        }
    }

    /**
     * Makes the preferences and the shared-storage backup hold the same token: the stored token
     * wins, then the backup, and a new one is made when neither exists.
     */
    public static void syncDeviceToken(Context context) {
        String token = SPUtils.getString(SP_KEY);
        String backup = readBackupToken();
        if (TextUtils.isEmpty(token)) {
            boolean restored = !TextUtils.isEmpty(backup);
            token = restored ? backup : UUID.randomUUID().toString().replace("-", "");
            SPUtils.setString(SP_KEY, token);
            SPUtils.setBoolean(SP_KEY_RESTORED, restored);
        }
        if (!token.equals(backup)) {
            writeBackupToken(token);
        }
    }

    /**
     * How this first launch of the version came about: UPDATE when the app was updated over an
     * older version, REINSTALL when a device token from an earlier install is found, FIRST_INSTALL
     * otherwise.
     */
    public static LaunchType getLaunchType() {
        Context context = HaloApp.getInstance().getApp();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.lastUpdateTime > info.firstInstallTime) {
                return LaunchType.UPDATE;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (SPUtils.getBoolean(SP_KEY_RESTORED)
                || (TextUtils.isEmpty(SPUtils.getString(SP_KEY)) && !TextUtils.isEmpty(readBackupToken()))) {
            return LaunchType.REINSTALL;
        }
        return LaunchType.FIRST_INSTALL;
    }

    /**
     * Asks the server for its time and keeps it in FixedRateJobHelper.serverTime (seconds since
     * the epoch). The answer may be a bare number or an object with a "time" field.
     */
    public static void syncServerTime(Context context) {
        RetrofitManager.getInstance(context).getApi()
                .getTime()
                .subscribeOn(Schedulers.io())
                .subscribe(new Response<ResponseBody>() {
                    @Override
                    public void onResponse(ResponseBody response) {
                        long time = parseTime(response);
                        if (time > 0) {
                            FixedRateJobHelper.INSTANCE.setServerTime(time);
                        }
                    }
                });
    }

    public static long parseTime(Object response) {
        if (response == null) {
            return 0;
        }
        try {
            if (response instanceof Number) {
                return ((Number) response).longValue();
            }
            String text = response instanceof ResponseBody
                    ? ((ResponseBody) response).string()
                    : GsonUtils.toJson(response);
            text = text.trim();
            if (text.startsWith("{")) {
                return new JSONObject(text).optLong("time");
            }
            return Long.parseLong(text);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
