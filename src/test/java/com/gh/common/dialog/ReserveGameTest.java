/*
 * Opens the reserve dialog for an upcoming game inside a block screen, signed in as a user whose
 * phone number the test store already holds. Each test clicks one reserve button, waits for a new
 * post to reservations and inspects its JSON body. Reserving without a number must send only the
 * game id and show the done page. The remembered number must be filled in and sent.
 */
package com.gh.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.gh.common.repository.ReservationRepository;
import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.BlockActivity;
import com.gh.gamecenter.SignedIn;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.entity.SubjectRecommendEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Reserving an upcoming game from the reserve dialog, with or without the phone number the server remembers. */
public class ReserveGameTest extends AppTestBase {

    private Dialog dialog;

    @Before
    public void setUp() {
        pastFirstStart();
        // Reservation requests and the remembered-number lookup both concern user u1.
        SignedIn.as("u1", "Ann");
        API.store().put("users/u1/reservation_mobiles", JsonParser.parseString("[\"13800138000\"]"));
        // A minimal block entity, just enough to start BlockActivity as a host.
        SubjectRecommendEntity block = new Gson().fromJson("{\"link\":\"none\",\"name\":\"Soon\"}", SubjectRecommendEntity.class);
        AppCompatActivity host = Robolectric.buildActivity(BlockActivity.class,
                BlockActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), block, "test")).setup().get();
        // appointment true marks the game as reservable.
        GameEntity game = new Gson().fromJson("{\"_id\":\"g5\",\"name\":\"Moon Base\",\"appointment\":true}", GameEntity.class);
        ReserveDialogFragment.newInstance(game, () -> { }).show(host.getSupportFragmentManager(), "reserve");
        // show commits the fragment transaction later; idling runs it, so the fragment and its
        // dialog exist for the lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ((ReserveDialogFragment) host.getSupportFragmentManager().findFragmentByTag("reserve")).getDialog();
    }

    @Test
    public void reserveWithoutMobileTellsTheServerAndShowsDone() {
        JsonObject body = reserveBy(R.id.reserve_without_mobile_btn);
        assertEquals("g5", body.get("game_id").getAsString());
        assertFalse(body.has("mobile"));
        // The done container becomes visible only after the server call returns.
        waitFor("the done page", () -> dialog.findViewById(R.id.reserve_completed_container).getVisibility() == View.VISIBLE);
        assertTrue(ReservationRepository.isReserved("g5"));
    }

    @Test
    public void rememberedMobileIsOfferedAndSent() {
        EditText mobile = dialog.findViewById(R.id.mobile_et);
        // The field is filled asynchronously from the stored number list.
        waitFor("the remembered mobile", () -> "13800138000".contentEquals(mobile.getText()));
        assertEquals("13800138000", reserveBy(R.id.reserve_with_mobile_btn).get("mobile").getAsString());
    }

    /**
     * Returns the first body posted after the click, e.g. with 2 posts before, it returns the one
     * at index 2.
     */
    private JsonObject reserveBy(int button) {
        int before = API.posted("reservations").size();
        dialog.findViewById(button).performClick();
        waitFor("the reservation", () -> API.posted("reservations").size() > before);
        return API.posted("reservations").get(before).json().getAsJsonObject();
    }
}
