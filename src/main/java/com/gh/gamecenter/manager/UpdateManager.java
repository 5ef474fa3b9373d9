/*
 * Checks the server for a newer build of the running app, decides whether to prompt, downloads the
 * APK through the shared DownloadManager and offers to install it. checkUpdate fetches an
 * AppEntity off the main thread. prepareUpdate applies the alert policy and returns a path token,
 * and back on the main thread that token either starts a silent Wi-Fi download or opens the hint
 * dialog. The hint dialog leads to the progress dialog, and downloadWatcher drives both: it moves
 * the progress views, stores the reported total size, and refreshes or reopens the hint dialog
 * once the file is done. isApkDownloaded compares the file on disk with that stored size, so a
 * file only counts as complete after the watcher has recorded its size. For forced updates, every
 * cancel path exits the app.
 */
package com.gh.gamecenter.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;

import com.gh.common.AppExecutor;
import com.gh.common.util.DataLogUtils;
import com.gh.common.util.DialogUtils;
import com.gh.common.util.DisplayUtils;
import com.gh.common.util.ExtensionsKt;
import com.gh.common.util.MD5Utils;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.NetworkUtils;
import com.gh.common.util.PackageInstaller;
import com.gh.common.util.PackageUtils;
import com.gh.common.util.SPUtils;
import com.gh.common.util.SpeedUtils;
import com.gh.download.DownloadManager;
import com.gh.gamecenter.MainActivity;
import com.gh.gamecenter.entity.AppEntity;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.fenrovio.assistant.HaloApp;
import com.fenvifen.download.DataChanger;
import com.fenvifen.download.DataWatcher;
import com.fenvifen.download.DownloadEntity;
import com.fenvifen.download.DownloadStatus;
import com.fenvifen.download.FileUtils;
import com.fenvifen.utils.AppManager;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.HttpException;

/**
 * Each instance keeps its own dialogs, view references and check state. Only preferences and the
 * DownloadManager singleton are shared with other instances.
 */
public class UpdateManager {
    private Context context;
    private SharedPreferences preferences;
    private Dialog checkingDialog;
    /**
     * Stops overlapping update requests. It is set when a request starts and cleared in both the
     * success and failure callbacks.
     */
    private boolean checking;
    /**
     * Assigned only by prepareUpdate, when the server version is newer. The dialog, click and
     * download methods all dereference it, so they assume such a check has already run.
     */
    private AppEntity appEntity;
    /**
     * Path token from the last check. It is null when the check returned nothing to show.
     */
    private String updatePath;

    /**
     * True only while the progress dialog owns the download. showDownloadDialog sets it before
     * startDownload, and the dismiss listener clears it.
     */
    private boolean downloading;

    private Dialog hintDialog;
    private TextView cancelText;
    private TextView downloadedHintText;
    private TextView confirmText;

    private Dialog updatingDialog;
    private ProgressBar progressBar;
    private TextView sizeText;
    private TextView remainText;
    private View progressAnchor;

    private View progressFilling;
    private TextView percentText;

    /**
     * Last total size reported for the update file, mirrored to the "last_ghzs_update_file_size"
     * preference that isApkDownloaded reads.
     */
    private long lastFileSize;

