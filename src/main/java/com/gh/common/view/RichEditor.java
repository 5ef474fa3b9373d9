/*
 * Java side of a WebView editor. Every setter both stores its value and sends a script through
 * exec, but exec drops scripts until the page has finished loading, so onPageReady replays the
 * stored padding, input state, owner flag and content. Content flows back through
 * EditorBridge.onContentChange into mContents, which getHtml and getText read without asking the
 * page. The page is first loaded on attach, and an interface registered later reloads it with the
 * latest content. getShownImageUrl picks the addresses of shown pictures, and the gif placeholder
 * is served from a PNG drawn in memory.
 */
package com.gh.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gh.common.DefaultUrlHandler;
import com.gh.common.util.EmptyCallback;
import com.gh.common.util.ImageUtils;
import com.gh.common.util.NetworkUtils;
import com.gh.gamecenter.entity.MyVideoEntity;
import com.gh.gamecenter.qa.entity.EditorInsertEntity;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Rich text view for community content, used both to edit (answers, posts) and to show it. The
 * content lives in a contenteditable page running in this WebView; formatting commands are sent to
 * it and the page reports every change back, so getHtml and getText answer at once.
 * <p>
 * Shown content (setHtml with isShowing) loads images lazily: pictures come as thumbnails (marked
 * with IMAGE_FLAG_THUMBNAIL) and gifs as a "tap to load" placeholder (an image whose url contains
 * "web_load_dfimg_icon.png"), each keeping its real address; the replace* methods swap them for the
 * real image. On Wi-Fi pictures load in full right away.
 * <p>
 * The page calls these JavaScript interfaces when its owner registered them: "imagelistener"
 * (imageArr(originalUrl) for every image shown, imageClick(currentUrl) on a tap), "OnLinkClickListener"
 * (onClick(type, id, url) on an inserted link, otherwise the link opens through DefaultUrlHandler),
 * "onPasteListener" (onPaste(), instead of the page's own paste), "OnCursorChangeListener"
 * (onElements(" b  i  h1 ") with the tags around the cursor) and "OnEditorTextChangeListener"
 * (onTextChange(count) with the length of the plain text).
 */
public class RichEditor extends WebView {

    /** Query flag of the thumbnail addresses shown in place of pictures. */
    public static final String IMAGE_FLAG_THUMBNAIL = "gh_thumbnail=1";

    /** Address of the placeholder that stands for a gif until it is tapped. */
    static final String DEFAULT_IMAGE_URL = "https://richeditor.ghzs.local/web_load_dfimg_icon.png";

    /**
     * Base address of the loaded page. Only a finished load at this address marks the page ready,
     * and navigation to it is never handed to DefaultUrlHandler.
     */
    private static final String BASE_URL = "https://richeditor.ghzs.local/";
    private static final String BRIDGE_NAME = "RichEditorBridge";
    /**
     * Width passed to ImageUtils.addJpegResize for thumbnails shown off Wi-Fi.
     */
    private static final int THUMBNAIL_WIDTH = 480;

    public interface OnTextChangeListener {
        void onTextChange(String html);
    }

    public interface AfterInitialLoadListener {
        void onAfterInitialLoad(boolean isReady);
    }

    /**
     * Bridge calls arrive off the main thread; listeners are posted through this handler.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Names registered through the override, used to tell a new interface from a repeated one.
     */
    private final Set<String> mInterfaceNames = new HashSet<>();
    private OnTextChangeListener mTextChangeListener;
    private AfterInitialLoadListener mLoadListener;
    private EmptyCallback mLayoutCallback;

    /**
     * volatile because the bridge writes it on a WebView thread while getHtml reads it on the
     * caller's thread.
     */
    private volatile String mContents = "";
    /**
     * Non-null once content was set or captured for a reload; only then does onPageReady push
     * mContents to the page.
     */
    private String mCurrentContent;
    private boolean mPageRequested;
    /**
     * False from each page request until its load finishes; exec drops scripts meanwhile.
     */
    private boolean mPageReady;
    private boolean mInputEnabled = true;
    private boolean mContentOwner;
    /**
     * Last padding, kept to replay in onPageReady; null until setPadding is called.
     */
    private int[] mPadding;
    private byte[] mPlaceholderPng;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setBackgroundColor(Color.TRANSPARENT);
        // Registered through super, so the bridge is not counted in mInterfaceNames and does not
        // cause a reload.
        super.addJavascriptInterface(new EditorBridge(), BRIDGE_NAME);
        setWebViewClient(new EditorWebViewClient());
    }

    // ------------------------------ page ------------------------------

    /**
     * The page is loaded once the view is attached, so that the JavaScript interfaces its owner
     * registers right after creating it are already there for the page.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The page loads once per view; detaching and reattaching keeps it.
        if (!mPageRequested) {
            loadEditorPage();
        }
    }

    private void loadEditorPage() {
        mPageRequested = true;
        // Resets readiness, so scripts sent during a reload are dropped until the new page
        // finishes.
        mPageReady = false;
        loadDataWithBaseURL(BASE_URL, EditorPage.HTML, "text/html", "utf-8", null);
    }

    /**
     * Interfaces only reach the page at its next load; one added after the page loaded makes the
     * editor reload with its current content.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    @Override
    public void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        // A repeated name returns false and causes no reload; before the first load a new one
        // simply waits for it.
        boolean isNew = mInterfaceNames.add(name);
        if (isNew && mPageRequested) {
            if (mCurrentContent == null) {
                // Marks the content for replay, so a reload before any setHtml keeps what the page
                // last reported, edits included.
                mCurrentContent = mContents;
            }
            loadEditorPage();
        }
    }

    private void exec(String script) {
        // Scripts sent before the page is ready are dropped, not queued; the stored state covers
        // the setters, but formatting and inserts sent then are lost.
        if (!mPageReady) return;
        Runnable runnable = () -> evaluateJavascript(script, null);
        // WebView calls belong on the main thread, so calls from other threads are posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    private static String quote(String value) {
        // Gives a double-quoted JavaScript string literal with quotes, backslashes and line breaks
        // escaped; null becomes the empty string.
        return JSONObject.quote(value == null ? "" : value);
    }

    private void onPageReady() {
        mPageReady = true;
        // Replays stored state in order: padding, input state, owner flag, then content with the
        // showing flag of the last setHtml.
        if (mPadding != null) {
            exec(String.format(Locale.ROOT, "RE.setPadding(%d,%d,%d,%d);", mPadding[0], mPadding[1], mPadding[2], mPadding[3]));
        }
        exec("RE.setInputEnabled(" + mInputEnabled + ");");
        exec("RE.setContentOwner(" + mContentOwner + ");");
        if (mCurrentContent != null) {
            exec("RE.setHtml(" + quote(mContents) + "," + mShowing + ");");
        }
        if (mLoadListener != null) {
            // Runs after every finished load of the page, including reloads caused by
            // addJavascriptInterface.
            mLoadListener.onAfterInitialLoad(true);
        }
    }

    private class EditorWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (url != null && url.startsWith(BASE_URL)) {
                onPageReady();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The editor page never navigates; links open outside it.
            if (!TextUtils.isEmpty(url) && !url.startsWith(BASE_URL)) {
                // Every other address goes to DefaultUrlHandler, and returning true keeps the
                // WebView on the editor page in every case.
                DefaultUrlHandler.openUrl(getContext(), url, "(富文本链接)");
            }
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // Only an exact match is answered from memory; every other request goes through the
            // default handling.
            if (url.equals(DEFAULT_IMAGE_URL)) {
                return new WebResourceResponse("image/png", null, new ByteArrayInputStream(getPlaceholderPng()));
            }
            return super.shouldInterceptRequest(view, request);
        }
    }

    /** The "tap to load" picture: a grey card with a play-like mark. */
    private synchronized byte[] getPlaceholderPng() {
        // Drawn once, 320 by 180 px, and cached. The method is synchronized because
        // shouldInterceptRequest runs off the main thread.
        if (mPlaceholderPng == null) {
            Bitmap bitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(0xFFEEEEEE);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFF999999);
            paint.setTextSize(28);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("点击加载图片", 160, 100, paint);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // The PNG bytes are already in out, so the bitmap can be freed.
            bitmap.recycle();
            mPlaceholderPng = out.toByteArray();
        }
        return mPlaceholderPng;
    }

    /** Receives the page's reports; they come on a WebView thread. */
    public class EditorBridge {
        @JavascriptInterface
        public void onContentChange(String html) {
            // A null report becomes the empty string.
            mContents = html == null ? "" : html;
            // Captured now, so the listener gets this report even if a newer one overwrites
            // mContents before the post runs.
            final String contents = mContents;
            mMainHandler.post(() -> {
                if (mTextChangeListener != null) {
                    mTextChangeListener.onTextChange(contents);
                }
            });
        }

        @JavascriptInterface
        public void onLayout() {
            // Forwarded to the main thread, where mLayoutCallback runs.
            mMainHandler.post(() -> {
                if (mLayoutCallback != null) {
                    mLayoutCallback.onCallback();
                }
            });
        }

        /** Address the page shows for a picture it got. */
        @JavascriptInterface
        public String getShownImageUrl(String url, boolean isGif) {
            if (isGif) {
                // Gifs always show the placeholder, on any network.
                return DEFAULT_IMAGE_URL;
            }
            if (NetworkUtils.isWifiConnected(getContext())) {
                return url;
            }
            String resized = ImageUtils.addJpegResize(url, THUMBNAIL_WIDTH);
            // A null or unchanged result means there is no smaller copy, so the full address is
            // shown.
            if (resized == null || resized.equals(url)) {
                // Without a configured resize there is no smaller copy to show.
                return url;
            }
            // The flag is joined with "&" when the resized address already has a query and with
            // "?" otherwise.
            return resized + (resized.contains("?") ? "&" : "?") + IMAGE_FLAG_THUMBNAIL;
        }
    }

    // ------------------------------ content ------------------------------

    private boolean mShowing;

    /**
     * Replaces the content. isShowing marks content shown to read (images load lazily, see the
     * class comment) rather than content being edited.
     */
    public void setHtml(String html, boolean isShowing) {
        // Null becomes the empty string.
        mCurrentContent = html == null ? "" : html;
        // Updated at once, so getHtml returns the new content before the page reports back.
        mContents = mCurrentContent;
        mShowing = isShowing;
        // Dropped if the page is not ready yet, but mCurrentContent makes onPageReady send the
        // content later.
        exec("RE.setHtml(" + quote(mCurrentContent) + "," + isShowing + ");");
    }

    /** The content last given to setHtml, or null before the first. */
    public String getCurrentContent() {
        // Unlike getHtml, it does not follow the user's edits, though addJavascriptInterface may
        // set it to the latest content before the first setHtml.
        return mCurrentContent;
    }

    /** The current content as HTML, including the user's edits. */
    public String getHtml() {
        return mContents;
    }

    /** The current content as plain text, without images. */
    public String getText() {
        if (TextUtils.isEmpty(mContents)) return "";
        // Html.fromHtml puts an object replacement character where each image was; these are
        // removed and the text trimmed.
        return Html.fromHtml(mContents).toString().replace("\uFFFC", "").trim();
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mTextChangeListener = listener;
    }

    public void setOnInitialLoadListener(AfterInitialLoadListener listener) {
        mLoadListener = listener;
    }

    /** Called each time the page has laid out new content. */
    public void setLayoutCallback(EmptyCallback callback) {
        mLayoutCallback = callback;
    }

    /** Whether the reader owns the content; the owner also sees parts still under review. */
    public void setContentOwner(boolean isContentOwner) {
        // Stored as well as sent, so a page that is not ready or is reloaded still gets it.
        mContentOwner = isContentOwner;
        exec("RE.setContentOwner(" + isContentOwner + ");");
    }

    public void setInputEnabled(boolean inputEnabled) {
        mInputEnabled = inputEnabled;
        exec("RE.setInputEnabled(" + inputEnabled + ");");
    }

    /** Padding of the content inside the page, in CSS px. */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Kept for onPageReady; super is never called, so the view's own padding is left as it is.
        mPadding = new int[]{left, top, right, bottom};
        exec(String.format(Locale.ROOT, "RE.setPadding(%d,%d,%d,%d);", left, top, right, bottom));
    }

    public void focusEditor() {
        requestFocus();
        exec("RE.focus();");
    }

    // ------------------------------ formatting ------------------------------

    public void setBold() {
        exec("RE.exec('bold');");
    }

    public void setItalic() {
        exec("RE.exec('italic');");
    }

    public void setStrikeThrough() {
        exec("RE.exec('strikeThrough');");
    }

    /** Turns the current block into a heading of the level, 1 to 6. */
    public void setHeading(int heading) {
        // Clamped, so 0 becomes h1 and 9 becomes h6.
        exec("RE.formatBlock('h" + Math.max(1, Math.min(6, heading)) + "');");
    }

    /** Turns the current block back into a plain paragraph. */
    public void formatBlock() {
        exec("RE.formatBlock('p');");
    }

    public void setBlockquote() {
        exec("RE.formatBlock('blockquote');");
    }

    public void insertHtml(String html) {
        exec("RE.insertHtml(" + quote(html) + ");");
    }

    public void insertImage(String url) {
        exec("RE.insertImage(" + quote(url) + ");");
    }

    /** Inserts a card linking to an answer, a post or a game. */
    public void insertCustomStyleLink(EditorInsertEntity entity) {
        if (entity == null) return;
        String link;
        String type = entity.getType() == null ? "" : entity.getType();
        switch (type) {
            case "answer":
                // Each known type builds its own link; community_article needs both the id and the
                // community id.
                link = "ghzhushou://answer/" + entity.getId();
                break;
            case "community_article":
                link = "ghzhushou://community.article?articleId=" + entity.getId() + "&communityId=" + entity.getCommunityId();
                break;
            case "game":
                link = "ghzhushou://game/" + entity.getId();
                break;
            default:
                // Any other type, or a missing one, inserts nothing.
                return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("id", entity.getId());
            json.put("url", link);
            json.put("title", entity.getTitle() == null ? "" : entity.getTitle());
            json.put("brief", entity.getBrief() == null ? "" : entity.getBrief());
            json.put("icon", entity.getIcon() == null ? "" : entity.getIcon());
            // Tags are joined with single spaces; null fields become empty strings.
            json.put("tags", entity.getTags() == null ? "" : TextUtils.join(" ", entity.getTags()));
        } catch (Exception e) {
            e.printStackTrace();
            // If building the JSON fails, nothing is inserted.
            return;
        }
        // The object's JSON text is a valid JavaScript object literal, so it is passed as the
        // argument without quoting.
        exec("RE.insertLink(" + json + ");");
    }

    /** Inserts one of the user's videos, shown with its poster and duration. */
    public void insertCustomVideo(MyVideoEntity video) {
        if (video == null) return;
        JSONObject json = new JSONObject();
        try {
            json.put("id", video.getId());
            json.put("url", video.getUrl());
            json.put("poster", video.getPoster());
            // Seconds from getLength shown in the form formatVideoDuration gives.
            json.put("duration", formatVideoDuration(video.getLength()));
            json.put("status", video.getStatus());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        exec("RE.insertVideo(" + json + ");");
    }

    /** Hides the editing decoration of inserted links, so getHtml gives the clean markup. */
    public void hideLinkStyle() {
        exec("RE.setLinkStyle(false);");
    }

    public void showLinkStyle() {
        exec("RE.setLinkStyle(true);");
    }

    // ------------------------------ lazy images ------------------------------

    /** Loads every image in full, gifs included. */
    public void replaceAllDfImage() {
        // false means gifs are not excluded.
        exec("RE.replaceAllImages(false);");
    }

    /** Loads every image in full except the gifs, which keep their placeholder. */
    public void replaceAllDfImageExcludeGif() {
        exec("RE.replaceAllImages(true);");
    }

    /** Loads in full the image shown at url (a thumbnail address) or whose real address is url. */
    public void replaceDfImageByUrl(String url) {
        exec("RE.replaceImage(" + quote(url) + ");");
    }

    /** "m:ss" for a duration in seconds, "h:mm:ss" from an hour on. */
    public static String formatVideoDuration(long seconds) {
        // Negative durations show as "00:00".
        if (seconds < 0) seconds = 0;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, secs);
        }
        // Examples: 75 gives "01:15", and 3725 has an hour, so it gives "1:02:05".
        return String.format(Locale.ROOT, "%02d:%02d", minutes, secs);
    }
}
