/*
 * Holds a control string and a game id, both set in the constructor and replaceable through
 * setters; the code only stores them.
 */
package com.gh.gamecenter.eventbus;

public class EBKaiFuReset {
    private String control;
    private String gameId;

    public EBKaiFuReset(String control, String gameId) {
        this.control = control;
        this.gameId = gameId;
    }

    public String getControl() {
        return control;
    }

    public void setControl(String control) {
        this.control = control;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