    /**
     * Receives changes for every download in DownloadManager, not just this one, and filters them
     * by name.
     */
    private DataWatcher downloadWatcher = new DataWatcher() {    //下载状态监听
        private void exitApp() {
            UpdateManager.this.exitApp();
        }

        @Override
        public void onDataChanged(DownloadEntity entity) {
            // The names built in startDownload begin with this text, so downloads of other apps
            // fall through without any effect.
            if (entity.getName().contains("光环助手")) {    //如果不是光环助手的话，直接返回
                // The progress branch runs only while the progress dialog is visible. Otherwise
                // the background branch below handles silent downloads.
                if (updatingDialog != null && updatingDialog.isShowing() && downloading) {  //如果更新的对话框正在显示
                    if (!DownloadStatus.cancel.equals(entity.getStatus())) {

                        // Converts bytes to megabytes with two decimals. For example, 5,242,880
                        // bytes displays as 5.00MB.
                        float total = entity.getDownloadedSize() / 1024f / 1024f;
                        DecimalFormat df = new DecimalFormat("0.00");
                        sizeText.setText(df.format(total) + "MB");

                        // The entity speed is multiplied by 1024 before being passed to
                        // getRemainTime alongside the byte counts.
                        remainText.setText(String.format("剩余%s", SpeedUtils.getRemainTime(
                                entity.getTotalSize(), entity.getDownloadedSize(), entity.getSpeed() * 1024L)));

                        // Multiplies the 0–100 percent by ten so one decimal survives the int
                        // cast. For example, 42.5% becomes 425.
                        progressBar.setProgress((int) (entity.getPercent() * 10));

                        int width = progressBar.getWidth();
                        // Places the anchor at the same fraction of the bar's pixel width. For
                        // example, 40% of a 500px bar gives a 200px left margin. If the bar has
                        // not been laid out yet, its width is 0 and the margin is 0.
                        int margin = (int) ((entity.getPercent() / 100D) * width);
                        ViewGroup.LayoutParams params = progressAnchor.getLayoutParams();
                        if (params instanceof ConstraintLayout.LayoutParams) {
                            ((ConstraintLayout.LayoutParams) params).leftMargin = margin;
                            progressAnchor.setLayoutParams(params);
                        }

                        // Stores the size only when it changes. isApkDownloaded depends on this
                        // value to recognise a finished file.
                        if (entity.getTotalSize() != lastFileSize) {
                            lastFileSize = entity.getTotalSize();
                            SPUtils.setLong("last_ghzs_update_file_size", lastFileSize);
                        }


                        ViewGroup.LayoutParams layoutParams = progressFilling.getLayoutParams();
                        // The filling extends 5dp past the anchor margin, so it stays visible even
                        // at 0%.
                        layoutParams.width = margin + DisplayUtils.dip2px(5f);
                        progressFilling.setLayoutParams(layoutParams);

                        // The int cast truncates the percent, so 99.9 shows as 99%.
                        percentText.setText((int) entity.getPercent() + "%");

                    }
                    // Status handling still runs for cancelled entities. The finished task is
                    // cancelled in DownloadManager before the dialog closes, and forced updates
                    // exit the app one second later.
                    if (DownloadStatus.done.equals(entity.getStatus())) {
                        DownloadManager.getInstance(context).cancel(entity.getUrl(), false, true);
                        if (updatingDialog != null) {
                            updatingDialog.dismiss();
                        }
                        if (appEntity != null && appEntity.isForce()) {
                            AppExecutor.getUiExecutor().postDelayed(this::exitApp, 1000);
                        }
                    } else if (DownloadStatus.neterror.equals(entity.getStatus())) {
                        Utils.toast(context, "网络错误，请稍后重试");
                    } else if (DownloadStatus.timeout.equals(entity.getStatus())) {
                        Utils.toast(context, "请求超时，请稍后重试");
                    } else if (DownloadStatus.notfound.equals(entity.getStatus())) {
                        Utils.toast(context, "下载链接异常，请稍后重试");
                    } else if (DownloadStatus.hijack.equals(entity.getStatus())) {
                        Utils.toast(context, "网络劫持，请稍后重试");
                    }
                } else {
                    // Keeps the stored size in sync for downloads started silently, even when no
                    // dialog is open.
                    if (entity.getTotalSize() != lastFileSize) {
                        lastFileSize = entity.getTotalSize();
                        SPUtils.setLong("last_ghzs_update_file_size", lastFileSize);
                    }

                    // When the hint dialog is already open, a finished download switches its
                    // buttons to the install texts. Forced updates are excluded from this switch.
                    if (hintDialog != null && hintDialog.isShowing()) {  //更新的提示对话框正在显示
                        if (DownloadStatus.done.equals(entity.getStatus()) && !appEntity.isForce()) {
                            updateButtonTexts(true);
                        }
                    } else {      //显示应用内推送框
                        // The hint dialog pops up unprompted only when this manager's context is
                        // the MainActivity currently in the foreground and the file is done.
                        if (context instanceof MainActivity
                                && AppManager.getInstance().currentActivity() == context && DownloadStatus.done.equals(entity.getStatus())) {
                            showHintDialog(updatePath);
                        }
                    }
                }
            }
        }
    };

