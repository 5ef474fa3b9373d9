/*
 * Checks PlayedGameViewModel for user u7. setUp puts two played games in the store, observes the
 * list LiveData into the shown field and loads until both games arrive. One test deletes the first
 * game and expects a DELETE request and a one-game list. The other removes the second game's store
 * entry, so its delete is refused, and expects a toast with the list left at two.
 */
package com.gh.gamecenter.mygame;

import static org.junit.Assert.assertEquals;

import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.baselist.LoadType;
import com.gh.gamecenter.entity.GameEntity;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The played-games list loads the user's games; deleting one removes it only when the server accepts. */
public class PlayedGameViewModelTest extends AppTestBase {

    private PlayedGameViewModel viewModel;
    /**
     * Always the last list posted by the ViewModel, set by the observer registered in setUp.
     */
    private List<GameEntity> shown;

    @Before
    public void setUp() {
        pastFirstStart();
        API.store().put("users/u7/played_games", JsonParser.parseString("["
                + "{\"_id\":\"p1\",\"played_game_id\":\"p1\",\"name\":\"Star Farm\"},"
                + "{\"_id\":\"p2\",\"played_game_id\":\"p2\",\"name\":\"Sky Race\"}]"));
        viewModel = new PlayedGameViewModel(RuntimeEnvironment.getApplication(), "u7");
        // observeForever needs no lifecycle owner, so the list is received without any activity.
        viewModel.getObsListData().observeForever(list -> shown = list);
        viewModel.load(LoadType.NORMAL);
        waitFor("the played games", () -> shown != null && shown.size() == 2);
    }

    @Test
    public void deleteRemovesTheGameOnTheServerAndInTheList() {
        viewModel.removePlayedGame(shown.get(0));
        waitFor("the delete", () -> shown.size() == 1);
        // The request goes to the game's played_game_id path, p1 here.
        assertEquals("DELETE", API.posted("users/u7/played_games/p1").get(0).method);
        assertEquals("Sky Race", shown.get(0).getName());
    }

    @Test
    public void refusedDeleteKeepsTheGame() {
        // With the game's store entry removed, the delete request to that path is refused.
        API.store().remove("users/u7/played_games/p2");
        GameEntity second = shown.get(1);
        viewModel.removePlayedGame(second);
        // Waits for both the request and a toast, so the assertion runs only after the refusal has
        // been handled.
        waitFor("the refusal", () -> !API.posted("users/u7/played_games/p2").isEmpty() && ShadowToast.getLatestToast() != null);
        assertEquals(2, shown.size());
    }
}
