/*
 * Wires the download button in a game detail page's bottom bar to the action that the button's
 * current state calls for. The constructor finds the bar and the progress button in the given
 * view, keeps the game and any known download record, and attaches an
 * OnDetailDownloadClickListener. On each click the listener first records an analytics event from
 * the button's download type and label. It then switches on the same type to warn about closed
 * downloads, run a chain of confirmation dialogs before a download, install or launch the game,
 * handle reservations, open an H5 page or open the download manager. The listener copies
 * gameEntity and downloadEntity when it is built, so reassigning the holder's fields later does
 * not reach it.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.gh.common.dialog.CertificationDialog;
import com.gh.common.dialog.DeviceRemindDialog;
import com.gh.common.dialog.GameOffServiceDialogFragment;
import com.gh.common.dialog.PackageCheckDialogFragment;
import com.gh.common.dialog.ReserveDialogFragment;
import com.gh.common.exposure.ExposureEvent;
import com.gh.common.history.HistoryHelper;
import com.gh.common.simulator.SimulatorDownloadManager;
import com.gh.common.simulator.SimulatorGameManager;
import com.gh.common.util.CheckLoginUtils;
import com.gh.common.util.DataLogUtils;
import com.gh.common.util.DataUtils;
import com.gh.common.util.DetailDownloadUtils;
import com.gh.common.util.DialogUtils;
import com.gh.common.util.DownloadDialogHelper;
import com.gh.common.util.LogUtils;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.PackageInstaller;
import com.gh.common.util.PackageUtils;
import com.gh.common.util.PermissionHelper;
import com.gh.common.util.ReservationHelper;
import com.gh.common.util.StringUtils;
import com.gh.common.view.DownloadProgressBar;
import com.gh.download.DownloadManager;
import com.gh.download.dialog.DownloadDialog;
import com.gh.gamecenter.DownloadManagerActivity;
import com.gh.gamecenter.WebActivity;
import com.gh.gamecenter.entity.ApkEntity;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.entity.LinkEntity;
import com.gh.gamecenter.eventbus.EBReuse;
import com.fenvifen.download.DownloadEntity;
import com.fenvifen.download.FileUtils;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Plain holder whose public fields are read by the click listener. The listener also hands the
 * holder to DetailDownloadUtils.updateDownloadButton after reservation changes, so the same button
 * gets refreshed.
 */
public class DetailViewHolder {

    public GameEntity gameEntity;
    /**
     * May be null. In that case the install path looks the record up by the first APK's URL.
     */
    public DownloadEntity downloadEntity;
    public boolean sourceFlag;
    public DownloadProgressBar progressBar;
    public View bottomLayout;
    /**
     * Taken from the bottom view. The package-check, reserve and off-service paths cast it to
     * AppCompatActivity or FragmentActivity, so for those paths the view must live in an
     * AppCompatActivity.
     */
    public Context context;
    /**
     * The bottom view must contain both detail_ll_bottom and detail_progressbar. Only the progress
     * bar gets a click listener.
     */
    public DetailViewHolder(View bottomView, GameEntity gameEntity, DownloadEntity csDownloadEntity,
                            boolean openPackageCheck, String sourceTag, String sourceDetail, String sourceExtra, ExposureEvent exposureEvent) {
        bottomLayout = bottomView.findViewById(R.id.detail_ll_bottom);
        progressBar = bottomView.findViewById(R.id.detail_progressbar);
        this.gameEntity = gameEntity;
        this.downloadEntity = csDownloadEntity;
        this.sourceFlag = openPackageCheck;
        this.context = bottomView.getContext();
        // Built after the fields are set because the listener's constructor copies gameEntity and
        // downloadEntity from this holder. Building it earlier would capture nulls.
        OnDetailDownloadClickListener listener = new OnDetailDownloadClickListener(this, sourceTag, sourceDetail, sourceExtra, exposureEvent);
        progressBar.setOnClickListener(listener);
    }

