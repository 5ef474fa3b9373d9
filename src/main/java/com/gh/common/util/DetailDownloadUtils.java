/*
 * Drives the bottom download button of a game detail page from the game held in a
 * DetailViewHolder. updateDownloadButton sets visibility, label and DownloadProgressBar type from
 * reservation state, the APK list, the H5 link and the download-off status, and on request
 * overlays live state from DownloadManager. updateDownloadProgress maps the holder's download
 * entity, whether unzipping or downloading, onto the bar. For cancelled or missing downloads it
 * falls back to updateDownloadButton. The two methods call each other, and the false flag passed
 * back stops that from looping.
 */
package com.gh.common.util;

import android.text.TextUtils;
import android.view.View;

import com.gh.common.constant.Config;
import com.gh.common.repository.ReservationRepository;
import com.gh.common.simulator.SimulatorGameManager;
import com.gh.common.view.DownloadProgressBar;
import com.gh.common.xapk.XapkUnzipStatus;
import com.gh.download.DownloadManager;
import com.gh.gamecenter.adapter.viewholder.DetailViewHolder;
import com.gh.gamecenter.entity.ApkEntity;
import com.gh.gamecenter.entity.LinkEntity;
import com.gh.gamecenter.entity.PluginLocation;
import com.gh.gamecenter.manager.PackagesManager;
import com.fenvifen.download.DownloadEntity;
import com.steam.app.R;

public class DetailDownloadUtils {

