/*
 * Lists the device's non-system apps in the vote dialog and tracks which of them the user ticks.
 * Construction starts a background scan that splits apps into gameInstalls, the apps
 * PackagesManager knows, and extraGameEntities, the rest. If any known games exist, the server's
 * opened communities are fetched to tag and sort them. Every path ends in refreshData. Adapter
 * positions cover gameInstalls first and then extraGameEntities, and selectionMap is keyed by
 * those positions, so changing either list after refreshData would shift the keys. VotingFragment
 * reads the ticks back through the two getSelected methods.
 */
package com.gh.gamecenter.qa.select;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.common.util.BitmapUtils;
import com.gh.common.util.PackageUtils;
import com.gh.common.util.UrlFilterUtils;
import com.gh.gamecenter.entity.GameInstall;
import com.gh.gamecenter.entity.InstallGameEntity;
import com.gh.gamecenter.manager.PackagesManager;
import com.gh.gamecenter.qa.entity.CommunitySelectEntity;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.fenrovio.assistant.HaloApp;
import com.fenvifen.adapter.BaseRecyclerAdapter;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.HttpException;

/**
 * 投票弹窗中列出本机已安装的非系统应用，并处理勾选
 */
public class SelectGameDialogAdapter extends BaseRecyclerAdapter {

    /**
     * Shown while loading; refreshData hides it and reveals recyclerView.
     */
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    /**
     * Tick state per adapter position. Positions below gameInstalls.size() are known games; the
     * rest index extraGameEntities after subtracting that size. For example, with 3 known games,
     * position 5 is extraGameEntities[2].
     */
    private Map<Integer, Boolean> selectionMap;
    /**
     * Installed apps that PackagesManager recognises; a game's tag is set to a community name when
     * that game's community is already open.
     */
    private List<GameInstall> gameInstalls;
    /**
     * Installed non-system apps that PackagesManager does not recognise; VotingFragment submits
     * the ticked ones as game suggestions.
     */
    private List<InstallGameEntity> extraGameEntities;

    public SelectGameDialogAdapter(Context context, ProgressBar progressBar, RecyclerView recyclerView) {
        super(context);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        selectionMap = new HashMap<>();
        gameInstalls = new ArrayList<>();
        extraGameEntities = new ArrayList<>();
        // Loading starts as soon as the adapter exists, so the dialog needs no separate call to
        // fill it.
        loadInstalledGames();
    }