    /**
     * Keeps its own references to the game and the download record, plus the three source strings.
     * Those strings are combined into the source text passed to logs, dialogs and downloads.
     */
    static class OnDetailDownloadClickListener implements View.OnClickListener {
        private DetailViewHolder holder;
        private GameEntity gameEntity;
        private DownloadEntity downloadEntity;
        private String sourceTag;
        private String sourceDetail;
        private String sourceExtra;
        private ExposureEvent exposureEvent;

        public OnDetailDownloadClickListener(DetailViewHolder detailViewHolder,
                                             String sourceTag, String sourceDetail, String sourceExtra, ExposureEvent exposureEvent) {
            this.holder = detailViewHolder;
            this.gameEntity = detailViewHolder.gameEntity;
            this.downloadEntity = detailViewHolder.downloadEntity;
            this.sourceTag = sourceTag;
            this.sourceDetail = sourceDetail;
            this.sourceExtra = sourceExtra;
            this.exposureEvent = exposureEvent;
        }

        @Override
        public void onClick(final View v) {
            // This first switch only records an analytics event for the current type. Types
            // without a case here, such as NONE_WITH_HINT, LAUNCH_OR_OPEN or H5_GAME, record
            // nothing.
            switch (holder.progressBar.getDownloadType()) {
                case DOWNLOADING_PLUGIN:
                    MtaHelper.trackEvent("游戏详情_新", "插件化中", gameEntity.getName());
                    break;
                case DOWNLOADING_NORMAL:
                    MtaHelper.trackEvent("游戏详情_新", "下载中", gameEntity.getName());
                    break;
                case NONE:
                    MtaHelper.trackEvent("游戏详情_新", "关闭下载", gameEntity.getName());
                    break;
                case NORMAL:
                    MtaHelper.trackEvent("游戏详情_新", "下载", gameEntity.getName());
                    break;
                case PLUGIN:
                    MtaHelper.trackEvent("游戏详情_新", "插件化", gameEntity.getName());
                    break;
                case INSTALL_PLUGIN:
                    MtaHelper.trackEvent("游戏详情_新", "安装插件化", gameEntity.getName());
                    break;
                case INSTALL_NORMAL:
                    MtaHelper.trackEvent("游戏详情_新", "安装", gameEntity.getName());
                    break;
                case RESERVABLE:
                    MtaHelper.trackEvent("游戏详情_新", "预约", gameEntity.getName());
                    break;
            }

            // The label is checked in a fixed order, so text containing both '打开' and '更新' records
            // only the '打开' event. getText must not return null here.
            String text = holder.progressBar.getText();
            if (text.contains("打开"))
                MtaHelper.trackEvent("游戏详情_新", "打开", gameEntity.getName());
            else if (text.contains("启动"))
                MtaHelper.trackEvent("游戏详情_新", "启动", gameEntity.getName());
            else if (text.contains("更新"))
                MtaHelper.trackEvent("游戏详情_新", "更新", gameEntity.getName());

            v.setTag(null);
            // This second switch on the same type performs the action. DOWNLOADING_NORMAL and
            // DOWNLOADING_PLUGIN have no case, so they reach default.
            switch (holder.progressBar.getDownloadType()) {
                case NONE:
                case NONE_WITH_HINT:
                    {
                        String downloadStatus = gameEntity.getDownloadOffStatus();
                        // A null status is handled like 'off'. Any value other than off, dialog or
                        // toast does nothing on click.
                        if (downloadStatus == null || "off".equals(downloadStatus)) {
                            Utils.toast(holder.context, "该游戏已关闭下载");
                        } else if ("dialog".equals(downloadStatus)) {
                            showOffServiceDialog(gameEntity.getDownloadOffDialog());
                        } else if ("toast".equals(downloadStatus)) {
                            EventBus.getDefault().post(new EBReuse("skipRatting"));
                            Utils.toast(holder.context, "该游戏因故暂不提供下载，具体详情可在相关评论中查看，敬请谅解～");
                        }
                    }
                    break;
                case NORMAL:
                    // Only NORMAL uploads a download log before it joins the PLUGIN path.
                    DataLogUtils.uploadDownloadLog(holder.context, gameEntity.getId(), gameEntity.getName(), sourceTag);
                    // falls through: a normal download continues like a plugin download
                case PLUGIN:
                    // checkBeforeDownload runs from the storage permission callback and starts the
                    // dialog chain.
                    PermissionHelper.requestStoragePermission(holder.context, () -> {
                        checkBeforeDownload();
                    });
                    break;
                case INSTALL_PLUGIN:
                case INSTALL_NORMAL:
                    // Assumes the game has at least one APK; an empty list throws at get(0).
                    DownloadEntity sim = SimulatorGameManager
                            .findDownloadEntityByUrl(gameEntity.getApk().get(0).getUrl());
                    boolean installed = false;
                    // Example: for a simulator game whose emulator package is not installed and
                    // whose download record exists, the emulator download dialog opens and break
                    // skips the install. If the emulator is installed, the APK install goes ahead.
                    if (gameEntity.getSimulator() != null) {
                        installed = PackageUtils.isInstalled(holder.context, gameEntity.getSimulator().getApk().getPackageName());
                        if (sim != null && SimulatorGameManager.isSimulatorGame(gameEntity) && !installed) {
                            SimulatorDownloadManager.getInstance().showDownloadDialog(holder.context, gameEntity.getSimulator(),
                                    SimulatorDownloadManager.SimulatorLocation.LAUNCH, gameEntity.getId(), gameEntity.getName(), null);
                            break;
                        }
                    }

                    PermissionHelper.requestStoragePermission(holder.context, () -> {
                        installDownloadedApk();
                    });
                    break;
                case RESERVABLE:
                    CheckLoginUtils.checkLogin(holder.context, sourceTag, () -> showReserveDialog());
                    break;
                case LAUNCH_OR_OPEN:
                    // A single APK is launched directly. Several APKs open the download dialog so
                    // that one can be picked.
                    if (gameEntity.getApk().size() == 1) {
                        if (SimulatorGameManager.isSimulatorGame(gameEntity)) {
                            DownloadEntity simDownloadEntity = SimulatorGameManager
                                    .findDownloadEntityByUrl(gameEntity.getApk().get(0).getUrl());
                            // If the simulator game has no download record, the click does
                            // nothing.
                            if (simDownloadEntity != null) {
                                // If the simulator game's file was deleted, the download starts
                                // again without isSubscribe set, instead of launching.
                                if (!new File(simDownloadEntity.getPath()).exists()) {
                                    startDownload(false);
                                } else {
                                    SimulatorGameManager.launchSimulatorGame(simDownloadEntity, gameEntity);
                                }
                            }
                        } else {
                            // Records the launch with sourceDetail before passing the package name
                            // to the launcher.
                            DataUtils.trackGameLaunch(holder.context, gameEntity.getName(), gameEntity.getApk().get(0).getPlatform(), sourceDetail);
                            PackageUtils.launchApp(holder.context, gameEntity.getApk().get(0).getPackageName());
                        }
                    } else {
                        PermissionHelper.requestStoragePermission(holder.context, () -> {
                            showDownloadDialog();
                        });
                    }
                    break;
                case RESERVED:
                    String reserveStatus = gameEntity.getReserveStatus();
                    // Only the 'download' reserve status offers deletion. Any other value,
                    // including null, offers cancellation, and both callbacks refresh the button
                    // afterwards.
                    if ("download".equals(reserveStatus)) {
                        ReservationHelper.showDeleteReservationDialog(holder.context,
                                () -> deleteReservation());
                    } else
                        ReservationHelper.showCancelReservationDialog(holder.context,
                                () -> cancelReservation());
                    break;
                case H5_GAME:
                    MtaHelper.trackEvent("H5页面", "入口", "详情页_" + gameEntity.getName());
                    LinkEntity h5Link = gameEntity.getH5Link();
                    // Only 'play' links are added to history, and the same flag goes into the web
                    // page intent. getH5Link must not be null for this type.
                    boolean isPlayGame = "play".equals(h5Link.getType());
                    if (isPlayGame) {
                        HistoryHelper.insertGameEntity(gameEntity);
                    }
                    Intent webIntent = new Intent(WebActivity.
                            newConfirmWebIntent(holder.context, h5Link.getLink(), gameEntity.getName(),
                                    isPlayGame, h5Link.getCloseButton()));
                    holder.context.startActivity(webIntent);
                    break;
                case UPDATING:
                    Utils.toast(holder.context, "正在加急更新版本，敬请后续留意");
                    break;
                // Remaining types open the download manager at the first APK's URL. The source
                // text is built as tag+(detail[extra]), so 'home', 'list' and 'top' give
                // 'home+(list[top])'.
                default:
                    Intent intent = DownloadManagerActivity.getDownloadIntentWithUrl(holder.context,
                            gameEntity.getApk().get(0).getUrl(), StringUtils
                                    .buildString(sourceTag, "+(", sourceDetail, "[", sourceExtra, "])"));
                    holder.context.startActivity(intent);
                    break;
            }
        }

