/*
 * Pairs a nullable game with its position and an index defaulting to 0.
 */
package com.gh.gamecenter.game

import com.gh.gamecenter.entity.GameEntity

data class GameAndPosition(val entity: GameEntity?, val position: Int, val index: Int = 0)
