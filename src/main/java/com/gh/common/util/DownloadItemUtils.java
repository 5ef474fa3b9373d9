/*
 * Drives the download button, progress bar and status text of game list rows from a game's
 * reservation, apk and download state, and sets what a click on that button does. Download updates
 * come in through refreshDownloadItem, which records the latest DownloadEntity per platform in the
 * game's entry map and asks the adapter to redraw. The redraw binds through bindGameButtonFull,
 * which picks a branch and, for apk games, draws progress with bindDownloadState. For a game with
 * several platforms, a queue per name held by DownloadManager decides whose progress is shown:
 * while downloading, only the platform at the head of that queue is recorded. Clicks go through
 * setClickActionFull, which for single-apk games calls onButtonClick; that method picks its action
 * from the button's current text, so a bind must already have set that text.
 */
package com.gh.common.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.common.constant.Config;
import com.gh.common.dialog.CertificationDialog;
import com.gh.common.dialog.DeviceRemindDialog;
import com.gh.common.dialog.PackageCheckDialogFragment;
import com.gh.common.dialog.ReserveDialogFragment;
import com.gh.common.exposure.ExposureEvent;
import com.gh.common.history.HistoryHelper;
import com.gh.common.repository.ReservationRepository;
import com.gh.common.simulator.SimulatorDownloadManager;
import com.gh.common.simulator.SimulatorGameManager;
import com.gh.common.xapk.XapkUnzipStatus;
import com.gh.download.DownloadManager;
import com.gh.download.dialog.DownloadDialog;
import com.gh.gamecenter.DownloadManagerActivity;
import com.gh.gamecenter.WebActivity;
import com.gh.gamecenter.adapter.viewholder.GameViewHolder;
import com.gh.gamecenter.entity.ApkEntity;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.entity.LinkEntity;
import com.gh.gamecenter.entity.PluginLocation;
import com.gh.gamecenter.manager.PackagesManager;
import com.fenvifen.download.DownloadEntity;
import com.fenvifen.download.DownloadStatus;
import com.fenvifen.download.FileUtils;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Only static helpers, with no fields; all per-row state lives in the GameEntity entry map and in
 * the queues DownloadManager keeps by name.
 */
public class DownloadItemUtils {