        /**
         * With one APK the chain runs package check, download hint, certification, reminder,
         * notice, then the network and size check that calls startDownload. With several APKs it
         * runs certification and reminder, then the DownloadDialog. Each step continues only from
         * the previous dialog's callback.
         */
        private void checkBeforeDownload() {
            if (gameEntity.getApk().size() == 1) {
                ApkEntity apkEntity = gameEntity.getApk().get(0);
                // The context must be an AppCompatActivity, or this cast throws
                // ClassCastException.
                PackageCheckDialogFragment.show(((AppCompatActivity) holder.context),
                        gameEntity.getPackageDialog(), () -> showApkDownloadDialog(apkEntity));
            } else CertificationDialog.showCertificationDialog(holder.context, gameEntity,
                    () -> showDownloadConfirm());
        }

        private void showApkDownloadDialog(ApkEntity apkEntity) {
            DownloadDialogHelper.showDownloadHintDialog(holder.context,
                    gameEntity, apkEntity, () -> showCertificationForApk(apkEntity));
        }

        private void showCertificationForApk(ApkEntity apkEntity) {
            CertificationDialog.showCertificationDialog(holder.context,
                    gameEntity, () -> showDialogForApk(apkEntity));
        }

        private void showDialogForApk(ApkEntity apkEntity) {
            DialogUtils.showGameReminderDialog(holder.context,
                    gameEntity, () -> showOtherDialogForApk(apkEntity));
        }

