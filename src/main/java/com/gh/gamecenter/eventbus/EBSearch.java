/*
 * Carries a search request of a given type, made either by keyword or by a specific game's id and
 * name.
 */
package com.gh.gamecenter.eventbus;

public class EBSearch {
    private String type;
    private String key;
    private String gameId;
    private String gameName;


    public EBSearch(String type, String key) {
        this.type = type;
        this.key = key;
    }

    /**
     * Leaves key null, just as the two-argument form leaves gameId and gameName null.
     */
    public EBSearch(String type, String gameId, String gameName) {
        this.type = type;
        this.gameId = gameId;
        this.gameName = gameName;
    }

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

}