    /**
     * Merges one download update into the game's entry map and redraws the row at position, unless
     * the update belongs to a platform that is waiting behind another in the queue.
     */
    public static void refreshDownloadItem(Context context, GameEntity gameEntity, DownloadEntity downloadEntity,
                                           RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, int position) {
        // An update for a different game means the row now shows another game, so the row is just
        // redrawn and nothing is recorded.
        if (!gameEntity.getId().equals(downloadEntity.getGameId())) {
            adapter.notifyItemChanged(position);
            return;
        }
        // The queue is keyed by the download's name and shared through DownloadManager, so every
        // update for that name, from any row, sees the same platform order.
        LinkedBlockingQueue<String> blockingQueue = DownloadManager.getInstance(context).getQueue(
                downloadEntity.getName());

        // The first update for a name creates and registers the queue, so later calls find it
        // instead of starting a new one.
        if (blockingQueue == null) {
            blockingQueue = new LinkedBlockingQueue<>();
            DownloadManager.getInstance(context).putQueue(downloadEntity.getName(), blockingQueue);
        }

        String platform = downloadEntity.getPlatform();
        ArrayMap<String, DownloadEntity> map = gameEntity.getEntryMap();

        DownloadStatus downloadStatus = downloadEntity.getStatus();
        // Paused, cancelled and finished downloads leave the queue, so the next platform moves to
        // the head. Their entry is still stored and always redrawn, so the row shows the final
        // state.
        if (downloadStatus.equals(DownloadStatus.pause) || downloadStatus.equals(DownloadStatus.cancel) ||
                downloadStatus.equals(DownloadStatus.done)) {
            blockingQueue.remove(platform);
            if (map == null) {
                map = new ArrayMap<>();
                gameEntity.setEntryMap(map);
            }
            map.put(platform, downloadEntity);
            adapter.notifyItemChanged(position);
        } else {
            // An active platform joins the queue once, and only if it has a name. Example: "a"
            // arrives to an empty queue and becomes the head; "b" arrives next and waits behind
            // it.
            if (!blockingQueue.contains(platform) && !TextUtils.isEmpty(platform)) {
                blockingQueue.offer(platform);

                // The message goes out only when the queue first reaches two platforms, as in the
                // example above. It carries the name and code 293 and is delivered to
                // DownloadManager after 3000 ms.
                if (blockingQueue.size() == 2) {
                    Message message = Message.obtain();
                    message.obj = downloadEntity.getName();
                    message.what = 293;
                    DownloadManager.getInstance(context).sendMessageDelayed(message, 3000);
                }
            }

            // Only the head platform's progress is stored. In the example, updates for "b" are
            // dropped until "a" pauses, cancels or finishes and leaves the queue.
            if (platform != null && platform.equals(blockingQueue.peek())) {
                if (map == null) {
                    map = new ArrayMap<>();
                    gameEntity.setEntryMap(map);
                }
                map.put(platform, downloadEntity);
                // The manager's own status for the URL is checked because the entity passed in may
                // still say downloading after the user paused; redrawing then would overwrite the
                // paused display.
                if (!DownloadStatus.pause.equals(DownloadManager.getInstance(context).getStatus(downloadEntity.getUrl()))) {
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Shows the button as a plain view label that does nothing when clicked.
     */
    public static void showViewButton(GameViewHolder holder) {
        holder.gameDownloadBtn.setVisibility(View.VISIBLE);
        holder.gameDownloadBtn.setText("查看");
        holder.gameDownloadBtn.setClickable(false);
    }

    /**
     * Reserve statuses other than "download" and "appointment" leave the button exactly as it was.
     */
    public static void setReserveStatusButton(GameViewHolder holder, GameEntity gameEntity) {
        if ("download".equals(gameEntity.getReserveStatus())) {
            holder.gameDownloadBtn.setVisibility(View.VISIBLE);
            holder.gameDownloadBtn.setText("已上线");
            holder.gameDownloadBtn.setTextColor(Color.WHITE);
            holder.gameDownloadBtn.setBackground(ContextCompat.getDrawable(holder.gameDes.getContext(), R.drawable.game_item_btn_pause_dn));

        } else if ("appointment".equals(gameEntity.getReserveStatus())) {
            holder.gameDownloadBtn.setVisibility(View.VISIBLE);
            holder.gameDownloadBtn.setText("已预约");
            holder.gameDownloadBtn.setTextColor(Color.WHITE);
            holder.gameDownloadBtn.setBackgroundResource(R.drawable.game_item_btn_pause_dn);
        }
    }

    /**
     * Uses the only_game plugin location, never hides the button, and passes a null filter, so
     * only the description shows when there is no progress.
     */
    public static void bindGameButton(Context context, GameEntity gameEntity, GameViewHolder holder, boolean isShowPlatform) {
        bindGameButtonFull(context, gameEntity, holder, isShowPlatform, PluginLocation.only_game, false, null);
    }

    /**
     * Like bindGameButton, but hide removes the button when the game has no link and no usable
     * download.
     */
    public static void bindGameButtonHideable(Context context, GameEntity gameEntity, GameViewHolder holder, boolean isShowPlatform, boolean hide) {
        bindGameButtonFull(context, gameEntity, holder, isShowPlatform, PluginLocation.only_game, hide, null);
    }

    /**
     * Like bindGameButton, but filter chooses between the rating and the description; see
     * setProgressVisibility.
     */
    public static void bindGameButtonFiltered(Context context, GameEntity gameEntity, GameViewHolder holder, boolean isShowPlatform, String filter) {
        bindGameButtonFull(context, gameEntity, holder, isShowPlatform, PluginLocation.only_game, false, filter);
    }

    /**
     * Order of precedence: a reservable game, then a game with no apk or with a download-off
     * status, then a single apk, then several. hideIfUnavailable hides the button only in the "none available"
     * case. filter controls whether the rating and description show when there is no progress.
     */
    public static void bindGameButtonFull(final Context context, final GameEntity gameEntity, final GameViewHolder holder,
                                          boolean isShowPlatform, PluginLocation pluginLocation, boolean hideIfUnavailable, String filter) {
        // The button shows only if the config allows downloads for this id and the game is not
        // this app itself. Later branches can hide it but never show it again.
        if (Config.isShowDownload(gameEntity.getId()) && !context.getString(R.string.app_name).equals(gameEntity.getName())) {
            holder.gameDownloadBtn.setVisibility(View.VISIBLE);
        } else {
            holder.gameDownloadBtn.setVisibility(View.GONE);
        }
        // Reservable games never show progress; the label says whether this id is already in the
        // reservation repository.
        if (gameEntity.isReservable()) {
            setProgressVisibility(holder, false, filter);
            if (!ReservationRepository.isReserved(gameEntity.getId())) {
                holder.gameDownloadBtn.setText("预约");
                holder.gameDownloadBtn.setTextColor(Color.WHITE);
                holder.gameDownloadBtn.setBackgroundResource(R.drawable.button_reserve);
            } else {
                holder.gameDownloadBtn.setText("已预约");
                holder.gameDownloadBtn.setTextColor(Color.WHITE);
                holder.gameDownloadBtn.setBackgroundResource(R.drawable.game_item_btn_pause_dn);
            }
        } else if (gameEntity.getApk().isEmpty() || gameEntity.getDownloadOffStatus() != null) {
            LinkEntity link = gameEntity.getH5Link();
            String downloadStatus = gameEntity.getDownloadOffStatus();

            setProgressVisibility(holder, false, filter);
            // An H5 link wins over the download-off status. Only the text and clickability change
            // here, so the colour and background stay as the recycled view last had them.
            if (link != null) {
                if ("play".equals(link.getType())) {
                    holder.gameDownloadBtn.setText("开始玩");
                } else {
                    holder.gameDownloadBtn.setText("查看");
                }
                holder.gameDownloadBtn.setClickable(true);
            } else {
                // Only the "dialog" and "updating" statuses get their own label; any other value,
                // or none, shows the greyed "none available" style.
                if ("dialog".equals(downloadStatus)) {
                    holder.gameDownloadBtn.setText("查看");
                    holder.gameDownloadBtn.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.gameDownloadBtn.setBackgroundResource(R.drawable.game_item_btn_download_style);
                } else if ("updating".equals(downloadStatus)) {
                    holder.gameDownloadBtn.setText("更新中");
                    holder.gameDownloadBtn.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.gameDownloadBtn.setBackgroundResource(R.drawable.download_button_updating_style);
                } else {
                    holder.gameDownloadBtn.setText("暂无");
                    holder.gameDownloadBtn.setTextColor(ContextCompat.getColor(context, R.color.text_999999));
                    holder.gameDownloadBtn.setBackgroundResource(R.drawable.news_detail_comment);

                    if (hideIfUnavailable) {
                        holder.gameDownloadBtn.setVisibility(View.GONE);
                    }
                }
                // Every branch without a link ends with the button not clickable.
                holder.gameDownloadBtn.setClickable(false);
            }
        } else if (gameEntity.getApk().size() == 1) {
            bindSingleApkButton(context, holder, gameEntity, isShowPlatform, pluginLocation, filter);
        } else {
            bindMultiApkButton(context, holder, gameEntity, isShowPlatform, pluginLocation, filter);
        }
    }

    /**
     * With one apk, progress comes from the entry stored under that apk's platform; without such
     * an entry, GameUtils sets the button from the installed and download state and progress stays
     * hidden.
     */
    static void bindSingleApkButton(Context context, GameViewHolder holder, GameEntity gameEntity, boolean isShowPlatform, PluginLocation pluginLocation, String filter) {
        ArrayMap<String, DownloadEntity> map = gameEntity.getEntryMap();
        ApkEntity apkEntity = gameEntity.getApk().get(0);

        if (map != null && !map.isEmpty()) {
            DownloadEntity downloadEntity = map.get(apkEntity.getPlatform());
            if (downloadEntity != null) {
                // A normal download always shows progress, and the button follows its state.
                if (!ExtensionsKt.isSilentUpdate(downloadEntity)) {
                    bindDownloadState(context, holder, downloadEntity, isShowPlatform, true);
                } else if (downloadEntity.getStatus() != DownloadStatus.done) {
                    // 下载未完成
                    bindDownloadState(context, holder, downloadEntity, isShowPlatform, true);
                } else {
                    // 下载完成了
                    GameUtils.setDownloadBtnStatus(context, gameEntity, holder.gameDownloadBtn, pluginLocation);
                    setProgressVisibility(holder, false, filter);
                }
            } else {
                // A stored map with no entry for this platform is handled as if nothing had been
                // downloaded.
                GameUtils.setDownloadBtnStatus(context, gameEntity, holder.gameDownloadBtn, pluginLocation);
                setProgressVisibility(holder, false, filter);
            }
        } else {
            GameUtils.setDownloadBtnStatus(context, gameEntity, holder.gameDownloadBtn, pluginLocation);
            setProgressVisibility(holder, false, filter);
        }
    }

    /**
     * GameUtils sets the button first; bindDownloadState then runs with updateButtonState false,
     * so it changes only the progress views and keeps that button text.
     */
    private static void bindMultiApkButton(Context context, GameViewHolder holder, GameEntity gameEntity, boolean isShowPlatform, PluginLocation pluginLocation, String filter) {
        GameUtils.setDownloadBtnStatus(context, gameEntity, holder.gameDownloadBtn, pluginLocation);
        ArrayMap<String, DownloadEntity> map = gameEntity.getEntryMap();
        // With no recorded downloads there is nothing to show, so progress is hidden.
        if (map == null || map.isEmpty()) {
            setProgressVisibility(holder, false, filter);
            return;
        }
        // This looks up the queue by the game's name, while refreshDownloadItem keys it by the
        // download's name; the head is used only when both names match.
        LinkedBlockingQueue<String> blockingQueue = DownloadManager.getInstance(context).getQueue(
                gameEntity.getName());
        DownloadEntity downloadEntity;
        if (blockingQueue != null && !blockingQueue.isEmpty()) {
            // The head platform is the one refreshDownloadItem last stored, so this matches the
            // progress it chose to show.
            downloadEntity = map.get(blockingQueue.peek());
        } else {
            // Without a queue, the first key in ArrayMap order is used; ArrayMap sorts keys by
            // hash, not by insertion.
            downloadEntity = map.get(map.keyAt(0));
        }
        if (downloadEntity != null) {
            bindDownloadState(context, holder, downloadEntity, isShowPlatform, false);
        } else {
            // A head platform with no entry in the map shows no progress.
            setProgressVisibility(holder, false, filter);
        }
    }

    /**
     * Swaps the rating and description for the progress views and fills them from the entity's
     * status. updateButtonState decides whether the button text and style change too; the xapk
     * unzipping case always changes the button text.
     */
    public static void bindDownloadState(final Context context, GameViewHolder holder, DownloadEntity downloadEntity, boolean isShowPlatform, final boolean updateButtonState) {

        setProgressVisibility(holder, true, null);

        // The drawable is reset on every bind because the unzipping case replaces it, and a
        // recycled row would otherwise keep the xapk style.
        holder.gameProgressbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_bg_style));

        // A null platform name drops the platform prefix from the status text even when
        // isShowPlatform is true.
        String platform = PlatformUtils.getInstance(context).getPlatformName(downloadEntity.getPlatform());
        DownloadStatus downloadStatus = downloadEntity.getStatus();
        if (downloadStatus.equals(DownloadStatus.downloading)) {
            // While the manager already reports the URL as paused, the speed and percentage text
            // keep their old values; only the button below is still updated.
            if (!DownloadStatus.pause.equals(DownloadManager.getInstance(context).getStatus(downloadEntity.getUrl()))) {
                // The progress bar works in tenths of a percent (done sets 1000), so a percent of
                // 45.6 becomes 456.
                holder.gameProgressbar.setProgress((int) (downloadEntity.getPercent() * 10));
                if (isShowPlatform && platform != null) {
                    // The speed is multiplied by 1024 before it is given to getRemainTime as the
                    // rate, together with the total and downloaded sizes.
                    holder.gameDownloadSpeed.setText(String.format("%s - %s(剩%s)", platform, SpeedUtils.formatSpeed(downloadEntity.getSpeed()),
                            SpeedUtils.getRemainTime(downloadEntity.getTotalSize(), downloadEntity.getDownloadedSize(), downloadEntity.getSpeed() * 1024)));
                } else {
                    holder.gameDownloadSpeed.setText(String.format("%s(剩%s)", SpeedUtils.formatSpeed(downloadEntity.getSpeed()),
                            SpeedUtils.getRemainTime(downloadEntity.getTotalSize(), downloadEntity.getDownloadedSize(), downloadEntity.getSpeed() * 1024)));
                }

                holder.gameDownloadPercentage.setText(downloadEntity.getPercent() + "%");
            }
            if (updateButtonState) {
                holder.gameDownloadBtn.setText(R.string.downloading);
                holder.gameDownloadBtn.setBackgroundResource(R.drawable.game_item_btn_downloading_style);
                holder.gameDownloadBtn.setTextColor(ContextCompat.getColorStateList(context, R.color.text_downloading_style));
            }
        } else if (downloadStatus.equals(DownloadStatus.waiting)) {
            // A waiting download shows how far it got but no speed or remaining time.
            holder.gameProgressbar.setProgress((int) (downloadEntity.getPercent() * 10));
            if (isShowPlatform && platform != null) {
                holder.gameDownloadSpeed.setText(String.format("%s - 等待", platform));
            } else {
                holder.gameDownloadSpeed.setText("等待");
            }
            holder.gameDownloadPercentage.setText(downloadEntity.getPercent() + "%");
            if (updateButtonState) {
                holder.gameDownloadBtn.setText(R.string.downloading);
                holder.gameDownloadBtn.setBackgroundResource(R.drawable.game_item_btn_downloading_style);
                holder.gameDownloadBtn.setTextColor(ContextCompat.getColorStateList(context, R.color.text_downloading_style));
            }
        } else if (downloadStatus.equals(DownloadStatus.pause) ||
                downloadStatus.equals(DownloadStatus.timeout) ||
                downloadStatus.equals(DownloadStatus.neterror) ||
                downloadStatus.equals(DownloadStatus.subscribe) ||
                downloadStatus.equals(DownloadStatus.overflow)) {
            // Timeouts, network errors, subscribe and overflow all show as paused, and the button
            // keeps the downloading style so the user can come back to the task.
            holder.gameProgressbar.setProgress((int) (downloadEntity.getPercent() * 10));
            if (isShowPlatform && platform != null) {
                holder.gameDownloadSpeed.setText(String.format("%s - 暂停", platform));
            } else {
                holder.gameDownloadSpeed.setText("暂停");
            }
            holder.gameDownloadPercentage.setText(downloadEntity.getPercent() + "%");
            if (updateButtonState) {
                if (downloadStatus.equals(DownloadStatus.waiting)) {
                    holder.gameDownloadBtn.setText(R.string.waiting);
                } else {
                    holder.gameDownloadBtn.setText(R.string.downloading);
                }
                holder.gameDownloadBtn.setBackgroundResource(R.drawable.game_item_btn_downloading_style);
                holder.gameDownloadBtn.setTextColor(ContextCompat.getColorStateList(context, R.color.text_downloading_style));
            }
        } else if (downloadStatus.equals(DownloadStatus.done)) {
            // The xapk unzip progress lives in the entity's meta map as strings under
            // "unzip_status" and "unzip_percent".
            String unzipStatus = downloadEntity.getMeta().get("unzip_status");
            // 下载完成后 处理 xapk 解压进度
            if (XapkUnzipStatus.UNZIPPING.name().equals(unzipStatus)) {
                String unzipPercent = downloadEntity.getMeta().get("unzip_percent");
                holder.gameProgressbar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_xapk_style));
                holder.gameDownloadSpeed.setText(R.string.unzipping);
                // The percent string is parsed as a float and scaled like download progress:
                // "37.5" gives 375 and shows "37.5%".
                holder.gameProgressbar.setProgress((int)(Float.valueOf(unzipPercent) * 10));
                holder.gameDownloadPercentage.setText(unzipPercent + "%");
                holder.gameDownloadBtn.setText(R.string.unzipping);
                // Returning here skips the install label, so an xapk cannot be installed from this
                // button until unzipping is no longer reported.
                return;
            }

            // Done fills the bar to 1000, its full value.
            holder.gameProgressbar.setProgress(1000);
            if (isShowPlatform && platform != null) {
                holder.gameDownloadSpeed.setText(String.format("%s - 下载完成", platform));
            } else {
                holder.gameDownloadSpeed.setText("下载完成");
            }
            holder.gameDownloadPercentage.setText(R.string.hundred_percent);
            if (updateButtonState) {
                holder.gameDownloadBtn.setText(R.string.install);
                holder.gameDownloadBtn.setTextColor(Color.WHITE);
                // The pluggable style is used only when the entity is pluggable and its package is
                // already in PackagesManager.
                if (downloadEntity.isPluggable() && PackagesManager.containsPackageName(downloadEntity.getPackageName())) {
                    holder.gameDownloadBtn.setBackgroundResource(R.drawable.download_button_pluggable_style);
                } else {
                    holder.gameDownloadBtn.setBackgroundResource(R.drawable.download_button_normal_style);
                }
            }
        }
    }

