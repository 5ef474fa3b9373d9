/*
 * Calls VotingViewModel.voteCommunities with one game and waits for its voting result to hold a
 * value. A vote the server takes gives true, posts the game's id as game_id to communities/votes,
 * and toasts success. A vote refused through API.refuseNext gives false and toasts failure.
 */
package com.gh.gamecenter.qa.select;

import static org.junit.Assert.assertEquals;

import com.fenrovio.assistant.HaloApp;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.entity.GameInstall;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Voting for a game's forum sends the game to the server and tells the user how the vote went. */
public class VotingTest extends AppTestBase {

    private VotingViewModel voting;

    @Before
    public void setUp() {
        pastFirstStart();
        voting = new VotingViewModel(HaloApp.getInstance().getApplication());
    }

    private static GameInstall game(String id) {
        // Only _id is set, the field the vote sends as game_id.
        return new Gson().fromJson("{\"_id\":\"" + id + "\"}", GameInstall.class);
    }

    @Test
    public void aVoteIsSentAndConfirmed() {
        voting.voteCommunities(Collections.singletonList(game("g41")));
        waitFor("the vote's outcome", () -> voting.getVotingResult().getValue() != null);
        assertEquals(true, voting.getVotingResult().getValue());
        assertEquals("g41", API.posted("communities/votes").get(0).json().getAsJsonObject().get("game_id").getAsString());
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedVoteIsNotToldAsASuccess() {
        // Set before the vote; it fails only the next POST to that path, with a server error.
        API.refuseNext("POST", "communities/votes");
        voting.voteCommunities(Collections.singletonList(game("g42")));
        waitFor("the vote's outcome", () -> voting.getVotingResult().getValue() != null);
        assertEquals(false, voting.getVotingResult().getValue());
        assertEquals("投票失败", ShadowToast.getTextOfLatestToast());
    }
}