    /**
     * Starts idle and seeds lastFileSize from the preference, so a size stored by an earlier
     * session is still known.
     */
    private UpdateManager(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.downloading = false;
        this.checking = false;
        this.checkingDialog = null;

        this.lastFileSize = SPUtils.getLong("last_ghzs_update_file_size", 0L);
    }

    /**
     * Returns a new manager on every call. Nothing here caches an instance.
     */
    public static UpdateManager create(Context context) {
        return new UpdateManager(context);
    }

    /**
     * silent controls the wait dialog, the "up to date" toast and whether the alert policy
     * applies. The callback receives what=0 with the version string when an update is available.
     * It receives what=1 when there is none or the request fails, but only for non-silent checks.
     */
    public void checkUpdate(boolean silent, Handler callback) {
        if (checking) {
            return;
        }
        checking = true;
        if (!silent) {
            checkingDialog = DialogUtils.showWaitDialog(context, "检查更新中...");
        }

        String channel = HaloApp.getInstance().getChannel();  //获取渠道信息
        RetrofitManager.getInstance(context).getApi().getUpdate(PackageUtils.getAppPackageName(), PackageUtils.getVersionCode(), channel)
                .map(app -> {
                    String path = prepareUpdate(silent, app);
                    return path != null ? path : "";
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<String>() {
                    @Override
                    public void onResponse(String response) {
                        checking = false;
                        // The empty string from the map step means there is no update to show.
                        updatePath = response.isEmpty() ? null : response;
                        if (checkingDialog != null) {
                            checkingDialog.dismiss();
                        }
                        if (!response.isEmpty()) {
                            // A non-forced silent check on Wi-Fi with no complete file downloads
                            // quietly without a dialog; the watcher opens the hint dialog when the
                            // download finishes. Every other case shows the dialog immediately.
                            if (!appEntity.isForce() && silent && !isApkDownloaded(response) && NetworkUtils.isWifiConnected(context)) {
                                startDownload(response, true);
                            } else {
                                showHintDialog(response);
                            }
                            if (callback != null) {
                                Message message = new Message();
                                message.what = 0;
                                message.obj = appEntity.getVersion();
                                callback.sendMessage(message);
                            }
                        } else {
                            // A silent check that finds no update stays completely quiet.
                            if (!silent) {
                                Utils.toast(context, "已是最新版本");
                                if (callback != null) {
                                    callback.sendEmptyMessage(1);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception) {
                        checking = false;
                        if (checkingDialog != null) {
                            checkingDialog.dismiss();
                        }
                        if (!silent) {
                            if (callback != null) {
                                callback.sendEmptyMessage(1);
                            }
                            // HTTP 304 and 404 are both reported as already up to date rather than
                            // as failures.
                            if (exception != null && (exception.code() == HttpURLConnection.HTTP_NOT_MODIFIED || exception.code() == HttpURLConnection.HTTP_NOT_FOUND)) {
                                Utils.toast(context, "您的光环助手已是最新版本");
                            } else {
                                Utils.toast(context, "检查更新失败");
                            }
                        }
                    }
                });
    }

    /**
     * Returns the token when the server version code is higher and the policy allows showing the
     * update, and null otherwise. appEntity is kept even when show ends up false. Non-silent
     * checks always show.
     */
    private String prepareUpdate(boolean silent, AppEntity appEntity) throws Exception {
        if (appEntity.getVersionCode() > PackageUtils.getVersionCode()) {
            this.appEntity = appEntity;
            boolean show = true;
            // The alert policy applies only to silent checks. EVERY_TIME_OPEN shows every time,
            // the same as a manual check.
            if (silent && !"EVERY_TIME_OPEN".equals(appEntity.getAlert())) {
                if ("ONCE_ONLY".equals(appEntity.getAlert())) {
                    // The flag is keyed by the current version code and defaults to true. The
                    // first silent check shows the update and clears the flag, so later checks on
                    // this version stay hidden.
                    if (preferences.getBoolean(getOnceOnlyKey(), true)) {
                        preferences.edit().putBoolean(getOnceOnlyKey(), false).apply();
                        show = true;
                    } else {
                        show = false;
                    }
                } else if ("ONCE_ONLY_SECOND".equals(appEntity.getAlert())) {
                    // A three-state sequence. On the first check, DEFAULT means no show and stores
                    // OPEN. On the second, OPEN shows the update and stores CLOSE. After that,
                    // CLOSE never shows again. The update therefore appears only on the second
                    // silent check.
                    String value = preferences.getString(getOnceOnlySecondKey(), "ONCE_ONLY_SECOND_DEFAULT");
                    if ("ONCE_ONLY_SECOND_OPEN".equals(value)) {
                        preferences.edit().putString(getOnceOnlySecondKey(), "ONCE_ONLY_SECOND_CLOSE").apply();
                        show = true;
                    } else {
                        show = false;
                    }

                    if ("ONCE_ONLY_SECOND_DEFAULT".equals(value)) {
                        preferences.edit().putString(getOnceOnlySecondKey(), "ONCE_ONLY_SECOND_OPEN").apply();
                    }

                } else if ("NEVER".equals(appEntity.getAlert())) {
                    show = false;
                } else {
                    // Any other alert value shows at most once per local calendar day, compared as
                    // a yyyy-MM-dd string.
                    String showUpdateTime = this.preferences.getString("show_update_time", null);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    String nowTime = sdf.format(new Date());
                    if (!nowTime.equals(showUpdateTime)) {
                        this.preferences.edit().putString("show_update_time", nowTime).apply();
                        show = true;
                    } else {
                        show = false;
                    }
                }
            } else {
                show = true;
            }

            // The token is the MD5Utils.getMD5 result for the download URL and the update content.
            // It becomes part of the APK file name.
            return show ? MD5Utils.getMD5(appEntity.getUrl(), appEntity.getContent()) : null;
        }
        return null;
    }

    /**
     * Builds a fresh hint dialog each time and replaces the stored view references. On Wi-Fi it
     * also starts a background download when no complete file exists yet.
     */
    private void showHintDialog(final String path) {
        hintDialog = new Dialog(context);
        Window window = hintDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        View rootView = View.inflate(context, R.layout.app_update_hint_dialog, null);

        cancelText = rootView.findViewById(R.id.cancel);
        downloadedHintText = rootView.findViewById(R.id.downloadedHint);
        confirmText = rootView.findViewById(R.id.confirm);

        if (NetworkUtils.isWifiConnected(context)) {      //如果wifi已经连接
            if (!isApkDownloaded(path)) {   //如果没下载过
                updateButtonTexts(false);
                // The watcher later flips the buttons to the install texts once this background
                // download completes, while the dialog is still open.
                startDownload(path, true);
            } else {
                updateButtonTexts(true);
            }

        } else {
            updateButtonTexts(isApkDownloaded(path));
        }

        ((TextView) rootView.findViewById(R.id.desc)).setText(Html.fromHtml(appEntity.getContent()));
        ((TextView) rootView.findViewById(R.id.version)).setText(String.format("版本%s更新日志：", appEntity.getVersion()));
        ((TextView) rootView.findViewById(R.id.size)).setText(String.format("大小 %s", appEntity.getSize()));

        // Tapping anywhere on the dialog body behaves like the cancel button.
        rootView.setOnClickListener(this::onDescClick);

        cancelText.setOnClickListener(this::onCancelClick);
        confirmText.setOnClickListener(view -> onConfirmClick(path, view));

        // A forced update cannot be dismissed by touching outside or pressing back. Only the
        // buttons close it.
        if (appEntity.isForce()) {
            hintDialog.setCanceledOnTouchOutside(false);
            hintDialog.setCancelable(false);
        }
        hintDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        hintDialog.setContentView(rootView);
        hintDialog.show();

        DataLogUtils.uploadUpdateLog(context, "notice");
    }

    private void onDescClick(View view) {
        // Delegates to the cancel button so the forced-exit rule applies here too.
        cancelText.performClick();
    }

    private void onCancelClick(View view) {
        // For a forced update, cancelling exits the whole app instead of closing the dialog.
        if (appEntity.isForce()) {
            exitApp();
        } else {
            hintDialog.dismiss();
        }
    }

    /**
     * The dialog is closed unless a complete file exists and the update is forced. In that case it
     * stays open behind the installer.
     */
    private void onConfirmClick(String path, View view) {
        if (!isApkDownloaded(path)) {
            hintDialog.dismiss();
        } else if (isApkDownloaded(path) && !appEntity.isForce()) {
            hintDialog.dismiss();
        }
        String location = FileUtils.getFilePath(context, "光环助手V" + appEntity.getVersion() + "_" + path + ".apk");
        // With no complete file, or when the button reads the update text, the progress dialog
        // opens. Otherwise the APK at location is installed.
        if (!isApkDownloaded(path) || confirmText.getText() == "立即更新") {
            MtaHelper.trackEvent("软件更新", new String[]{"下载开始"});
            showDownloadDialog(path);
        } else {
            DataLogUtils.uploadUpdateLog(context, "install");
            PackageInstaller.installApk(context, location);
        }
    }

    private void exitApp() {
        // Clears all notifications before exiting the app.
        NotificationManagerCompat.from(HaloApp.getInstance().getApplication()).cancelAll();
        AppManager.getInstance().appExit();
    }

    /**
     * Opens a non-cancellable progress dialog that is 60dp narrower than the screen and starts the
     * foreground download. It warns the user first when on mobile data.
     */
    private void showDownloadDialog(String path) {
        if (NetworkUtils.isMobileConnected(context)) {
            Utils.toast(context, "当前使用移动数据进行下载");
        }

        updatingDialog = new Dialog(context);
        Window window = updatingDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        View rootView = View.inflate(context, R.layout.app_updating_dialog, null);

        progressBar = rootView.findViewById(R.id.progress);
        sizeText = rootView.findViewById(R.id.size);
        remainText = rootView.findViewById(R.id.remain);
        progressAnchor = rootView.findViewById(R.id.progress_anchor);
        percentText = rootView.findViewById(R.id.percent);
        progressFilling = rootView.findViewById(R.id.progress_filling);

        rootView.findViewById(R.id.app_tv_cancel).setOnClickListener(this::onDownloadCancelClick);

        updatingDialog.setOnDismissListener(this::onDownloadDismiss);

        int dialogWidth = context.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dip2px(60f);

        updatingDialog.setCanceledOnTouchOutside(false);
        updatingDialog.setCancelable(false);
        updatingDialog.closeOptionsMenu();
        updatingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updatingDialog.setContentView(rootView,
                new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Set before startDownload so that watcher events arriving after show() drive the progress
        // views. Events that arrive while the dialog is not yet showing are skipped.
        downloading = true;
        startDownload(path, false);
        updatingDialog.show();
    }

    private void onDownloadCancelClick(View view) {
        // Cancelling always stops the task for this URL. Forced updates then exit the app;
        // otherwise the dialog is dismissed.
        DownloadManager.getInstance(context).cancel(appEntity.getUrl());
        if (appEntity.isForce()) {
            exitApp();
        } else {
            updatingDialog.dismiss();
        }
    }

    private void onDownloadDismiss(DialogInterface dialogInterface) {
        // Unregisters the watcher on every dismissal. After this, no further events update views
        // or reopen the hint dialog.
        DownloadManager.getInstance(context).removeObserver(downloadWatcher);
        downloading = false;
    }

    /**
     * Registers the watcher on every call. A foreground call that finds this URL already running
     * relabels the task and resumes it. All other calls delete any old file and queue a new task.
     */
    private void startDownload(String path, boolean silent) {
        DownloadManager.getInstance(context).addObserver(downloadWatcher);
        boolean isFirst = true;
        if (!silent && DownloadManager.getInstance(context).isTaskRunning(appEntity.getUrl())) {
            try {
                DownloadEntity existDownload = DataChanger.INSTANCE.getEntities().get(appEntity.getUrl());
                if (existDownload != null) {
                    ExtensionsKt.set(existDownload, "extra_download_type", "不再是静默更新");
                    DownloadManager.getInstance(context).updateDownloadEntity(existDownload);

                    DownloadManager.getInstance(context).resume(existDownload, false);
                    isFirst = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (isFirst) {
            // Uses the same file-name pattern as isApkDownloaded and onConfirmClick. All three
            // must stay in sync.
            String location = FileUtils.getFilePath(context, "光环助手V" + appEntity.getVersion() + "_" + path + ".apk");
            File file = new File(location);
            if (file.exists()) {
                final boolean isDeleted = file.delete();
                if (isDeleted) {
                    Utils.log(file.getName() + " file delete success.");
                }
            }
            DownloadEntity download = new DownloadEntity();
            download.setUrl(appEntity.getUrl());
            // This name prefix is what the watcher's name filter matches on.
            download.setName("光环助手V" + appEntity.getVersion());
            download.setPath(location);
            download.setPlatform("官方版");
            if (silent) {
                // Only silent downloads are tagged. A later foreground resume overwrites the tag
                // with the foreground label.
                ExtensionsKt.set(download, "extra_download_type", "静默更新");
            }
            download.setPackageName(context.getPackageName());

            // Cancels any existing task for this URL and refreshes the manager. The add is then
            // posted to the UI thread after 200 ms.
            DownloadManager.getInstance(context).cancel(appEntity.getUrl(), true, true);
            DownloadManager.getInstance(context).refresh();

            AppExecutor.getUiExecutor().postDelayed(() -> addDownload(download), 200);
        }
    }

    private void addDownload(DownloadEntity download) {
        DownloadManager.getInstance(context).add(download);
    }

    /**
     * A file counts as complete only when it exists and its length equals the last total size
     * stored by the watcher.
     */
    private boolean isApkDownloaded(String path) {
        String location = FileUtils.getFilePath(context, "光环助手V" + appEntity.getVersion() + "_" + path + ".apk");
        File file = new File(location);
        return file.exists() && file.length() == SPUtils.getLong("last_ghzs_update_file_size", 0L);
    }

    /**
     * Sets the install or update labels for the hint dialog. onConfirmClick also reads the confirm
     * label when choosing between downloading and installing.
     */
    private void updateButtonTexts(boolean isDownloaded) {
        if (isDownloaded) {
            confirmText.setText("立即安装");
            downloadedHintText.setVisibility(View.VISIBLE);

            if (appEntity.isForce()) {
                cancelText.setText("暂不安装，退出光环");
            } else {
                cancelText.setText("暂不安装");
            }
        } else {
            confirmText.setText("立即更新");
            downloadedHintText.setVisibility(View.GONE);

            if (appEntity.isForce()) {
                cancelText.setText("暂不更新，退出光环");
            } else {
                cancelText.setText("暂不更新");
            }
        }
    }

    /**
     * Appending the current version code gives each installed version its own once-only state.
     */
    private String getOnceOnlyKey() {
        return "UPDATE_ONCE_ONLY_KEY" + PackageUtils.getVersionCode();
    }

    private String getOnceOnlySecondKey() {
        return "UPDATE_ONCE_ONLY_SECOND_KEY" + PackageUtils.getVersionCode();
    }

}