    public static void updateDownloadButton(DetailViewHolder holder, boolean needUpdateProgress) {
        // desc is computed before the null check so that every branch below can share it; it stays
        // null when there is no game.
        String desc = holder.gameEntity != null ? holder.gameEntity.getDownloadAddWord() : null;
        // The bar is hidden when there is no game, when Config does not allow downloads for the
        // game's id, or for one fixed game name; nothing else is updated in that case.
        if (holder.gameEntity == null || !Config.isShowDownload(holder.gameEntity.getId()) || "光环助手".equals(holder.gameEntity.getName())) {
            holder.bottomLayout.setVisibility(View.GONE);
        } else {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            // 是否预约
            if (holder.gameEntity.isReservable()) {
                if (!ReservationRepository.isReserved(holder.gameEntity.getId())) {
                    if (TextUtils.isEmpty(desc)) {
                        holder.progressBar.setText(String.format("预约《%s》", holder.gameEntity.getName()));
                    } else {
                        holder.progressBar.setText(String.format("预约《%s》%s", holder.gameEntity.getName(), desc));
                    }

                    holder.progressBar.setDownloadType(DownloadProgressBar.DownloadType.RESERVABLE);
                } else {
                    holder.progressBar.setText("已预约《" + holder.gameEntity.getName() + "》");
                    holder.progressBar.setDownloadType(DownloadProgressBar.DownloadType.RESERVED);
                }
                return;
            } else if (!holder.gameEntity.getApk().isEmpty() && holder.gameEntity.getDownloadOffStatus() == null) {
                int size = holder.gameEntity.getApk().size();
                if (size == 1) {
                    // The bar type is chosen by comparing GameUtils' label with string resources,
                    // so the label text alone decides between plugin, launch and normal styling.
                    String text = GameUtils.getDownloadBtnText(holder.context, holder.gameEntity, PluginLocation.only_game);
                    if (holder.context.getString(R.string.pluggable).equals(text)) {
                        holder.progressBar.setDownloadType(DownloadProgressBar.DownloadType.PLUGIN);
                    } else if (holder.context.getString(R.string.launch).equals(text)) {
                        holder.progressBar.setDownloadType(DownloadProgressBar.DownloadType.LAUNCH_OR_OPEN);
                    } else {
                        holder.progressBar.setDownloadType(DownloadProgressBar.DownloadType.NORMAL);
                    }

                    // 追加附加文字和包大小
                    if (!holder.sourceFlag) {
                        if (holder.context.getString(R.string.pluggable).equals(text)) {
                            text = "升级" + (!TextUtils.isEmpty(desc) ? "至" + desc : "") + getApkSizeText(holder);
                        } else if (holder.context.getString(R.string.launch).equals(text)) {
                            text += !TextUtils.isEmpty(desc) ? "-" + desc : "";
                        } else if (holder.context.getString(R.string.attempt).equals(text)) {
                            text += getApkSizeText(holder);
                        } else {
                            text += (TextUtils.isEmpty(desc) ? "" : desc) + getApkSizeText(holder);
                        }
                    }

                    holder.progressBar.setText(text);
                } else {
                    // With several APKs the user must pick one, so no size is shown. For example,
                    // desc "D" gives "选择下载你的版本-D  >".
                    holder.progressBar.setText("选择下载你的版本" +
                            (!TextUtils.isEmpty(desc) ? "-" + desc : "") + "  >");
                    holder.progressBar.setDownloadType(DownloadProgressBar.DownloadType.NORMAL);
                }

            } else {
                LinkEntity h5Link = holder.gameEntity.getH5Link();
                // An H5 link replaces downloading. Play links default to a start-playing text with
                // the game name, other links default to "查看", and a non-empty link text overrides
                // either default.
                if (h5Link != null) {
                    if ("play".equals(h5Link.getType())) {
                        String defaultText = String.format("开始玩《%s》", holder.gameEntity.getName());
                        holder.progressBar.setText(!TextUtils.isEmpty(h5Link.getText()) ? h5Link.getText() : defaultText);
                    } else {
                        String defaultText = "查看";
                        holder.progressBar.setText(TextUtils.isEmpty(h5Link.getText()) ? defaultText : h5Link.getText());
                    }
                    holder.progressBar.setDownloadType(DownloadProgressBar.DownloadType.H5_GAME);
                } else {

                    // With no APK and no H5 link, the download-off status decides. "dialog" shows
                    // a hint and "updating" shows updating; any other value, including null, means
                    // no download. A non-empty getDownloadOffText overrides each default text.
                    if ("dialog".equals(holder.gameEntity.getDownloadOffStatus())) {
                        holder.progressBar.setText(TextUtils.isEmpty(holder.gameEntity.getDownloadOffText()) ? "查看详情" : holder.gameEntity.getDownloadOffText());
                        holder.progressBar.setDownloadType(DownloadProgressBar.DownloadType.NONE_WITH_HINT);
                    } else if ("updating".equals(holder.gameEntity.getDownloadOffStatus())) {
                        holder.progressBar.setText(TextUtils.isEmpty(holder.gameEntity.getDownloadOffText()) ? "更新中" : holder.gameEntity.getDownloadOffText());
                        holder.progressBar.setDownloadType(DownloadProgressBar.DownloadType.UPDATING);
                    } else {
                        holder.progressBar.setText(TextUtils.isEmpty(holder.gameEntity.getDownloadOffText()) ? "暂无下载" : holder.gameEntity.getDownloadOffText());
                        holder.progressBar.setDownloadType(DownloadProgressBar.DownloadType.NONE);
                    }
                }
            }

            // Live progress is looked up only for a single APK, matched by its URL; if no entity
            // is found, the static label set above stays.
            if (needUpdateProgress && holder.gameEntity.getApk().size() == 1) {
                ApkEntity apkEntity = holder.gameEntity.getApk().get(0);
                DownloadEntity downloadEntity = DownloadManager.getInstance(holder.context).getDownloadEntityByUrl(apkEntity.getUrl());
                if (downloadEntity != null) {
                    // The entity is stored on the holder because updateDownloadProgress reads it
                    // from there rather than from a parameter.
                    holder.downloadEntity = downloadEntity;

                    updateDownloadProgress(holder);
                }
            }
        }
    }

    private static String getApkSizeText(DetailViewHolder holder) {
        // Called only from the single-APK branch, so the first APK is the one being shown; its
        // size is wrapped in full-width parentheses, for example "（12MB）".
        return String.format("（%s）", holder.gameEntity.getApk().get(0).getSize());
    }