    private void loadInstalledGames() {
        // The scan runs on the io scheduler because it loads every package's icon, label and APK
        // size. It writes straight into the lists, and only the completion is handled on the main
        // thread.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> scanInstalledPackages(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<Object>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Community tags apply only to known games, so when there are none the
                        // network request is skipped.
                        if (gameInstalls.size() > 0) {
                            loadCommunities();
                        } else {
                            refreshData();
                        }
                    }
                });
    }

    private void loadCommunities() {
        String channel = HaloApp.getInstance().getChannel();
        // Asks only for communities whose status is opened, fetching page 1 with up to 2000
        // entries in a single request.
        String status = UrlFilterUtils.getFilterQuery("status", "opened");
        RetrofitManager.getInstance(mContext)
                .getApi()
                .getAskGameSelect(channel, status, 1, 2000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<CommunitySelectEntity>>() {
                    @Override
                    public void onResponse(List<CommunitySelectEntity> communitySelectEntities) {
                        // A null body still shows the list, untagged.
                        if (communitySelectEntities == null) {
                            refreshData();
                            return;
                        }
                        // Each known game whose id equals a community's game id gets that
                        // community's name as its tag; an install with an empty id is never
                        // tagged.
                        for (CommunitySelectEntity entity : communitySelectEntities) {
                            for (GameInstall install : gameInstalls) {
                                if (!TextUtils.isEmpty(install.getId())
                                        && install.getId().equals(entity.getGame().getId())) {
                                    install.setTag(entity.getName());
                                }
                            }
                        }
                        // Prefixing "" turns a null tag into the text "null", so tags are compared
                        // as strings; for example, tag "A" sorts before an untagged game. Sorting
                        // happens before refreshData builds selectionMap, so the position keys
                        // match the sorted order.
                        Collections.sort(gameInstalls,
                                (o1, o2) -> ("" + o1.getTag()).compareTo(
                                        "" + o2.getTag()));
                        refreshData();
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        // On an HTTP failure the list is shown without tags, so no game is refused
                        // as already opened.
                        refreshData();
                    }
                });
    }

    /**
     * Keeps only apps without FLAG_SYSTEM. An entity is built for each such app, but only apps
     * unknown to PackagesManager keep it. Any exception while reading an app's icon, label or size
     * leaves that app out of both lists.
     */
    private void scanInstalledPackages(ObservableEmitter emitter) throws Exception {
        PackageManager packageManager = mContext.getPackageManager();
        List<PackageInfo> packageInfoList = PackageUtils.getInstalledPackages(mContext, 0);
        for (PackageInfo info : packageInfoList) {
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                InstallGameEntity installGameEntity = new InstallGameEntity();
                installGameEntity.setGamePath(info.applicationInfo.sourceDir);
                try {
                    installGameEntity.setGameBm(BitmapUtils.drawableToBitmap(info.applicationInfo.loadIcon(packageManager), true));
                    installGameEntity.setGameVersion(info.versionName);
                    installGameEntity.setGameName(info.applicationInfo.loadLabel(packageManager).toString());
                    installGameEntity.setPackageName(info.packageName);
                    File file = new File(info.applicationInfo.sourceDir);
                    installGameEntity.setGameSize(file.length());
                    GameInstall install = PackagesManager.getGameInstallByPackage(info.packageName);
                    if (install != null) {
                        gameInstalls.add(install);
                    } else {
                        extraGameEntities.add(installGameEntity);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        // Nothing is emitted; the lists carry the result, and completion alone triggers the
        // main-thread step.
        emitter.onComplete();
    }

    private void refreshData() {
        // Resets every position to unticked; for example, 3 known plus 2 extra apps give keys 0 to
        // 4, all false.
        for (int i = 0; i < gameInstalls.size() + extraGameEntities.size(); i++) {
            selectionMap.put(i, false);
        }
        notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGameViewHolder(parent, viewType);
    }

    public VotingSelectGameViewHolder createGameViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.dialog_voting_select_game_item,
                parent, false);
        return new VotingSelectGameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGameViewHolder((VotingSelectGameViewHolder) holder, position);
    }

    public void bindGameViewHolder(VotingSelectGameViewHolder holder,
                                      int position) {
        // Positions below gameInstalls.size() show a known game with its icon and subscript. The
        // rest show the locally loaded bitmap, with the icon decorator hidden.
        boolean isIdExisted = gameInstalls.size() > position;

        if (isIdExisted) {
            GameInstall gameInstall = gameInstalls.get(position);
            holder.gameIcon.displayGameIcon(gameInstall.getIcon(), gameInstall.getIconSubScript());
            holder.gameName.setText(gameInstall.getName());
        } else {
            InstallGameEntity gameInstall = extraGameEntities.get(position - gameInstalls.size());
            holder.gameIcon.getIconIv().setImageBitmap(gameInstall.getGameBm());
            holder.gameIcon.getIconDecoratorIv().setVisibility(View.GONE);
            holder.gameName.setText(gameInstall.getGameName());
        }

        // 更新勾选状态至UI
        Boolean isSelected = selectionMap.get(position);
        if (isSelected == null || isSelected) {
            if (isSelected == null) {
                selectionMap.put(position, false);
            }
            holder.select.setVisibility(View.VISIBLE);
        } else {
            holder.select.setVisibility(View.GONE);
        }

        // The position and list kind are captured at bind time; notifyItemChanged rebinds the row,
        // which replaces this listener.
        holder.itemView.setOnClickListener(view -> toggleSelection(isIdExisted, position, view));
    }

    // 点击或取消勾选，如果勾选数目已达10个则提示不能再勾选
    private void toggleSelection(boolean isIdExisted, int position, View view) {
        // 该游戏的问答专区已开通
        if (isIdExisted && gameInstalls.get(position).getTag() != null) {
            // A tagged known game already has an open community, so it cannot be ticked; the toast
            // names that community.
            Utils.toast(mContext, gameInstalls.get(position).getTag() + "问答专区已经开通了哦");
            return;
        }
        // 最多只能选择10个游戏
        int selectCount = 0;
        // The tick count is recomputed on every tap. For example, with 10 ticked, an unticked row
        // is refused, but a ticked row can still be unticked.
        for (Boolean isSelected: selectionMap.values()) {
            if (isSelected) {
                selectCount++;
            }
        }
        if (selectCount >= 10 && !Boolean.TRUE.equals(selectionMap.get(position))) {
            Utils.toast(mContext, "最多只能选择10个游戏");
            return;
        }
        // 更新UI和selectionMap
        selectionMap.put(position, !selectionMap.get(position));
        // Only this row is redrawn to show or hide its tick mark.
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // Known games take the first positions, followed by the extra apps.
        return extraGameEntities.size() + gameInstalls.size();
    }

    /**
     * Collects ticked extra apps by subtracting the known-game count from each ticked position at
     * or beyond it; the result follows the map's key iteration order.
     */
    List<InstallGameEntity> getSelectedExtraEntities() {
        List<InstallGameEntity> entities = new ArrayList<>();
        for (Integer position : selectionMap.keySet()) {
            if (position >= gameInstalls.size() && selectionMap.get(position)) {
                entities.add(extraGameEntities.get(position - gameInstalls.size()));
            }
        }
        return entities;
    }

    /**
     * Collects ticked known games, which VotingFragment sends as votes in one request.
     */
    List<GameInstall> getSelectedGameInstalls() {
        List<GameInstall> entities = new ArrayList<>();
        for (Integer position : selectionMap.keySet()) {
            if (position < gameInstalls.size() && selectionMap.get(position)) {
                entities.add(gameInstalls.get(position));
            }
        }
        return entities;
    }
}
