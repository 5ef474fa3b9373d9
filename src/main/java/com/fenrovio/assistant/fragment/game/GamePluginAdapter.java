/*
 * Feeds a RecyclerView with game entries in the pluggable layout, and which rows appear depends on
 * a PluginDisplayStatus set from outside. getItemCount and getItemViewType read that status to
 * decide how many game rows show and whether one trailing divider row follows. onBindViewHolder
 * fills game rows through bindPluggableItem, which sends a row tap to the detail screen, passes
 * the download button to the shared download helpers and opens a confirmation dialog from the
 * "never remind" control. Confirming that dialog marks the game, reposts pending game updates and
 * asks the IUpdateDisplayType listener to switch to DEFAULT.
 */
package com.fenrovio.assistant.fragment.game;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.common.util.DataCollectionUtils;
import com.gh.common.util.DialogUtils;
import com.gh.common.util.DisplayUtils;
import com.gh.common.util.DownloadItemUtils;
import com.gh.common.util.HomePluggableHelper;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.PlatformUtils;
import com.gh.common.util.StringUtils;
import com.gh.gamecenter.GameDetailActivity;
import com.gh.gamecenter.adapter.viewholder.GameViewHolder;
import com.gh.gamecenter.databinding.GamePluggableItemBinding;
import com.gh.gamecenter.databinding.HomeDividerItemBinding;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.entity.PluginLocation;
import com.gh.gamecenter.home.HomeFragmentAdapter;
import com.gh.gamecenter.home.PluginDisplayStatus;
import com.gh.gamecenter.packagehelper.PackageRepository;
import com.fenvifen.adapter.BaseRecyclerAdapter;
import com.fenvifen.download.DownloadEntity;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import java.util.List;

public class GamePluginAdapter extends BaseRecyclerAdapter {

    /**
     * The caller's list reference is stored as given, so changes the caller makes show up at the
     * next notify.
     */
    private List<GameEntity> entities;
    /**
     * Called only from disableReminder, after the user confirms muting a game.
     */
    private IUpdateDisplayType displayTypeListener;
    /**
     * Starts as CLOSE, for which getItemCount returns 0, so nothing shows until setDisplayStatus
     * picks one of the open states.
     */
    private PluginDisplayStatus displayStatus = PluginDisplayStatus.CLOSE;

