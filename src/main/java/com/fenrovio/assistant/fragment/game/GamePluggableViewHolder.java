/*
 * Holds the binding of one plugin update row and a GameItemViewHolder built over the row's
 * included game layout. The adapter reaches the row's views through getBinding, and bindGame hands
 * the game straight to that inner holder.
 */
package com.fenrovio.assistant.fragment.game;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.gamecenter.databinding.GamePluggableItemBinding;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.game.GameItemViewHolder;

/**
 * A plugin update row (game_pluggable_item): the included game row plus the "never remind" text.
 * GamePluginAdapter sets the game on the binding; {@link #bindGame} shows what the game row's
 * binding does not show by itself (server label, tags).
 */
public class GamePluggableViewHolder extends RecyclerView.ViewHolder {

    private final GamePluggableItemBinding binding;
    private final GameItemViewHolder gameItemViewHolder;

    public GamePluggableViewHolder(GamePluggableItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // The inner holder wraps the included binding, so both holders draw into the same row
        // views.
        this.gameItemViewHolder = new GameItemViewHolder(binding.gameItemBinding);
    }

    public GamePluggableItemBinding getBinding() {
        return binding;
    }

    public void bindGame(GameEntity gameEntity) {
        gameItemViewHolder.bindGame(gameEntity);
    }
}
