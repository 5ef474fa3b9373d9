/*
 * Opens the share screen, taps its address view and checks that the clipboard now holds the site
 * address string resource.
 */
package com.gh.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The share screen copies the app's site address for the user to paste. */
public class ShareGhTest extends AppTestBase {

    @Before
    public void setUp() {
        pastFirstStart();
    }

    @Test
    public void tappingTheAddressCopiesIt() {
        ShareGhActivity share = Robolectric.buildActivity(ShareGhActivity.class,
                ShareGhActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Runs work posted during setup so the address view is ready before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        share.findViewById(R.id.gh_address_tv).performClick();
        // Runs what the click posted, so the copy has happened before the clipboard is read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clip item must equal the resource text exactly.
        assertEquals(share.getString(R.string.gh_website_url_100), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
