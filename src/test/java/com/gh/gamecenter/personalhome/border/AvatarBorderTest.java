/*
 * Stores one frame group holding two frames, opens the picker for signed-in user u7, and waits
 * until its first tab lists both. It then saves the activity's state, tears the activity down and
 * builds a new one from that Bundle, as Android does when an app returns after its process ended.
 * Finally it waits for the same two frames there.
 */
package com.gh.gamecenter.personalhome.border;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.SignedIn;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The avatar-frame picker shows each group's frames, also when the app comes back after its process was ended. */
public class AvatarBorderTest extends AppTestBase {

    /**
     * Counts the items of the first tab's RecyclerView, found through the fragment tagged with
     * AvatarBorderFragment's simple name and its child fragments. Gives 0 while the tabs or their
     * views are not there yet, so waitFor keeps polling.
     */
    private static int framesShown(FragmentActivity picker) {
        List<Fragment> pages = picker.getSupportFragmentManager().findFragmentByTag(AvatarBorderFragment.class.getSimpleName())
                .getChildFragmentManager().getFragments();
        if (pages.isEmpty() || pages.get(0).getView() == null) {
            return 0; // the tabs come with the frame groups
        }
        RecyclerView.Adapter<?> frames = ((RecyclerView) pages.get(0).getView()).getAdapter();
        return frames == null ? 0 : frames.getItemCount();
    }

    @Test
    public void aRestoredPickerShowsTheFramesOnceTheyLoad() {
        pastFirstStart();
        SignedIn.as("u7", "Ann");
        API.store().put("icon_borders", JsonParser.parseString("[{\"_id\":\"spring\",\"name\":\"Spring\",\"icon_borders\":["
                + "{\"_id\":\"b1\",\"url\":\"https://static-web.example/b1.png\"},{\"_id\":\"b2\",\"url\":\"https://static-web.example/b2.png\"}]}]"));
        ActivityController<AvatarBorderActivity> first = Robolectric.buildActivity(AvatarBorderActivity.class,
                AvatarBorderActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup();
        waitFor("the frames", () -> framesShown(first.get()) == 2);

        Bundle saved = new Bundle();
        // State is saved before teardown, and setup(saved) hands it to the new activity, so its
        // fragments come back from the Bundle.
        first.saveInstanceState(saved).pause().stop().destroy();
        AvatarBorderActivity restored = Robolectric.buildActivity(AvatarBorderActivity.class,
                AvatarBorderActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup(saved).get();
        waitFor("the restored page's frames", () -> framesShown(restored) == 2);
    }
}
