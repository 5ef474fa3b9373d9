/*
 * Starts the splash from the launch intent, accepts the consent and the policy dialog, skips the
 * guide, and builds the MainActivity it started as a visible window. Once the home tab shows a
 * known game name, the decor view is drawn into a bitmap and saved as a PNG. Native graphics mode
 * is what lets that drawing produce real pixels. Then each bottom tab is clicked in turn and the
 * texts it shows are printed.
 */
package com.gh.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gh.common.dialog.PrivacyDialogFragment;
import com.steam.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Not a test: starts the app as a user does (README, "Start"). The launcher intent opens the splash
 * of a new install, the privacy consent is accepted, the guide is skipped, and the main screen
 * opens on the API stand-in's data. Prints what each bottom tab shows and writes
 * target/app-start.png of the home tab.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the splash is built, so the app finds them held from its first check.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup();
        // Idling runs what the splash posted while starting, which includes showing the consent
        // fragment looked up next.
        shadowOf(Looper.getMainLooper()).idle();

        ((PrivacyDialogFragment) splash.get().getSupportFragmentManager()
                .findFragmentByTag(PrivacyDialogFragment.class.getSimpleName())).getDialog().findViewById(R.id.agreeTv).performClick();
        // The policy dialog does not appear at once after agreeing, so the looper runs until it is
        // the latest dialog.
        waitFor("the privacy policy", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        splash.get().findViewById(R.id.splsh_guide_tv_skip).performClick();

        // Robolectric records rather than launches the activity that skipping starts, so
        // MainActivity is built from the recorded intent.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // visible() attaches the window so the views are measured and laid out. The screenshot and
        // getGlobalVisibleRect both need that.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        View screen = main.getWindow().getDecorView();
        waitFor("the home tab's games", () -> ScreenText.find(screen, "Sky Quest") != null);
        // One more second on the main looper lets posted work settle before the picture is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The bitmap takes the decor view's laid-out size. ARGB_8888 with PNG at quality 100 keeps
        // every pixel.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        print("home", screen);
        // tabs and names are parallel arrays. Each tab is clicked, given two seconds of looper
        // time, and then printed.
        int[] tabs = {R.id.main_tab_game, R.id.main_tab_video, R.id.main_tab_community, R.id.main_tab_mine};
        String[] names = {"game", "video", "forum", "mine"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            print(names[i], screen);
        }
        System.out.println("wrote target/app-start.png");
    }

    private static void print(String tab, View screen) {
        StringBuilder shown = new StringBuilder();
        collect(screen, shown);
        System.out.println("== " + tab + " tab:" + shown);
    }

    /** The texts the screen shows, in layout order: shown TextViews at least partly on screen. */
    private static void collect(View view, StringBuilder shown) {
        // All four conditions must hold for the text to count. Whether or not it counts, the walk
        // still goes depth first into every ViewGroup's children.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).getText().length() > 0) {
            shown.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
