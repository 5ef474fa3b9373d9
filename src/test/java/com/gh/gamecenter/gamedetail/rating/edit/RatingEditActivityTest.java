/*
 * Opens the review editor for game g5 and feeds its WebView's client a main-frame host lookup
 * error, followed by onPageFinished. This is the order in which a WebView reports a failed load.
 * The test then presses back and checks that the editor finishes rather than staying on the failed
 * page.
 */
package com.gh.gamecenter.gamedetail.rating.edit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gh.gamecenter.AppTestBase;
import com.gh.gamecenter.entity.GameEntity;
import com.google.gson.Gson;
import com.steam.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

/** The review editor's page can fail to load; back then still leaves the editor. */
public class RatingEditActivityTest extends AppTestBase {

    @Test
    public void backLeavesAnEditorWhosePageFailedToLoad() {
        pastFirstStart();
        GameEntity game = new Gson().fromJson("{\"_id\":\"g5\",\"name\":\"Star Farm\"}", GameEntity.class);
        RatingEditActivity editor = Robolectric.buildActivity(RatingEditActivity.class, RatingEditActivity.Companion
                .createIntent(RuntimeEnvironment.getApplication(), game, 4f, null, false, true)).setup().get();
        WebView page = editor.findViewById(R.id.mWebView);
        // The client the editor set on its WebView, taken from the shadow so its callbacks can be
        // called by hand.
        WebViewClient client = shadowOf(page).getWebViewClient();
        // The error is tied to the URL the editor itself loaded, as a real failure of its page
        // would be.
        client.onReceivedError(page, pageRequest(page.getUrl()), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        client.onPageFinished(page, page.getUrl());

        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    /**
     * A hand-built request for the page. isForMainFrame true makes the error that of the page
     * itself, not of a resource inside it.
     */
    private static WebResourceRequest pageRequest(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
