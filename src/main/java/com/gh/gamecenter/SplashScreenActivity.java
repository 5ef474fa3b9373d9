/*
 * Decides at startup whether to show a one-page intro, with privacy consent and permission
 * requests, or to go straight to MainActivity, using a preference flag keyed by version name. On a
 * first launch of this version, a brand-new user must accept the privacy dialog and then the
 * policy dialog before the guide pager appears and permissions are requested. A returning user
 * instead has any download of this app's own package cancelled. enterMainScreen is the path
 * onward: it runs post-init work, queues background refreshes on an IO executor, fires reflective
 * tracking, forwards the intent extras to MainActivity and finishes. isBrandNewUser decides
 * whether a finished permission flow leads on by itself.
 */
package com.gh.gamecenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.g00fy2.versioncompare.Version;
import com.gh.base.BaseActivity;
import com.gh.common.AppExecutor;
import com.gh.common.constant.Config;
import com.gh.common.dialog.PrivacyDialogFragment;
import com.gh.common.util.DataUtils;
import com.gh.common.util.DeviceTokenUtils;
import com.gh.common.util.DeviceUtils;
import com.gh.common.util.DialogUtils;
import com.gh.common.util.EmptyCallback;
import com.gh.common.util.GameSubstituteRepositoryHelper;
import com.gh.common.util.GsonUtils;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.PackageUtils;
import com.gh.common.util.PlatformUtils;
import com.gh.common.util.SPUtils;
import com.gh.common.util.TagUtils;
import com.gh.common.util.UsageStatsHelper;
import com.gh.download.DownloadManager;
import com.gh.gamecenter.entity.AuthDialogEntity;
import com.gh.gamecenter.entity.DeviceDialogEntity;
import com.gh.gamecenter.entity.PrivacyPolicyEntity;
import com.gh.gamecenter.manager.FilterManager;
import com.gh.gamecenter.retrofit.BiResponse;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.fenrovio.assistant.HaloApp;
import com.fenvifen.download.DownloadEntity;
import com.fenvifen.download.FileUtils;
import com.steam.app.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashScreenActivity extends BaseActivity {

    /**
     * Set only when brand_new_user is still true on a first launch. When it is set, a granted,
     * declined or abandoned permission flow calls enterMainScreen. Otherwise the user moves on
     * through the skip view or the back key.
     */
    private boolean isBrandNewUser = false;
    /**
     * Chooses the layout in getLayoutId, the branch in onCreate and the back-key handling, so it
     * is assigned before super.onCreate runs.
     */
    private boolean isFirstLaunch;
    private SharedPreferences prefs;

    /**
     * Checked as a set, so missing any one of the three starts the request and keeps the back key
     * blocked on a first launch.
     */
    private String[] requiredPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Makes the intent look like a home-screen launch (MAIN action, LAUNCHER category) in a new
     * task, and carries extras that enterMainScreen later copies to MainActivity.
     */
    public static Intent createLauncherIntent(Context context, Bundle extras) {
        Intent intent = new Intent(context, SplashScreenActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept in a field because runStartupTasks reads the filter and refresh-date keys from the
        // same preferences.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The key embeds the current version name, so each new version name defaults to true and
        // shows the intro again.
        isFirstLaunch = prefs.getBoolean("isNewFirstLaunchV" + PackageUtils.getVersionName(), true);
        super.onCreate(savedInstanceState);

        // When the launcher reuses an existing task, the activity finishes at once, and the xapk
        // keys reset at the end of onCreate are left untouched.
        boolean oldStack = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;
        if (oldStack) {
            finish();
            return;
        }

        if (isFirstLaunch) {
            // Clears the content view's padding so the intro layout spans it edge to edge.
            getContentView().setPadding(0, 0, 0, 0);

            ViewPager vpGuide = findViewById(R.id.splash_intro_vp_guide);

            vpGuide.setAdapter(new GuidePagerAdapter());

            // Defaults to true, so a device with no stored value counts as brand new; in this
            // class it is set false only after the policy dialog's callback fires.
            boolean isBrandNew = SPUtils.getBoolean("brand_new_user", true);
            // Already past consent: no dialogs are shown, permissions are requested directly, and
            // success does not open MainActivity because isBrandNewUser stays false.
            if (!isBrandNew) {
                cancelOwnApkDownload();
                vpGuide.setVisibility(View.VISIBLE);
                requestMissingPermissions();
            } else {
                isBrandNewUser = true;
                // Records first use in epoch milliseconds and sets the application-wide
                // first-launch flag before consent is asked.
                SPUtils.setLong("initial_usage_time", System.currentTimeMillis());
                HaloApp.getInstance().isFirstLaunch = true;

                showPrivacyDialog(vpGuide);
            }
        } else {
            enterMainScreen();
        }

        // Both xapk keys are reset to empty on every onCreate that does not finish early,
        // whichever branch ran.
        SPUtils.setString("xapk_unzip_activity", "");
        SPUtils.setString("xapk_url", "");
    }

    /**
     * Loops until the user agrees, because the disagree dialog's callback calls this method again
     * with the same pager. Agreement chains into showPrivacyPolicy, and only that callback reveals
     * the pager, clears brand_new_user and starts the permission request.
     */
    private void showPrivacyDialog(ViewPager vpGuide) {
        PrivacyDialogFragment.show(this, it -> {
            if (it) {
                showPrivacyPolicy(() -> {
                    vpGuide.setVisibility(View.VISIBLE);

                    SPUtils.setBoolean("brand_new_user", false);

                    requestMissingPermissions();
                });
            } else {
                DialogUtils.showPrivacyPolicyDisagreeDialog(this, PrivacyPolicyEntity.createDefaultData(), () -> {
                    showPrivacyDialog(vpGuide);
                });
            }

            return null;
        });
    }

    /**
     * Cancels at most one download: the first entry whose package name equals this app's package,
     * after which the loop stops.
     */
    private void cancelOwnApkDownload() {
        List<DownloadEntity> downloadEntityList = DownloadManager.getInstance(this).getAllDownloadEntities();
        for (DownloadEntity downloadEntity : downloadEntityList) {
            if (downloadEntity.getPackageName().equals(getPackageName())) {
                DownloadManager.getInstance(this).cancel(downloadEntity.getUrl(), true, true);
                break;
            }
        }
    }

    /**
     * When every permission is already held, nothing more runs here, and the guide's skip view or
     * the back key leads on.
     */
    private void requestMissingPermissions() {
        if (!EasyPermissions.hasPermissions(this, requiredPermissions)) {
            checkAndRequestPermission();
        }
    }

    /**
     * Fetched on the IO scheduler and saved on the main thread as JSON under device_remind. An
     * empty list leaves any earlier stored value in place.
     */
    private void loadDeviceDialogs() {
        RetrofitManager.getInstance(HaloApp.getInstance().getApplication()).getSensitiveApi()
                .deviceDialogs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiResponse<List<DeviceDialogEntity>>() {
                    @Override
                    public void onSuccess(List<DeviceDialogEntity> response) {
                        saveDeviceDialogs(response);
                    }

                    private void saveDeviceDialogs(List<DeviceDialogEntity> response) {
                        if (response.size() > 0) {
                            SPUtils.setString("device_remind", GsonUtils.toJson(response));
                        }
                    }
                });
    }

    /**
     * No subscribeOn or observeOn is applied, unlike loadDeviceDialogs, so threading is left to
     * the API setup and the calling IO-executor thread.
     */
    private void loadRegulationTestStatus() {
        RetrofitManager.getInstance(HaloApp.getInstance().getApplication()).getApi()
                .getRegulationTestStatus()
                .subscribe(new BiResponse<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        saveRegulationTestStatus(response);
                    }

                    private void saveRegulationTestStatus(ResponseBody response) {
                        // Any read or parse failure, including a missing status field, is printed
                        // and leaves the stored regulation_test_status as it was.
                        try {
                            JSONObject json = new JSONObject(response.string());
                            String status = json.getString("status");
                            SPUtils.setString("regulation_test_status", status);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void loadFilterTags() {
        RetrofitManager.getInstance(HaloApp.getInstance().getApplication()).getSensitiveApi()
                .getFilterDetailTags()
                .subscribe(new Response<ArrayList<String>>() {
                    @Override
                    public void onResponse(ArrayList<String> response) {
                        saveFilterTags(response);
                    }

                    // super.onResponse is called from this helper, so the base Response handling
                    // still runs before the list is saved as JSON under filter_tags.
                    private void saveFilterTags(ArrayList<String> response) {
                        super.onResponse(response);
                        SPUtils.setString("filter_tags", GsonUtils.toJson(response));
                    }
                });
    }

    private void loadAuthDialog() {
        RetrofitManager.getInstance(HaloApp.getInstance().getApplication()).getSensitiveApi()
                .authDialog()
                .subscribe(new Response<List<AuthDialogEntity>>() {
                    @Override
                    public void onResponse(List<AuthDialogEntity> response) {
                        saveAuthDialog(response);
                    }

                    // Same pattern as the filter tags, saving the list as JSON under auth_dialog.
                    private void saveAuthDialog(List<AuthDialogEntity> response) {
                        super.onResponse(response);
                        SPUtils.setString("auth_dialog", GsonUtils.toJson(response));
                    }
                });
    }

    /**
     * The user always gets a policy dialog with the callback attached: the server policy on
     * success and the built-in default data on failure. A network error therefore still lets
     * consent continue.
     */
    private void showPrivacyPolicy(EmptyCallback callback) {
        RetrofitManager.getInstance(this).getApi()
                .getPrivacyPolicy()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiResponse<PrivacyPolicyEntity>() {
                    @Override
                    public void onSuccess(PrivacyPolicyEntity response) {
                        showPolicy(response);
                    }

                    private void showPolicy(PrivacyPolicyEntity response) {
                        DialogUtils.showPrivacyPolicyDialog(SplashScreenActivity.this, response, callback);
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        DialogUtils.showPrivacyPolicyDialog(SplashScreenActivity.this, PrivacyPolicyEntity.createDefaultData(), callback);
                    }
                });
    }

    /**
     * Returns 0 on later launches, where onCreate goes straight to enterMainScreen without
     * touching any view.
     */
    @Override
    protected int getLayoutId() {
        return isFirstLaunch ? R.layout.activity_splash_intro : 0;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected boolean isButterKnifeEnabled() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first, non-repeated back press is swallowed unless this is a first launch with every
        // permission granted. In that case it opens MainActivity and then falls through to the
        // default handling, as repeats and other keys do.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (isFirstLaunch) {
                if (EasyPermissions.hasPermissions(this, requiredPermissions)) {
                    enterMainScreen();
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * postInit and the gid setup run on the main thread before the background tasks are queued.
     * The launch intent's extras, for example those set by createLauncherIntent, are copied to
     * MainActivity before this activity finishes.
     */
    private void enterMainScreen() {
        HaloApp.getInstance().postInit();

        initDataUtils();

        startBackgroundTasks();

        initThirdPartyTracking();

        Bundle extras = getIntent().getExtras();
        Intent intent = new Intent(this, MainActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Both integrations are reached by reflection and in separate try blocks, so if either class
     * or member is missing, only that block prints the exception and the other still runs.
     */
    private void initThirdPartyTracking() {
        // Tea 初始化
        try {
            Class<?> teaHelperClass = Class.forName("com.gh.gamecenter.TeaHelper");
            Method teaHelperInitMethod = teaHelperClass.getMethod("init", Context.class, String.class);

            teaHelperInitMethod.invoke(null, getApplication(), HaloApp.getInstance().getChannel());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Gdt Start App
        try {
            Class<?> gdtHelperClass = Class.forName("com.gh.gamecenter.GdtHelper");

            Field networkTypeField = gdtHelperClass.getDeclaredField("NETWORK_TYPE");
            String networkType = (String) networkTypeField.get(null);

            Method logActionMethod = gdtHelperClass.getMethod("logAction", String.class, String[].class);

            Class<?> actionTypeClass = Class.forName("com.qq.gdt.action.ActionType");
            Field startAppField = actionTypeClass.getDeclaredField("START_APP");
            String startAppType = (String) startAppField.get(null);

            // Passes the start-app action type and a two-string array: the helper's NETWORK_TYPE
            // constant, then the current network type from DeviceUtils.
            logActionMethod.invoke(null, startAppType, new String[]{networkType, DeviceUtils.getNetworkType(this)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDataUtils() {
        DataUtils.initGid();
    }

    private void startBackgroundTasks() {
        // Keeps runStartupTasks, which includes file and preference work, off the main thread.
        AppExecutor.getLightWeightIoExecutor().execute(this::runStartupTasks);
    }

    private void runStartupTasks() {
        Config.refreshSettings();

        // These four only start their requests here; the results are stored later in their
        // callbacks.
        loadDeviceDialogs();
        loadFilterTags();
        loadAuthDialog();
        loadRegulationTestStatus();

        UsageStatsHelper.updateUsageStats();
        GameSubstituteRepositoryHelper.refreshSubstituteGames();

        FilterManager filterManager = new FilterManager(getApplicationContext());
        // initFilter runs only while isLoadFilterV2d4 is unset or false, but fetchFilter(0) runs
        // on every start.
        if (!prefs.getBoolean("isLoadFilterV2d4", false)) {
            filterManager.initFilter();
        }
        filterManager.fetchFilter(0);
        String date = prefs.getString("refresh_time", null);
        // Platform and tag data refresh whenever today's yyyy-MM-dd string differs from
        // refresh_time, including when the key is missing, because null never equals the formatted
        // date.
        if (!(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()).equals(date))) {
            PlatformUtils.getInstance(getApplicationContext()).refresh();
            TagUtils.getInstance(getApplicationContext()).refresh();
        }

        DeviceTokenUtils.syncDeviceToken(this);
    }

    @AfterPermissionGranted(value = 30001)       // 申请权限，返回码由自己指定
    private void checkAndRequestPermission() {
        if (EasyPermissions.hasPermissions(this, requiredPermissions)) {
            MtaHelper.trackEvent("授权情况", new String[]{"启动授权", "都授权"});
            AppExecutor.getLightWeightIoExecutor().execute(this::removeOutdatedApks);
            if (isBrandNewUser) {
                enterMainScreen();
            }
        } else {
            ActivityCompat.requestPermissions(this, requiredPermissions, 30001);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> deniedPermissions) {
        // If a denial is permanent, the system prompt cannot reappear, so the dialog offers the
        // settings screen; otherwise it offers a retry that runs checkAndRequestPermission again.
        // Giving up in either dialog reports the result and still opens MainActivity for a
        // brand-new user.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, deniedPermissions)) {
            DialogUtils.showAlertDialog(this, "权限申请", "光环助手需要获取（存储空间权限）和（手机信息），以保证游戏的正常下载以及您的账号安全",
                    "去设置", "放弃",
                    this::openAppSettings,
                    () -> onPermissionsDeclined(deniedPermissions));
        } else {
            DialogUtils.showAlertDialog(this, "权限申请", "在设置-应用-光环助手-权限中开启存储和手机信息权限，以保证能正常使用相关功能", "重试", "放弃",
                    this::checkAndRequestPermission,
                    () -> onPermissionsAbandoned(deniedPermissions)
            );
        }
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens this package's system details page through a package: URI.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Identical to onPermissionsAbandoned; the two differ only in which dialog's give-up button
     * leads here.
     */
    private void onPermissionsDeclined(List<?> deniedPermissions) {
        reportPermissionStatus(deniedPermissions);
        if (isBrandNewUser) {
            enterMainScreen();
        }
    }

    private void onPermissionsAbandoned(List<?> deniedPermissions) {
        reportPermissionStatus(deniedPermissions);
        if (isBrandNewUser) {
            enterMainScreen();
        }
    }

    private void reportPermissionStatus(List<?> deniedPermissions) {
        // A single denied permission is reported as storage-only and still triggers the APK
        // cleanup.
        if (deniedPermissions.size() == 1) {
            MtaHelper.trackEvent("授权情况", new String[]{"启动授权", "只授权存储"});
            AppExecutor.getLightWeightIoExecutor().execute(this::removeOutdatedApks);
        } else {
            // With two or more denied, the event sent depends only on whether READ_PHONE_STATE is
            // among them.
            if (deniedPermissions.contains(Manifest.permission.READ_PHONE_STATE)) {
                MtaHelper.trackEvent("授权情况", new String[]{"启动授权", "都不授权"});
            } else {
                MtaHelper.trackEvent("授权情况", new String[]{"启动授权", "只授权IMEI"});
            }
        }

    }

    private void removeOutdatedApks() {
        // 按文件名中的版本号与当前版本比较，清理下载目录中遗留的安装包
        File dir = new File(FileUtils.getDownloadDir(this) + File.separator);
        if (!dir.isDirectory()) {
            return;
        }

        // Each file is checked against the fixed prefix and is kept when its name has no
        // underscore.
        File[] files = dir.listFiles();

        for (File file : files) {
            if (file.isDirectory() || !file.getName().startsWith("光环助手V")) {
                continue;
            }

            String name = file.getName();
            int index = name.indexOf("_");
            if (index != -1) {
                try {
                    // Takes the text between the first V and the first underscore. For the prefix
                    // followed by 3.2.1_build.apk this gives 3.2.1, which is deleted when the
                    // current version is 4.0.0 and kept when it is 3.2.0.
                    String version = name.substring(name.indexOf("V") + 1, index);
                    Version currentVersion = new Version(PackageUtils.getVersionName());
                    // Deletes the package when the current version is higher than or equal to its
                    // version; any unparsable name is logged and skipped.
                    if (currentVersion.isHigherThan(version) || currentVersion.isEqual(version)) {
                        file.delete();
                    }
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
        }
    }

    /**
     * Holds a single guide image, so position 0 is also the last page and is the only page that
     * gets the skip listener.
     */
    private class GuidePagerAdapter extends PagerAdapter {
        private int[] imageResIds;

        GuidePagerAdapter() {
            super();
            imageResIds =
                    new int[]{
                            R.drawable.splash_01,
                    };
        }

        @Override
        public int getCount() {
            return imageResIds.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and added by hand. The view itself is returned as the page
            // key, which is why destroyItem casts it back and isViewFromObject compares by
            // identity.
            View view = View.inflate(container.getContext(),
                    R.layout.splash_guide_item, null);
            ((ImageView) view.findViewById(R.id.splsh_guide_iv_image))
                    .setImageResource(imageResIds[position]);
            if (position == (imageResIds.length - 1)) {
                ((TextView) view.findViewById(R.id.splsh_guide_tv_skip))
                        .setOnClickListener(this::onSkipClicked);
            }
            container.addView(view);
            return view;
        }

        /**
         * Reaches MainActivity whatever the permission state, which is how a returning
         * first-launch user leaves the intro.
         */
        private void onSkipClicked(View view) {
            enterMainScreen();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
