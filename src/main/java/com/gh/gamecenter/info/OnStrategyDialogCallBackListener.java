/*
 * Single-method callback: receives the picked game together with its position in the dialog's
 * list.
 */
package com.gh.gamecenter.info;

import com.gh.gamecenter.entity.GameEntity;

/**
 * Told which followed game was picked in the guides game dialog (StrategyDialogAdapter).
 */
public interface OnStrategyDialogCallBackListener {

    void onGameSelected(int position, GameEntity game);
}