        private void showOtherDialogForApk(ApkEntity apkEntity) {
            DialogUtils.showGameNoticeDialog(holder.context,
                    gameEntity, () -> showSizeDialog(apkEntity));
        }

        private void showSizeDialog(ApkEntity apkEntity) {
            // The network check's callback supplies the boolean that startDownload receives as
            // isSubscribe. The size passed is that of the chosen APK.
            DialogUtils.checkDownloadNetwork(holder.context,
                    apkEntity.getSize(), this::startDownload);
        }

        private void showDownloadConfirm() {
            DialogUtils.showGameReminderDialog(holder.context, gameEntity, () -> startDownloadWithDialog());
        }

        /**
         * Last step of the several-APK chain. It opens the DownloadDialog with the combined source
         * text and 'detail:extra'.
         */
        private void startDownloadWithDialog() {
            DownloadDialog.showDownloadDialog(holder.context, gameEntity, exposureEvent,
                    StringUtils.buildString(sourceTag, "+(", sourceDetail, "[", sourceExtra, "])"),
                    sourceDetail + ":" + sourceExtra);
        }

        /**
         * Used by LAUNCH_OR_OPEN when the game has several APKs, where it opens the same
         * DownloadDialog the download chain ends in.
         */
        private void showDownloadDialog() {
            DownloadDialog.showDownloadDialog(holder.context, gameEntity, exposureEvent,
                    StringUtils.buildString(sourceTag, "+(", sourceDetail, "[", sourceExtra, "])"),
                    sourceDetail + ":" + sourceExtra);
        }