    /**
     * 根据 {@code downloadEntity} 更新 {@code holder.progressBar}
     */
    public static void updateDownloadProgress(DetailViewHolder holder) {
        // holder.downloadEntity must already be set; it is dereferenced without a null check.
        DownloadEntity downloadEntity = holder.downloadEntity;

        // An XAPK that is still unzipping overrides the download status and returns early. The
        // stored percent text is shown as it is and scaled by 10 for the bar, so "45.5" gives 455.
        String unzipStatus = downloadEntity.getMeta().get("unzip_status");
        if (XapkUnzipStatus.UNZIPPING.name().equals(unzipStatus)) {
            String percent = downloadEntity.getMeta().get("unzip_percent");
            holder.progressBar.setText("解压中（" + percent + "%）");
            holder.progressBar.setProgress((int) (Float.valueOf(percent) * 10));
            holder.progressBar.setDownloadType(DownloadProgressBar.DownloadType.XAPK_UNZIPPING);
            return;
        }

        // The download percent uses the same ×10 scale (37.2 gives 372). It is set before the
        // switch, so every status keeps it.
        holder.progressBar.setProgress((int) (holder.downloadEntity.getPercent() * 10));
        // Statuses not listed here keep their previous text and type, and only their progress
        // value changes.
        switch (downloadEntity.getStatus()) {
            case downloading:
            case pause:
            case overflow:
                holder.progressBar.setText(R.string.downloading);
                // The plugin style applies only when the download is pluggable and PackagesManager
                // already holds its package name; the waiting and done branches use the same rule.
                if (downloadEntity.isPluggable() && PackagesManager.INSTANCE.containsPackageName(downloadEntity.getPackageName())) {
                    holder.progressBar.setDownloadType(DownloadProgressBar.DownloadType.DOWNLOADING_PLUGIN);
                } else {
                    holder.progressBar.setDownloadType(DownloadProgressBar.DownloadType.DOWNLOADING_NORMAL);
                }
                break;
            // Network errors, timeouts and subscribed downloads share the waiting label, with the
            // same plugin-or-normal type choice as active downloads.
            case waiting:
            case neterror:
            case timeout:
            case subscribe:
                holder.progressBar.setText(R.string.waiting);
                if (downloadEntity.isPluggable() && PackagesManager.INSTANCE.containsPackageName(downloadEntity.getPackageName())) {
                    holder.progressBar.setDownloadType(DownloadProgressBar.DownloadType.DOWNLOADING_PLUGIN);
                } else {
                    holder.progressBar.setDownloadType(DownloadProgressBar.DownloadType.DOWNLOADING_NORMAL);
                }
                break;
            case cancel:
            case notfound:
            case hijack:
                // Passing false redraws the static button without looking the entity up again.
                // Passing true could call back into this method and loop.
                updateDownloadButton(holder, false);
                break;
            case done:
                // For simulator games, the finished download is judged by whether the simulator
                // app's package is installed, which gives launch or install.
                if (SimulatorGameManager.isSimulatorGame(holder.gameEntity)) {
                    if (PackageUtils.isInstalled(holder.context, holder.gameEntity.getSimulator().getApk().getPackageName())) {
                        holder.progressBar.setText(R.string.launch);
                        holder.progressBar.setDownloadType(DownloadProgressBar.DownloadType.LAUNCH_OR_OPEN);
                    } else {
                        holder.progressBar.setText(R.string.install);
                        holder.progressBar.setDownloadType(DownloadProgressBar.DownloadType.INSTALL_NORMAL);
                    }
                } else {
                    holder.progressBar.setText(R.string.install);
                    if (downloadEntity.isPluggable() && PackagesManager.INSTANCE.containsPackageName(downloadEntity.getPackageName())) {
                        holder.progressBar.setDownloadType(DownloadProgressBar.DownloadType.INSTALL_PLUGIN);
                    } else {
                        holder.progressBar.setDownloadType(DownloadProgressBar.DownloadType.INSTALL_NORMAL);
                    }
                }
                break;
        }
    }
}
