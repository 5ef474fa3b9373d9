package com.gh.gamecenter.history;

import android.app.Activity;

import com.fenrovio.assistant.HaloApp;
import com.gh.common.history.HistoryHelper;
import com.gh.common.util.GsonUtils;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.CollectionActivity;
import com.gh.gamecenter.ScreenText;
import com.gh.gamecenter.SignedIn;
import com.gh.gamecenter.entity.GameEntity;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 40: a viewed game appears in the browsing history; my favourite videos are listed in My favourites. */
public class HistoryAndFavouritesTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
    }

    @Test
    public void aViewedGameIsListedInTheBrowsingHistory() {
        HistoryHelper.INSTANCE.insertGameEntity(GsonUtils.fromJson("{\"_id\":\"g40\",\"name\":\"Moon Farm\"}", GameEntity.class));
        Activity history = Robolectric.buildActivity(HistoryActivity.class,
                HistoryActivity.Companion.createEntranceIntent(HaloApp.getInstance().getApplication(), "(Mine)")).setup().get();
        waitFor("the game in the history", () -> ScreenText.find(history.getWindow().getDecorView(), "Moon Farm") != null);
    }

    @Test
    public void myFavouriteVideosAreListed() {
        SignedIn.as("u40", "Mia");
        API.store().put("users/u40/favorites/videos", JsonParser.parseString(
                "[{\"_id\":\"v40\",\"title\":\"Dragon tips\",\"poster\":\"\",\"user\":{\"_id\":\"u9\",\"name\":\"Ann\"}}]"));
        Activity favourites = Robolectric.buildActivity(CollectionActivity.class,
                CollectionActivity.getCollectionIntent(HaloApp.getInstance().getApplication(), "(Mine)")).setup().get();
        waitFor("the favourite video", () -> ScreenText.find(favourites.getWindow().getDecorView(), "Dragon tips") != null);
    }
}
