/*
 * Builds the list of recommended games for the followed-games screen and lets the user follow one
 * from it. Building the adapter starts a two-stage load. First, digests of installed games are
 * fetched in parallel, and those that report news are kept. When that stream completes or fails, a
 * hot-game list is fetched, merged in without duplicate ids, and stripped of games the user
 * already follows. Network work runs on the io scheduler, and recommendEntities is touched only on
 * the main thread. The listener hears loadDone when a load ends non-empty, and loadEmpty when
 * removeGameById empties the list.
 */
package com.fenrovio.assistant.fragment.myconcern;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.base.OnRequestCallBackListener;
import com.gh.common.constant.Config;
import com.gh.common.databind.BindingAdapters;
import com.gh.common.filter.RegionSettingHelper;
import com.gh.common.repository.RemenkapaiRepository;
import com.gh.common.util.ApkActiveUtils;
import com.gh.common.util.CheckLoginUtils;
import com.gh.common.util.ConcernUtils;
import com.gh.common.util.DataCollectionUtils;
import com.gh.common.util.DataUtils;
import com.gh.common.util.DisplayUtils;
import com.gh.common.util.StringUtils;
import com.gh.gamecenter.GameDetailActivity;
import com.gh.gamecenter.adapter.viewholder.ConcernViewHolder;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.entity.GameInstall;
import com.gh.gamecenter.manager.PackagesManager;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.fenvifen.adapter.BaseRecyclerAdapter;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.HttpException;

public class MyConcernRecommendAdapter extends BaseRecyclerAdapter {

    /**
     * Backing list for every row; filled by the two load stages, shrunk by removeGameById, and
     * returned by reference from getRecommendEntities.
     */
    private List<GameEntity> recommendEntities;
    /**
     * Games the user already follows, held by reference from the caller; read when the hot-game
     * list arrives, to drop matching ids.
     */
    private List<GameEntity> concernedGames;
    private OnRequestCallBackListener callBackListener;
    /**
     * Last success toast, kept so a new follow can cancel it instead of queueing behind it.
     */
    private Toast toast;
    private String sourcePath;// 查找来源数据点

    public MyConcernRecommendAdapter(Context context, OnRequestCallBackListener callBackListener, List<GameEntity> concernedGames, String sourcePath) {
        super(context);
        this.callBackListener = callBackListener;
        this.sourcePath = sourcePath;
        this.concernedGames = concernedGames;
        this.recommendEntities = new ArrayList<>();
        // Loading starts as soon as the adapter is built; the caller makes no separate call.
        loadGameDigests();
    }

    /**
     * Stage one: one digest request per distinct installed game id, skipping games the region
     * filter hides and packages on the settings download blacklist.
     */
    private void loadGameDigests() {
        List<Observable<GameEntity>> gameDigestsObs = new ArrayList<>();
        Set<String> checkGameDigests = new HashSet<>();
        for (GameInstall install : PackagesManager.getGameInstallList()) {
            String gameId = install.getId();
            String packageName = install.getPackageName();
            // Several installs can share a game id; the set keeps it to one request. For example,
            // two installs with id a yield a single request.
            if (checkGameDigests.contains(gameId)) continue;

            if (RegionSettingHelper.isFilterGame(gameId)) {
                continue;
            }
            // Settings may be null, and then no blacklist is applied.
            if (Config.getSettings() != null && Config.getSettings().getGameDownloadBlackList().contains(packageName))
                continue;
            gameDigestsObs.add(RetrofitManager.getInstance(mContext).getSensitiveApi()
                    .getGameDigest(gameId));
            checkGameDigests.add(gameId);
        }

        // mergeDelayError lets every request finish before an error is reported, so one failed
        // digest does not cut off the others. Each result passes through filterMapper first. With
        // no installed games the merge completes at once and stage two starts immediately.
        Observable.mergeDelayError(gameDigestsObs)
                .map(ApkActiveUtils.filterMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<GameEntity>() {
                    @Override
                    public void onNext(GameEntity gameEntity) {
                        addIfNewsExists(gameEntity);
                    }

                    @Override
                    public void onComplete() {
                        // Completion and HTTP failure both lead to stage two, so hot games load
                        // even when no digest arrives.
                        loadRecommendations();
                    }

                    @Override
                    public void onFailure(HttpException exception) {
                        // Because errors are delayed, the successful digests have already been
                        // added when this runs.
                        loadRecommendations();
                    }

                    public void addIfNewsExists(GameEntity gameEntity) {
                        // Only installed games that report news become recommendations, after
                        // filterHideApk has run on them.
                        if (gameEntity.isNewsExists()) {
                            ApkActiveUtils.filterHideApk(gameEntity);
                            recommendEntities.add(gameEntity);
                        }
                    }
                });
    }