    /**
     * Hiding progress brings the rating back only if filter contains "star", and the description
     * if filter is null, empty or contains "brief". Example: "star" shows only the rating,
     * "star,brief" both, null only the description. gameRating may be null, so every use is
     * checked.
     */
    private static void setProgressVisibility(GameViewHolder holder, boolean isShow, String filter) {
        if (isShow) {
            if (holder.gameRating != null) {
                holder.gameRating.setVisibility(View.GONE);
            }
            holder.gameDes.setVisibility(View.GONE);
            holder.gameProgressbar.setVisibility(View.VISIBLE);
            holder.gameDownloadInfo.setVisibility(View.VISIBLE);
        } else {
            holder.gameProgressbar.setVisibility(View.GONE);
            holder.gameDownloadInfo.setVisibility(View.GONE);
            if (filter != null && filter.contains("star")) {
                if (holder.gameRating != null) {
                    holder.gameRating.setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.gameRating != null) {
                    holder.gameRating.setVisibility(View.GONE);
                }
            }
            if (TextUtils.isEmpty(filter) || filter.contains("brief")) {
                holder.gameDes.setVisibility(View.VISIBLE);
            } else {
                holder.gameDes.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Click setup with no exposure event and no callbacks.
     */
    public static void setClickAction(final Context context, final TextView textView, final GameEntity gameEntity, final int adapterPosition, final RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, final String pageName, final String tag) {
        setClickActionWithEvent(context, textView, gameEntity, adapterPosition, adapter, pageName, tag, null);
    }

    /**
     * Like setClickAction, with an exposure event for the reservation log and the download
     * dialogs.
     */
    public static void setClickActionWithEvent(final Context context, final TextView textView, final GameEntity gameEntity, final int adapterPosition, final RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, final String pageName, final String tag, final ExposureEvent event) {
        setClickActionWithCallback(context, textView, gameEntity, adapterPosition, adapter, pageName, tag, event, null);
    }

    /**
     * Adds clickEmptyCallback, which runs when a click goes ahead with its action.
     */
    public static void setClickActionWithCallback(final Context context, final TextView textView, final GameEntity gameEntity, final int adapterPosition, final RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, final String pageName, final String tag, final ExposureEvent event, final EmptyCallback clickEmptyCallback) {
        setClickActionFull(context, textView, gameEntity, adapterPosition, adapter, pageName, tag, event, clickEmptyCallback, null);
    }

    /**
     * The branches follow the game's current state and set a new listener each bind.
     * handleEmptyCallback runs at the start of every click; clickEmptyCallback runs in every
     * branch except the H5 one. context must be an AppCompatActivity wherever a fragment dialog is
     * shown.
     */
    public static void setClickActionFull(final Context context, final TextView textView, final GameEntity gameEntity, final int adapterPosition, final RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, final String pageName, final String tag, final ExposureEvent event, final EmptyCallback clickEmptyCallback, final EmptyCallback handleEmptyCallback) {
        if (gameEntity.isReservable()) {
            if (!ReservationRepository.isReserved(gameEntity.getId())) {
                // For an unreserved game, handleEmptyCallback runs before the login check, but
                // clickEmptyCallback and the reserve dialog run only once CheckLoginUtils invokes
                // its callback.
                textView.setOnClickListener(v -> {
                    if (handleEmptyCallback != null) {
                        handleEmptyCallback.onCallback();
                    }
                    CheckLoginUtils.checkLogin(context, pageName, () -> {
                        if (clickEmptyCallback != null) {
                            clickEmptyCallback.onCallback();
                        }
                        ReserveDialogFragment.newInstance(gameEntity, () -> {
                            LogUtils.logReserveGame(gameEntity, event);
                            // The row is redrawn after a reservation so the button switches to the
                            // reserved label.
                            adapter.notifyItemChanged(adapterPosition);
                        }).show(((AppCompatActivity) context).getSupportFragmentManager(), "reserve");
                    });

                });
            } else {
                textView.setOnClickListener(v -> {
                    if (handleEmptyCallback != null) {
                        handleEmptyCallback.onCallback();
                    }
                    if (clickEmptyCallback != null) {
                        clickEmptyCallback.onCallback();
                    }
                    // A reserved game that is now online gets the delete dialog; any other
                    // reserved state gets the cancel dialog. Both redraw the row when their action
                    // completes.
                    if ("download".equals(gameEntity.getReserveStatus())) {
                        // 已上线
                        ReservationHelper.showDeleteReservationDialog(context, () -> ReservationHelper.deleteReservation(gameEntity, () -> adapter.notifyItemChanged(adapterPosition)));
                    } else {
                        ReservationHelper.showCancelReservationDialog(context, () -> ReservationHelper.cancelReservation(gameEntity, () -> adapter.notifyItemChanged(adapterPosition)));
                    }
                });
            }
        } else if (gameEntity.getApk().size() == 0 && gameEntity.getH5Link() != null) {
            textView.setOnClickListener(v -> {
                if (handleEmptyCallback != null) {
                    handleEmptyCallback.onCallback();
                }
                MtaHelper.trackEvent("H5页面", new String[] {"入口", "列表页_"+gameEntity.getName()});

                LinkEntity linkEntity = gameEntity.getH5Link();
                // Only "play" links are added to history and open the page with time shown.
                boolean isShowTime = "play".equals(linkEntity.getType());
                if (isShowTime) {
                    HistoryHelper.insertGameEntity(gameEntity);
                }
                context.startActivity(WebActivity.newConfirmWebIntent(context, gameEntity.getH5Link().getLink(), gameEntity.getName(),
                        isShowTime, linkEntity.getCloseButton()));
            });
        } else if (gameEntity.getApk().size() == 1) {
            // The callback runs both callbacks and then onButtonClick, which reads the button text
            // at the time of the click.
            textView.setOnClickListener((View v) -> {
                EmptyCallback callback = () -> {
                    if (handleEmptyCallback != null) {
                        handleEmptyCallback.onCallback();
                    }
                    if (clickEmptyCallback != null) {
                        clickEmptyCallback.onCallback();
                    }
                    onButtonClick(context, textView, gameEntity, adapterPosition, adapter, pageName, tag, event);
                };
                // Launching an installed game needs no storage access, so the permission request
                // is skipped only for the launch label.
                if (textView.getText().toString().equals(context.getString(R.string.launch))) {
                    callback.onCallback();
                } else {
                    PermissionHelper.requestStoragePermission(context, callback);
                }
            });
        } else {
            // With several apks, both callbacks run at once, and the choice of platform is left to
            // the download dialog after the permission, certification and reminder steps.
            textView.setOnClickListener((View v) -> {
                if (handleEmptyCallback != null) {
                    handleEmptyCallback.onCallback();
                }
                if (clickEmptyCallback != null) {
                    clickEmptyCallback.onCallback();
                }
                PermissionHelper.requestStoragePermission(context, () -> CertificationDialog.showCertificationDialog(context, gameEntity, () -> DialogUtils.showGameReminderDialog(context, gameEntity, () -> DownloadDialog.showDownloadDialog(v.getContext(), gameEntity, event, pageName, tag))));
            });
        }
    }

    /**
     * The current button text picks the action, so it must equal one of the string resources set
     * by the bind methods, or the click opens the download manager. The game must have at least
     * one apk, since the first is always used.
     */
    public static void onButtonClick(Context context, TextView textView, GameEntity gameEntity, int position, RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, String pageName, String tag, ExposureEvent event) {
        String btnText = textView.getText().toString();
        ApkEntity apkEntity = gameEntity.getApk().get(0);

        // Each dialog runs the next one only through its callback. The network check's allow flag
        // is passed on as isContinuous.
        if (btnText.equals(context.getString(R.string.download))) {
            // 下载
            PackageCheckDialogFragment.show((AppCompatActivity) context, gameEntity.getPackageDialog(), () -> DownloadDialogHelper.showDownloadHintDialog(context, gameEntity, apkEntity, () -> CertificationDialog.showCertificationDialog(context, gameEntity, () -> DialogUtils.showGameNoticeDialog(context, gameEntity, () -> DialogUtils.checkDownloadNetwork(context, apkEntity.getSize(), allow -> startDownloadQueue(context, gameEntity, textView, pageName, tag, allow, event))))));

            // 打点统计
            DataLogUtils.uploadGameLog(context, gameEntity.getId(), gameEntity.getName(), pageName);
        } else if (btnText.equals(context.getString(R.string.attempt))) {
            // Same chain as download, with the game reminder dialog between certification and the
            // notice.
            PackageCheckDialogFragment.show((AppCompatActivity) context, gameEntity.getPackageDialog(), () -> DownloadDialogHelper.showDownloadHintDialog(context, gameEntity, apkEntity, () -> CertificationDialog.showCertificationDialog(context, gameEntity, () -> DialogUtils.showGameReminderDialog(context, gameEntity, () -> DialogUtils.showGameNoticeDialog(context, gameEntity, () -> DialogUtils.checkDownloadNetwork(context, apkEntity.getSize(), (allow) -> startDownloadQueue(context, gameEntity, textView, pageName, tag, allow, event)))))));
            // 打点统计
            DataLogUtils.uploadGameLog(context, gameEntity.getId(), gameEntity.getName(), pageName);
        } else if (btnText.contains("化")) {
            if (pageName.contains("我的游戏")) {
                MtaHelper.trackEvent("我的游戏_启动", new String[]{"插件化", gameEntity.getName()});
            }

            // A game with a pluggable collection picks its version in the download dialog;
            // otherwise the single apk is queued as a plugin.
            if (gameEntity.getPluggableCollection() != null) {
                DownloadDialog.showDownloadDialog(context, gameEntity, event, pageName, tag);
            } else {
                DownloadDialogHelper.showDownloadHintDialog(context, gameEntity, apkEntity, () -> CertificationDialog.showCertificationDialog(context, gameEntity, () -> DialogUtils.checkDownloadNetwork(context, apkEntity.getSize(), allow -> startPluginQueue(context, gameEntity, textView, pageName, tag, allow, event))));
            }
        } else if (btnText.equals(context.getString(R.string.install))) {
            // 安装

            // 判断是否是模拟器游戏，并且模拟器是否已经安装
            DownloadEntity downloadEntity = SimulatorGameManager.findDownloadEntityByUrl(apkEntity.getUrl());
            // The simulator dialog opens only when the game has a simulator, is a simulator game,
            // has a download entity for its URL, and the simulator package is not installed. In
            // every other case the apk installs normally.
            if (gameEntity.getSimulator() != null) {
                boolean isSimulatorInstalled = PackageUtils.isInstalled(context, gameEntity.getSimulator().getApk().getPackageName());
                if (downloadEntity != null && SimulatorGameManager.isSimulatorGame(gameEntity) && !isSimulatorInstalled) {
                    SimulatorDownloadManager.getInstance().showDownloadDialog(context, gameEntity.getSimulator(), SimulatorDownloadManager.SimulatorLocation.LAUNCH, gameEntity.getId(), gameEntity.getName(), null);
                    return;
                }
            }
            handleInstall(context, gameEntity, position, adapter);
        } else if (btnText.equals(context.getString(R.string.launch))) {
            // 启动
            if (SimulatorGameManager.isSimulatorGame(gameEntity)) {
                // A simulator game with no download entity does nothing on launch; if its file was
                // deleted, it is downloaded again with isContinuous false.
                DownloadEntity downloadEntity = SimulatorGameManager.findDownloadEntityByUrl(gameEntity.getApk().get(0).getUrl());
                if (downloadEntity != null) {
                    File file = new File(downloadEntity.getPath());
                    if (!file.exists()) {
                        startDownloadQueue(context, gameEntity, textView, pageName, tag, false, event);
                    } else {
                        SimulatorGameManager.launchSimulatorGame(downloadEntity, gameEntity);
                    }
                }
            } else {
                if (pageName.contains("我的游戏")) {
                    MtaHelper.trackEvent("我的游戏_启动", new String[]{"启动", gameEntity.getName()});
                }
                // Non-simulator games are tracked and then started by the package name of the
                // first apk.
                DataUtils.trackGameLaunch(context, gameEntity.getName(), gameEntity.getApk().get(0).getPlatform(), tag);
                PackageUtils.launchApp(context, gameEntity.getApk().get(0).getPackageName());
            }
        } else if (btnText.equals(context.getString(R.string.update))) {
            // 更新版本
            if (pageName.contains("我的游戏")) {
                MtaHelper.trackEvent("我的游戏_启动", new String[]{"更新", gameEntity.getName()});
            }
            // Updates skip the package, certification and notice dialogs and go from the download
            // hint straight to the network check.
            DownloadDialogHelper.showDownloadHintDialog(context, gameEntity, apkEntity, () -> DialogUtils.checkDownloadNetwork(context, apkEntity.getSize(), (allow) -> startUpdateDownload(context, gameEntity, pageName, tag, allow, event)));
        } else {
            // The source label is the page name followed by the part of tag before its first
            // colon: page "Home" with tag "list:5" gives "Home+(list)".
            context.startActivity(DownloadManagerActivity.getDownloadIntentWithUrl(context, apkEntity.getUrl(),
                    pageName + "+(" + tag.split(":")[0] + ")"));
        }
    }

    /**
     * checkStorageForSizeText returns an empty message when there is room for the apk size; any
     * other text is shown as a toast and nothing is queued.
     */
    private static void startDownloadQueue(Context context, GameEntity gameEntity, TextView textView, String pageLink, String tag, boolean isContinuous, ExposureEvent event) {
        String errormsg = FileUtils.checkStorageForSizeText(context, gameEntity.getApk().get(0).getSize());
        if (TextUtils.isEmpty(errormsg)) {
            DataUtils.trackGameDownload(context, gameEntity.getName(), gameEntity.getApk().get(0).getPlatform(), pageLink, "下载开始", "下载");
            DownloadManager.createDownload(context, gameEntity, context.getString(R.string.download), pageLink, tag, isContinuous, event);
            Utils.toast(context, gameEntity.getName() + "已加入下载队列");

            // The button switches to downloading right away instead of waiting for the first
            // progress update.
            textView.setText(R.string.downloading);
            textView.setBackgroundResource(R.drawable.game_item_btn_downloading_style);
            textView.setTextColor(ContextCompat.getColorStateList(context, R.color.text_downloading_style));
            DeviceRemindDialog.Companion.showDeviceRemindDialog(context, gameEntity);
        } else {
            Utils.toast(context, errormsg);
        }
    }

    /**
     * Update downloads are created without a storage check and leave the button text alone; later
     * progress updates redraw the row.
     */
    private static void startUpdateDownload(Context context, GameEntity gameEntity, String pageLink, String tag, boolean isContinuous, ExposureEvent event) {
        ApkEntity apk = gameEntity.getApk().get(0);
        DataUtils.trackGameUpdate(context, gameEntity.getName(), apk.getPlatform(), "下载开始");
        DownloadManager.createDownload(context, gameEntity, "更新", pageLink, tag, isContinuous, event);
    }


    /**
     * Same steps as startDownloadQueue, but the download is labelled for plugins and no device
     * reminder is shown.
     */
    private static void startPluginQueue(Context context, GameEntity gameEntity, TextView textView, String pageLink, String tag, boolean isContinuous, ExposureEvent event) {
        String errormsg = FileUtils.checkStorageForSizeText(context, gameEntity.getApk().get(0).getSize());
        if (TextUtils.isEmpty(errormsg)) {
            DataUtils.trackGameDownload(context, gameEntity.getName(), gameEntity.getApk().get(0).getPlatform(), pageLink, "下载开始", "插件化");
            DownloadManager.createDownload(context, gameEntity, "插件化", pageLink, tag, isContinuous, event);
            Utils.toast(context, gameEntity.getName() + "已加入下载队列");

            textView.setText(R.string.downloading);
            textView.setBackgroundResource(R.drawable.game_item_btn_downloading_style);
            textView.setTextColor(ContextCompat.getColorStateList(context, R.color.text_downloading_style));
        } else {
            Utils.toast(context, errormsg);
        }
    }

    /**
     * Does nothing when the manager has no entity for the first apk's URL.
     */
    private static void handleInstall(Context context, GameEntity gameEntity, int position, RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        // 安装游戏
        ApkEntity apkEntity = gameEntity.getApk().get(0);
        DownloadEntity downloadEntity = DownloadManager.getInstance(context).getDownloadEntityByUrl(apkEntity.getUrl());
        if (downloadEntity != null) {
            String path = downloadEntity.getPath();
            // An empty file cannot be installed, so the download is cancelled, its platform entry
            // is removed from the game, and the row is redrawn without progress.
            if (FileUtils.isEmptyFile(path)) {
                Utils.toast(context, R.string.install_failure_hint);
                DownloadManager.getInstance(context).cancel(downloadEntity.getUrl());

                if (gameEntity.getEntryMap() != null) {
                    gameEntity.getEntryMap().remove(apkEntity.getPlatform());
                }
                adapter.notifyItemChanged(position);

            } else {
                // On a signature conflict the dialog's callback uninstalls the installed package
                // before installing the file at path.
                if (PackageUtils.isSignatureConflict(apkEntity)) {

                    DialogUtils.showSignatureConflictDialog(context, () -> PackageInstaller.installAfterUninstall(context, path));

                } else {

                    // Without a conflict the entity is passed on to the installer as it is.
                    PackageInstaller.install(context, downloadEntity);

                }
            }
        }
    }
}
