/*
 * Reports a change in followed games, either for one game or as a general change with no game.
 */
package com.gh.gamecenter.eventbus;

public class EBConcernChanged {

    private String gameId;
    private boolean isConcern;
    private boolean isSingle;

    public EBConcernChanged(String gameId, boolean isConcern) {
        this.gameId = gameId;
        this.isConcern = isConcern;
        isSingle = true;
    }

    /**
     * Leaves gameId null and isConcern false, so receivers should check isSingle before reading
     * them.
     */
    public EBConcernChanged() {
        isSingle = false;
    }

    public String getGameId() {
        return gameId;
    }

    public boolean isConcern() {
        return isConcern;
    }

    public boolean isSingle() {
        return isSingle;
    }
}