    /**
     * Stage two: loads the hot-game list and merges it into whatever stage one kept.
     */
    private void loadRecommendations() {
        RemenkapaiRepository.loadHotGames(999)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<GameEntity>>() {
                    @Override
                    public void onResponse(List<GameEntity> response) {
                        handleRecommendations(response);
                    }

                    public void handleRecommendations(List<GameEntity> response) {
                        // Region filtering happens before merging, so hidden games never enter the
                        // list.
                        response = RegionSettingHelper.filterGameList(response);
                        // When digests exist, each hot game is appended only if its id is absent;
                        // with none, the whole filtered response is taken as is.
                        if (recommendEntities != null && recommendEntities.size() > 0) {
                            for (GameEntity gameEntity : response) {
                                ApkActiveUtils.filterHideApk(gameEntity);
                                // 去重
                                int recommendSize = recommendEntities.size();
                                // The loop breaks on the first matching id and appends only at the
                                // last index without a match. The size is re-read for each hot
                                // game, so games appended earlier in this pass are compared too.
                                // Example: kept ids [a, b] and hot game c: i=0 no match, i=1 no
                                // match and last, so c is appended; hot game a breaks at i=0.
                                for (int i = 0; i < recommendSize; i++) {
                                    if (!gameEntity.getId().equals(recommendEntities.get(i).getId())) {
                                        if (i == recommendSize - 1) {
                                            recommendEntities.add(gameEntity);
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                        } else {
                            recommendEntities.addAll(response);
                        }

                        // 从后台请求的热门游戏中剔除用户已关注的游戏
                        if (concernedGames != null) {
                            // Removing at i shifts later items down, so i steps back to re-check
                            // that index. Example: ids [a, b, c] with b followed: b at 1 is
                            // removed, i returns to 0, then c is checked at 1.
                            for (int i = 0; i < recommendEntities.size(); i++) {
                                String gameId = recommendEntities.get(i).getId();
                                for (int j = 0; j < concernedGames.size(); j++) {
                                    if (gameId.equals(concernedGames.get(j).getId())) {
                                        recommendEntities.remove(i);
                                        i--;
                                        break;
                                    }
                                }
                            }
                        }
                        // An empty result after filtering notifies nothing.
                        if (recommendEntities != null &&
                                recommendEntities.size() != 0 &&
                                callBackListener != null) {
                            callBackListener.loadDone();
                        }
                    }
                });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from inflateViewHolder, so the cast holds for all view types.
        bindItem((ConcernViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return inflateViewHolder(viewGroup, type);
    }

    public ConcernViewHolder inflateViewHolder(ViewGroup viewGroup, int type) {
        // All view types share the concern_item layout; the type argument is not used.
        View view = mLayoutInflater.inflate(R.layout.concern_item, viewGroup, false);
        return new ConcernViewHolder(view);
    }

    public void bindItem(final ConcernViewHolder holder, int pos) {

        // pos must lie in 0 to getItemCount()-1.
        final GameEntity entity = recommendEntities.get(pos);

        // 图标
        BindingAdapters.setGameIcon(holder.concern_item_icon, entity);

        // 推荐列表最后一项 内边距为 0 / 16
        if (pos == getItemCount() - 1) {
            holder.itemView.setPadding(0, DisplayUtils.dip2px(16), 0, DisplayUtils.dip2px(16));
        }

        // 游戏名称
        holder.concern_item_name.setText(entity.getName());

        // 关注按钮样式
        holder.concern_item_concern.setPadding(DisplayUtils.dip2px(12), DisplayUtils.dip2px(4), DisplayUtils.dip2px(12), DisplayUtils.dip2px(4));
        // Label, color and background are set in full on each bind, since holders are recycled
        // across positions.
        holder.concern_item_concern.setText(R.string.concern);
        holder.concern_item_concern.setTextColor(Color.WHITE);
        holder.concern_item_concern.setBackgroundResource(R.drawable.button_blue_oval);

        // 添加点击事件
        holder.concern_item_concern.setOnClickListener((view) -> concernWithLogin(holder, entity, view));
        // The detail click looks up the holder's position at click time rather than pos, so it
        // reads the entity at the row's current index.
        holder.itemView.setOnClickListener((view) -> openGameDetail(holder, view));
    }

    private void concernWithLogin(final ConcernViewHolder holder, GameEntity entity, View view) {
        // The follow request runs only after the login check calls back with success.
        CheckLoginUtils.checkLogin(mContext, "我的关注-热门游戏推荐-[关注]", () -> {
            concernGame(holder, entity);
        });
    }

    /**
     * Both the button and the row are disabled while the request is in flight; they stay disabled
     * after success and are enabled again only on error.
     */
    private void concernGame(final ConcernViewHolder holder, GameEntity entity) {
        // 按钮变为不可点击, 按钮点击, 防止反复点击
        holder.concern_item_concern.setClickable(false);
        holder.itemView.setClickable(false);
        // 关注该游戏
        ConcernUtils.INSTANCE.postConcernGameId(mContext, entity.getId(), new ConcernUtils.onConcernListener() {
            @Override
            public void onSuccess() {
                // 关注成功: 数据统计
                Map<String, Object> map = new HashMap<>();
                map.put("状态", R.string.concern);
                DataUtils.trackCustomEvent(mContext, "游戏关注", entity.getName(), map);
                DataCollectionUtils.uploadConcern(mContext, entity.getName(), entity.getId(), mContext.getString(R.string.concern));
                // 吐个小丸子表示关注成功
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(mContext, R.string.concern_success, Toast.LENGTH_SHORT);
                toast.show();
            }

            @Override
            public void onError() {
                // 关注失败
                // 吐个小丸子表示关注失败
                Utils.toast(mContext, R.string.concern_failure);
                // 关注按钮可点击
                holder.concern_item_concern.setClickable(true);
                holder.itemView.setClickable(true);
            }
        }, false);
    }

    private void openGameDetail(final ConcernViewHolder holder, View view) {
        // 点击推荐游戏 item , 进入游戏详情
        GameEntity entity = recommendEntities.get(holder.getPosition());

        // 点击推荐游戏: 数据统计
        DataCollectionUtils.uploadClick(mContext, "推荐", "我的关注", entity.getName());

        // The source trail passed on is built from sourcePath plus a fixed suffix.
        GameDetailActivity.startGameDetail(mContext, entity, StringUtils.buildString(sourcePath, "+(我的关注-推荐)"));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return recommendEntities == null ? 0 : recommendEntities.size();
    }

    public List<GameEntity> getRecommendEntities() {
        return recommendEntities;
    }

    /**
     * Removes the first item with the given id, notifies the removal at its index and returns it,
     * or returns null when none matches. If that removal empties the list, the listener gets
     * loadEmpty.
     */
    public GameEntity removeGameById(String gameId) {
        for (int i = 0; i < recommendEntities.size(); i++) {
            GameEntity gameEntity = recommendEntities.get(i);
            if (gameEntity.getId().equals(gameId)) {
                recommendEntities.remove(i);

                notifyItemRemoved(i);

                if (recommendEntities.size() == 0 && callBackListener != null) {
                    callBackListener.loadEmpty();
                }

                return gameEntity;
            }
        }

        return null;
    }
}