    public GamePluginAdapter(Context context, List<GameEntity> entities, IUpdateDisplayType listener) {
        super(context);
        this.entities = entities;
        this.displayTypeListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 100 is the game row type from getItemViewType; any other type, in practice 114, gets the
        // divider layout.
        if (viewType == 100) {
            View pluggedView = mLayoutInflater.inflate(R.layout.game_pluggable_item, parent, false);
            GamePluggableItemBinding binding = GamePluggableItemBinding.bind(pluggedView);
            return new GamePluggableViewHolder(binding);
        } else {
            HomeDividerItemBinding binding = DataBindingUtil.inflate(mLayoutInflater,
                    R.layout.home_divider_item, parent, false);
            return new HomeFragmentAdapter.HomeDividerViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder class rather than the view type, so a holder of any other class
        // is left as it is.
        if (holder instanceof GamePluggableViewHolder) {
            bindPluggableItem((GamePluggableViewHolder) holder, position);
        } else if (holder instanceof HomeFragmentAdapter.HomeDividerViewHolder) {
            HomeFragmentAdapter.HomeDividerViewHolder dividerViewHolder = (HomeFragmentAdapter.HomeDividerViewHolder) holder;
            // Passes a fixed 8.0F to the divider.
            dividerViewHolder.bindDivider(8.0F);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only OPEN adds an extra row. With 3 games getItemCount is 4, positions 0 to 2 are type
        // 100 and position 3 is 114, the divider; every other state yields only game rows.
        if (displayStatus != PluginDisplayStatus.OPEN) {
            return 100;
        } else {
            if (position != getItemCount() - 1) {
                return 100;
            } else {
                return 114;
            }
        }
    }

    private void bindPluggableItem(GamePluggableViewHolder viewHolder, int position) {
        // Rows get 8dp above and below, except the first, which has no top padding; left and right
        // are 16dp and 20dp.
        int top = DisplayUtils.dip2px(8.0F);
        int bottom = DisplayUtils.dip2px(8.0F);

        if (position == 0) {
            top = 0;
        }
        if (position == getItemCount() - 1) {
            bottom = DisplayUtils.dip2px(8.0F);
        }
        viewHolder.getBinding().gameItemBinding.getRoot().setPadding(
                DisplayUtils.dip2px(16.0F), top,
                DisplayUtils.dip2px(20.0F), bottom
        );

        // Only type 100 rows reach here, and in OPEN the divider takes the last position, so
        // position stays below entities.size().
        GameEntity entity = entities.get(position);

        // 游戏绑定数据
        viewHolder.bindGame(entity);

        // 游戏布局绑定数据
        GamePluggableItemBinding pluggableItemBinding = viewHolder.getBinding();

        // 基础信息
        pluggableItemBinding.gameItemBinding.setGameEntity(entity);
        pluggableItemBinding.gameItemBinding.setIsPluggable(true);
        // Applies the pending binding values at once instead of waiting for the next frame.
        pluggableItemBinding.executePendingBindings();

        // The lambda captures the bind-time position, which becomes the 1-based index in the
        // tracking label.
        viewHolder.itemView.setOnClickListener(v -> onItemClick(position, entity, v));

        // Both source strings carry a fixed list index of 1; the final callback records a tracking
        // event with the button's text once a click is handled.
        DownloadItemUtils.setClickActionWithCallback(mContext, pluggableItemBinding.gameItemBinding.downloadBtn, entity,
                1, this,
                StringUtils.buildString("(游戏-专题:", "插件化", "-列表[", String.valueOf(1), "])"),
                StringUtils.buildString("游戏-专题-", "插件化", ":", entity.getName()),
                entity.getExposureEvent(),
                () -> reportPluginClick(position, entity, pluggableItemBinding)
        );

        // The fourth argument is the negation of the entity's isPluggable flag.
        DownloadItemUtils.bindGameButtonFull(
                mContext,
                entity,
                new GameViewHolder(viewHolder.getBinding().gameItemBinding),
                !entity.isPluggable(),
                PluginLocation.only_index,
                false,
                null
        );

        viewHolder.getBinding().neverRemind.setOnClickListener(v -> showRemindDialog(entity, v));
        // Pins the download button to the top with a 4dp top margin when its parent is a
        // LinearLayout; other parent types keep their params.
        ViewGroup.LayoutParams layoutParams = viewHolder.getBinding().gameItemBinding.downloadBtn.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            params.gravity = Gravity.TOP;
            params.topMargin = DisplayUtils.dip2px(4.0F);
        }

        // Passes false on every bind, while disableReminder passes true for the same entity.
        HomePluggableHelper.updateNeverRemind(entity, false);
    }

    /**
     * Tracks the click under a label of the 1-based row and game name (position 0 for game X gives
     * "插件化1_X"), uploads the click, then opens the detail screen by id with the entity's exposure
     * event.
     */
    private void onItemClick(int position, GameEntity gameEntity, View v) {
        MtaHelper.trackEvent("首页_新", new String[]{"点击", "插件化" + (position +
                1) + "_" + gameEntity.getName()});
        DataCollectionUtils.uploadClick(mContext, "插件化-列表", "游戏-专题",
                gameEntity.getName());

        GameDetailActivity.startGameDetailByIdWithExposure(mContext, gameEntity.getId(),
                StringUtils.buildString("(游戏-专题:插件化-列表[", String.valueOf(1), "])"),
                gameEntity.getExposureEvent());

    }

    /**
     * Static and given the binding so it reads the download button text at the moment the callback
     * runs; the label joins the 1-based row, game name and that text with underscores.
     */
    private static void reportPluginClick(int position, GameEntity gameEntity, GamePluggableItemBinding binding) {
        MtaHelper.trackEvent("首页_新", new String[]{"点击", "插件化" + (position + 1) + "_" + gameEntity.getName() + "_" + binding.gameItemBinding.downloadBtn.getText().toString()});
    }

    /**
     * Requires at least one APK entry, since only the first one's platform code is read; that code
     * is turned into a display name for the "name - platform" dialog text.
     */
    private void showRemindDialog(GameEntity gameEntity, View v) {
        String name = gameEntity.getName();
        String platform = gameEntity.getApk().get(0).getPlatform();
        platform = PlatformUtils.getInstance(mContext).getPlatformName(platform);

        DialogUtils.showAlertDialog(mContext, String.format("%s - %s", name, platform),
                () -> disableReminder(gameEntity));
    }

    /**
     * Runs only when the dialog is confirmed: toasts, marks the game with updateNeverRemind(true),
     * posts the current game updates to the repository's live data again and asks the listener for
     * DEFAULT.
     */
    private void disableReminder(GameEntity entity) {
        Utils.toast(mContext, "不再提醒设置成功");
        HomePluggableHelper.updateNeverRemind(entity, true);
        PackageRepository.INSTANCE.getUpdateLiveData()
                .postValue(PackageRepository.INSTANCE.getGameUpdates());
        displayTypeListener.updateDisplayType(PluginDisplayStatus.DEFAULT);
    }

    @Override
    public int getItemCount() {
        // OPEN shows every game plus the divider, OPEN_AND_BUTTON every game, OPEN_TWO_AND_BUTTON
        // at most two (5 games give 2, 1 game gives 1); any other status shows none.
        if (displayStatus == PluginDisplayStatus.OPEN) {
            return entities.size() + 1;
        } else if (displayStatus == PluginDisplayStatus.OPEN_AND_BUTTON) {
            return entities.size();
        } else if (displayStatus == PluginDisplayStatus.OPEN_TWO_AND_BUTTON) {
            if (entities.size() <= 2) {
                return entities.size();
            } else {
                return 2;
            }
        }
        return 0;
    }

    /**
     * Matches by name, not id, and refreshes every matching row; list indexes equal row positions
     * because game rows come first in every state.
     */
    public void updateDownloadItem(DownloadEntity entity) {
        for (int i = 0; i < entities.size(); i++) {
            final GameEntity gameEntity = entities.get(i);
            if (entity.getName().equals(gameEntity.getName())) {
                notifyItemChanged(i);
            }
        }
    }

    public void setEntities(List<GameEntity> entities) {
        // Passing the same list instance does nothing, so mutating the current list and passing it
        // again triggers no refresh.
        if (this.entities == entities) {
            return;
        }
        this.entities = entities;
        notifyDataSetChanged();
    }

    public void setDisplayStatus(PluginDisplayStatus displayStatus) {
        // A new status rebuilds everything, since the row count and the divider may change; the
        // same status only rebinds the current rows.
        if (this.displayStatus != displayStatus) {
            this.displayStatus = displayStatus;
            notifyDataSetChanged();
        } else {
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    /**
     * Callback through which the adapter asks its owner to change the display status.
     */
    public interface IUpdateDisplayType {
        void updateDisplayType(PluginDisplayStatus status);
    }
}