        private void installDownloadedApk() {
            // When no record was passed in, it is looked up by the first APK's URL and stored in
            // the field, so later clicks reuse it. If none is found, the click does nothing.
            if (downloadEntity == null) {
                downloadEntity =
                        DownloadManager.getInstance(holder.context).getDownloadEntityByUrl(gameEntity.getApk().get(0).getUrl());
            }
            if (downloadEntity != null) {
                // An empty file is never passed to the installer. Instead the user gets a hint and
                // the download for that URL is cancelled.
                if (FileUtils.isEmptyFile(downloadEntity.getPath())) {
                    Utils.toast(holder.context, R.string.install_failure_hint);
                    DownloadManager.getInstance(holder.context).cancel(downloadEntity.getUrl());
                } else {
                    PackageInstaller.install(holder.context, downloadEntity);
                }
            }
        }

        private void showReserveDialog() {
            // Runs only from the login check's callback. Confirming the dialog logs the
            // reservation with the exposure event and refreshes the holder's button.
            ReserveDialogFragment.newInstance(gameEntity, this::onReserveDialogConfirmed)
                    .show(((AppCompatActivity) holder.context).getSupportFragmentManager(), "reserve");
        }

        private void onReserveDialogConfirmed() {
            LogUtils.logReserveGame(gameEntity, exposureEvent);
            DetailDownloadUtils.updateDownloadButton(holder, false);
        }

        private void deleteReservation() {
            ReservationHelper.deleteReservation(gameEntity,
                    () -> refreshAfterDeleteReservation());
        }

        private void refreshAfterDeleteReservation() {
            DetailDownloadUtils.updateDownloadButton(holder, false);
        }

        private void cancelReservation() {
            ReservationHelper.cancelReservation(gameEntity,
                    () -> refreshAfterCancelReserve());
        }

        private void refreshAfterCancelReserve() {
            DetailDownloadUtils.updateDownloadButton(holder, false);
        }

        private void showOffServiceDialog(GameEntity.Dialog dialog) {
            // Casts the context to FragmentActivity to reach its fragment manager.
            GameOffServiceDialogFragment.newInstance(dialog).show(((FragmentActivity) holder.context).getSupportFragmentManager(), "off_service_dialog");
        }

        /**
         * isSubscribe is passed unchanged to DownloadManager.createDownload.
         */
        private void startDownload(boolean isSubscribe) {
            String btnText = holder.progressBar.getText();
            // The hint comes from the button label, and '更新' is checked before '插件化'. Any other
            // label uses the download string, and a label containing both words gives '更新'.
            String hint = btnText.contains("更新") ? "更新" :
                    btnText.contains("插件化") ? "插件化" : holder.context.getString(R.string.download);
            ApkEntity apk = gameEntity.getApk().get(0);
            String result =  FileUtils.checkStorageForSizeText(holder.context, apk.getSize());
            // An empty result from the storage check means there is enough room. Otherwise the
            // result text is shown and no download starts.
            if (TextUtils.isEmpty(result)) {
                DataUtils.trackGameDownload(holder.context, gameEntity.getName(), apk.getPlatform(),
                        StringUtils.buildString(sourceTag, "+(", sourceDetail, "[", sourceExtra, "])"), "下载开始", hint);
                DownloadManager.createDownload(holder.context, apk, gameEntity, hint,
                        StringUtils.buildString(sourceTag, "+(", sourceDetail, "[", sourceExtra, "])"),
                        sourceDetail + ":" + sourceExtra, isSubscribe, exposureEvent);
                // After createDownload, the button resets to zero progress. It shows
                // DOWNLOADING_PLUGIN only for a '插件化' hint; update and download hints both show
                // DOWNLOADING_NORMAL.
                holder.progressBar.setProgress(0);
                holder.progressBar.setDownloadType("插件化".equals(hint) ? DownloadProgressBar.DownloadType.DOWNLOADING_PLUGIN : DownloadProgressBar.DownloadType.DOWNLOADING_NORMAL);

                DeviceRemindDialog.Companion.showDeviceRemindDialog(holder.context, gameEntity);
            } else {
                Utils.toast(holder.context, result);
            }
        }
    }
}
