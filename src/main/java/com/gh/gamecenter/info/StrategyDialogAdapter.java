/*
 * Lists followed games in the game-picker dialog and sends the tapped game back to the fragment
 * through OnStrategyDialogCallBackListener. The constructor removes entries whose id equals the
 * ghzs_id string resource from the list it is given. That list is the fragment's own concernGames
 * object, so the fragment sees the removal too. Row margins leave a 12dp gap above the first row
 * and below the last one.
 */
package com.gh.gamecenter.info;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.common.util.DisplayUtils;
import com.gh.gamecenter.adapter.viewholder.StrategyDialogViewHolder;
import com.gh.gamecenter.entity.GameEntity;
import com.fenvifen.adapter.BaseRecyclerAdapter;
import com.steam.app.R;

import java.util.List;

class StrategyDialogAdapter extends BaseRecyclerAdapter {

    private List<GameEntity> games;

    private OnStrategyDialogCallBackListener callBackListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGameViewHolder((StrategyDialogViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGameViewHolder(parent, viewType);
    }

    StrategyDialogAdapter(StrategyFragment fragment, List<GameEntity> games) {
        super(fragment.getContext());
        // The fragment is the listener, and its onGameSelected closes the dialog before opening
        // the game's news page.
        this.callBackListener = fragment;
        this.games = games;
        // Edits the passed list in place rather than a copy.
        for (int i = 0; i < this.games.size(); i++) {
            if (mContext.getString(R.string.ghzs_id).equals(this.games.get(i).getId())) {
                this.games.remove(i);
            }
        }
    }

    public StrategyDialogViewHolder createGameViewHolder(ViewGroup parent, int viewType) {
        return new StrategyDialogViewHolder(mLayoutInflater.inflate(R.layout.dialog_strategy_item, parent, false));
    }

    public void bindGameViewHolder(final StrategyDialogViewHolder holder, int position) {
        holder.gameName.setText(games.get(position).getName());
        holder.selectIcon.setVisibility(View.INVISIBLE);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A single row takes both margins. Otherwise the first row gets the top margin, the last
        // row gets the bottom margin and middle rows get none.
        if (getItemCount() == 1) {
            layoutParams.setMargins(0, DisplayUtils.dip2px(mContext, 12f), 0, DisplayUtils.dip2px(mContext, 12f));
        } else if (position == 0) {
            layoutParams.setMargins(0, DisplayUtils.dip2px(mContext, 12f), 0, 0);
        } else if (position == getItemCount() - 1) {
            layoutParams.setMargins(0, 0, 0, DisplayUtils.dip2px(mContext, 12f));
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        holder.itemView.setLayoutParams(layoutParams);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at click time, not taken from bind time, so
                // it follows later changes to the list.
                callBackListener.onGameSelected(holder.getAdapterPosition(), games.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return games.size();
    }
}
