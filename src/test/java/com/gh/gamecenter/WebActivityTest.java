/*
 * Drives the JavaScript bridge that WebActivity adds to its WebView as "_dsbridge", with no page
 * script involved. setUp takes that bridge object from the WebView's shadow. call invokes the
 * bridge's public call(String, String) by reflection and parses the JSON string it returns. Each
 * test checks the reply's fields or what the activity did in answer: its title, finishing, or the
 * intent it started next.
 */
package com.gh.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.steam.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.Base64;

/** A web page calls the app through the JS bridge (version, title, unknown method, exit, new page, installed apps, images, image sharing). */
public class WebActivityTest extends AppTestBase {

    private WebActivity web;
    private Object bridge;

    @Before
    public void setUp() {
        // Runs before the activity is built, so the activity starts in the app's state after
        // consent rather than as a first launch.
        pastFirstStart();
        web = Robolectric.buildActivity(WebActivity.class,
                WebActivity.newWebIntent(RuntimeEnvironment.getApplication(), "https://static-web.example/page.html")).setup().get();
        // Runs what the activity posted to the main thread during setup, before its WebView is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView view = web.findViewById(R.id.news_webview);
        bridge = shadowOf(view).getJavascriptInterface("_dsbridge");
    }

    private JsonObject call(String method, String arg) throws Exception {
        // getMethod finds only public methods, but setAccessible is still needed to invoke one
        // whose class is not public.
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // The argument is spliced in as raw JSON text, so callers pass "null", a quoted string, an
        // array or an object. For example, "\"Event rules\"" becomes {"data":"Event rules"}.
        String answer = (String) call.invoke(bridge, method, "{\"data\":" + arg + "}");
        // Lets UI work that the bridge posted to the main thread happen before the caller checks
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return JsonParser.parseString(answer).getAsJsonObject();
    }

    @Test
    public void pageCallsTheAppThroughTheBridge() throws Exception {
        assertEquals("4.5.2", call("getAppVersion", "null").get("data").getAsString());
        call("updateTitle", "\"Event rules\"");
        assertEquals("Event rules", ((TextView) web.findViewById(R.id.normal_title)).getText().toString());
        // A method the bridge does not know answers with code -1 rather than throwing.
        assertEquals(-1, call("noSuchMethod", "null").get("code").getAsInt());
        call("exitWebView", "null");
        assertTrue(web.isFinishing());
    }

    @Test
    public void pageOpensALinkInANewWebPage() throws Exception {
        call("openInNewWebview", "\"https://static-web.example/next.html\"");
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://static-web.example/next.html", next.getBundleExtra("normalFragmentBundle").getString("url"));
    }

    @Test
    public void pageAsksForInstalledAppsAndOpensImages() throws Exception {
        PackageInfo farm = new PackageInfo();
        farm.packageName = "com.star.farm";
        farm.applicationInfo = new ApplicationInfo();
        farm.applicationInfo.packageName = "com.star.farm";
        shadowOf(web.getPackageManager()).installPackage(farm);
        // The answer is "true" only when every listed package is installed. The second call adds
        // one that is not installed and gets "false".
        assertEquals("true", call("isInstalled", "[\"com.star.farm\"]").get("data").getAsString());
        assertEquals("false", call("isInstalled", "[\"com.star.farm\",\"com.not.here\"]").get("data").getAsString());

        call("openImage", "{\"imageList\":[\"https://static-web.example/a.png\"],\"position\":0}");
        Intent viewer = shadowOf(web).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
    }

    @Test
    public void pageSharesAnImageAsAContentAddress() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        call("shareBase64Image", "{\"image\":\"" + Base64.getEncoder().encodeToString(png.toByteArray()) + "\",\"type\":\"\"}");
        // The started intent carries the send intent under EXTRA_INTENT, as a chooser does. The
        // shared image must reach it as a content: address, not a file: one.
        Intent send = shadowOf(web).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }
}
