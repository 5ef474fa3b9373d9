/*
 * Kotlin helpers used across the app for views, text, resources, LiveData, click debouncing,
 * delayed and guarded work, Rx scheduling and download metadata. They share one main-thread
 * Handler, created on first use, which copyTextAndToast and runDelayed post to. They also share
 * the application context from HaloApp, used for resources and the clipboard. runDelayed keeps its
 * pending runnables in a token-keyed SparseArray that is touched only on the main thread.
 */
package com.gh.common.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.fenrovio.assistant.HaloApp
import com.fenvifen.download.DownloadEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.steam.app.R
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Created lazily, so nothing touches the main Looper until a helper first needs to post.
 */
private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

private fun appContext(): Context = HaloApp.getInstance().app

// ---------------------------------------------------------------------------------------------
// Views

/**
 * GONE when gone is true, VISIBLE otherwise.
 */
fun View.goneIf(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

/**
 * VISIBLE when visible is true, GONE otherwise.
 */
fun View.visibleIf(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * A solid background in the colour resource with corners rounded by radius dp.
 */
fun View.setRoundedColorBackground(@ColorRes colorRes: Int, radius: Float) {
    // A new drawable is made on every call, so views never share background state.
    background = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(ContextCompat.getColor(context, colorRes))
        cornerRadius = radius.dip2px().toFloat()
    }
}

/**
 * A click listener that ignores clicks on this view within interval ms of the last accepted one.
 */
fun View.setDebouncedClickListener(interval: Long = ClickUtils.DEFAULT_INTERVAL, action: (View) -> Unit) {
    setOnClickListener { view ->
        // Keyed on the view itself, so two views sharing an id (or both without one) do not
        // block each other.
        if (!ClickUtils.isFastDoubleClick(System.identityHashCode(view), interval)) {
            action(view)
        }
    }
}

/**
 * Focuses the view and shows the soft keyboard for it. Posted, so it also works right after the
 * view was added.
 */
fun View.showKeyboard() {
    isFocusable = true
    isFocusableInTouchMode = true
    requestFocus()
    if (this is EditText) {
        // Puts the cursor after the last character.
        setSelection(text.length)
    }
    post {
        // A missing InputMethodManager is skipped rather than failing.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }
}

/**
 * Runs onTextChanged with the TextWatcher.onTextChanged arguments after every change.
 */
fun EditText.setTextChangedListener(onTextChanged: (s: CharSequence, start: Int, before: Int, count: Int) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // A null text from the watcher is passed on as an empty string, so the callback always
            // gets a non-null CharSequence.
            onTextChanged(s ?: "", start, before, count)
        }

        override fun afterTextChanged(s: Editable?) {}
    })
}

/**
 * Sets text in which pieces can be clicked: every piece wrapped in "###" (the wrapper is
 * removed), every occurrence of the highlightedTexts and every web address. The pieces are
 * shown in highlightColorRes (the theme font colour for 0). A click copies the piece to the
 * clipboard when copyClickedText is true and then hands it to onHighlightedTextClick.
 * Without any clickable piece the text is set as it is.
 */
fun TextView.setExpandableText(content: CharSequence?,
                               highlightedTexts: List<String> = emptyList(),
                               @ColorRes highlightColorRes: Int = 0,
                               copyClickedText: Boolean = false,
                               onHighlightedTextClick: ((String) -> Unit)? = null) {
    val color = ContextCompat.getColor(context, if (highlightColorRes != 0) highlightColorRes else R.color.theme_font)
    // One click handler is shared by all pieces, whether they came from ### wrappers, from
    // highlightedTexts or from web addresses.
    val onClick: (String) -> Unit = { piece ->
        if (copyClickedText) piece.copyTextAndToast("已复制：$piece")
        onHighlightedTextClick?.invoke(piece)
    }
    val builder = TextHelper.highlightWrappedText(content ?: "", "###", color, onClick)
    // Positions are searched in the text after the ### wrappers were removed. That is the text
    // that will be shown, so the span offsets match it.
    val plain = builder.toString()

    fun markClickable(start: Int, end: Int) {
        // getSpans returns pieces that overlap the range, so a range that overlaps any existing
        // piece is left alone. ### pieces win over highlighted texts, which win over web
        // addresses, and earlier entries win over later ones.
        if (builder.getSpans(start, end, TextHelper.ClickablePiece::class.java).isEmpty()) {
            builder.setSpan(TextHelper.ClickablePiece(plain.substring(start, end), color, onClick), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    // Empty strings are dropped, because an empty piece would be found at 0 forever and the loop
    // would never end.
    highlightedTexts.filter { it.isNotEmpty() }.forEach { piece ->
        var index = plain.indexOf(piece)
        while (index >= 0) {
            markClickable(index, index + piece.length)
            // The next search starts after the current match, so matches do not overlap: "aa" in
            // "aaa" marks only the range 0..2.
            index = plain.indexOf(piece, index + piece.length)
        }
    }
    val matcher = Patterns.WEB_URL.matcher(plain)
    while (matcher.find()) {
        markClickable(matcher.start(), matcher.end())
    }

    // LinkMovementMethod forwards taps to the clickable spans, so it is set only when pieces
    // exist. Otherwise the movement method stays as it was.
    if (builder.getSpans(0, builder.length, TextHelper.ClickablePiece::class.java).isNotEmpty()) {
        movementMethod = LinkMovementMethod.getInstance()
        text = builder
    } else {
        text = content
    }
}

/**
 * Shows the popup below the anchor (offsetY px further down), or above it when there is not
 * enough room below on the screen.
 */
fun PopupWindow.showAtAnchor(anchor: View, offsetY: Int = 0) {
    val location = IntArray(2)
    anchor.getLocationOnScreen(location)
    contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    // A height set on the popup is used as given. Otherwise (0, or the negative wrap and match
    // constants) the measured content height is used.
    val popupHeight = if (height > 0) height else contentView.measuredHeight
    val screenHeight = anchor.resources.displayMetrics.heightPixels
    val spaceBelow = screenHeight - location[1] - anchor.height - offsetY
    // Below is chosen when the popup fits there, or when there is no room above either. Example:
    // screen 2000 px, anchor top at 1800 and 100 px tall, popup 300 px, offset 0. That leaves 100
    // px below, which is too little, and 1800 px above, which is enough, so the popup is shown at
    // y 1500.
    if (spaceBelow >= popupHeight || location[1] < popupHeight + offsetY) {
        showAsDropDown(anchor, 0, offsetY)
    } else {
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - popupHeight - offsetY)
    }
}

/**
 * Adds a new listener on each call; earlier ones stay attached.
 */
fun ViewPager.doOnPageSelected(action: (position: Int) -> Unit) {
    addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            action(position)
        }
    })
}

/**
 * Runs action once when the animation ends or is cancelled; returns the animator for chaining.
 * The listener replaces any other listener of this animator.
 */
fun ViewPropertyAnimator.doOnEnd(action: () -> Unit): ViewPropertyAnimator {
    return setListener(object : AnimatorListenerAdapter() {
        // done makes the action run at most once, even if onAnimationEnd is called again.
        private var done = false

        override fun onAnimationEnd(animation: Animator) {
            if (done) return
            done = true
            // The listener stays on the view's animator otherwise and would run again for the
            // next animate() call on the same view.
            setListener(null)
            action()
        }
    })
}

/**
 * Runs action once, when the animation next ends or is cancelled.
 */
fun LottieAnimationView.doOnAnimationEnd(action: () -> Unit) {
    addAnimatorListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Removes itself before running action, so a replay of the animation does not call it
            // again.
            removeAnimatorListener(this)
            action()
        }
    })
}

// ---------------------------------------------------------------------------------------------
// Resources

fun Int.toColor(): Int = ContextCompat.getColor(appContext(), this)

fun getStringRes(@StringRes id: Int): String = appContext().getString(id)

/**
 * dp to px, rounded.
 */
fun Float.dip2px(): Int = DisplayUtils.dip2px(this)

// ---------------------------------------------------------------------------------------------
// Text

/**
 * The HTML rendered as styled text (tags applied, entities decoded).
 */
fun String.fromHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/**
 * The text with its HTML tags removed and entities decoded. Line breaks (<br>, ends of
 * paragraphs, divs and list items) become "\n". For example "<p>a&amp;b</p><p>c</p>" gives
 * "a&b\nc\n".
 */
fun String.removeHtmlTags(): String {
    // Closing tags of block elements and <br>, in any case (<BR/>, </P>), become line breaks
    // before the other tags are stripped.
    val withBreaks = replace(Regex("(?i)<br\\s*/?>|</(p|div|li|h[1-6])>"), "\n")
    // Entities are decoded only after the tags are removed, so an encoded tag such as &lt;b&gt;
    // ends up as the text <b> instead of being stripped.
    return HtmlUtils.decodeHtml(withBreaks.replace(Regex("<[^>]*>"), ""))
}

/**
 * Every run of line breaks, together with blank space between them, becomes a single "\n".
 */
fun compressLineBreaks(text: String): String = text.replace(Regex("\\s*\\n[\\s\\n]*"), "\n")

/**
 * Trims white space at both ends, including no-break and full-width spaces.
 */
fun trimText(text: String): String = text.trim { it.isWhitespace() || it == '\u00a0' || it == '\u3000' }

/**
 * How often sub occurs, counting occurrences that do not overlap. For example "A+B+C" has two
 * "+". An empty sub gives 0.
 */
fun String.countOccurrences(sub: String): Int {
    // An empty sub would match at every index without advancing.
    if (sub.isEmpty()) return 0
    var count = 0
    // Searching resumes after each match: "aa" counts 2 in "aaaa" and 1 in "aaa".
    var index = indexOf(sub)
    while (index >= 0) {
        count++
        index = indexOf(sub, index + sub.length)
    }
    return count
}

/**
 * The text cut to maxLength characters with "..." appended when it is longer. Null gives "".
 */
fun ellipsize(text: String?, maxLength: Int): String {
    if (text == null) return ""
    // Example: "abcdef" with maxLength 4 gives "abcd...", so the result can be up to maxLength + 3
    // characters long. Text of exactly maxLength stays unchanged.
    return if (text.length > maxLength) text.substring(0, maxLength) + "..." else text
}

/**
 * Percent-encodes the text for use inside a URL, keeping "/" and ":" so that file paths stay
 * readable, e.g. "/a b/c.png" gives "/a%20b/c.png".
 */
fun String.encodeUrl(): String = Uri.encode(this, "/:")

/**
 * Copies the text to the clipboard and shows toastText. Can be called from any thread.
 */
@JvmOverloads
fun String.copyTextAndToast(toastText: String = "已复制") {
    val text = this
    val copy = {
        val clipboard = appContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        clipboard?.setPrimaryClip(ClipData.newPlainText(null, text))
        ToastUtils.showToast(toastText)
    }
    // The clipboard and toast work always runs on the main thread. Called there, it runs at once;
    // from any other thread it is posted and runs later.
    if (Looper.myLooper() == Looper.getMainLooper()) copy() else mainHandler.post { copy() }
}

/**
 * Parses JSON into T, or null when the text is not valid JSON for T.
 */
inline fun <reified T> String.toObject(): T? {
    return try {
        // Because T is reified, the anonymous TypeToken keeps the full type, so List<Foo> parses
        // into Foo elements. Empty or blank text makes Gson return null.
        Gson().fromJson<T>(this, object : TypeToken<T>() {}.type)
    } catch (e: Exception) {
        null
    }
}

// ---------------------------------------------------------------------------------------------
// Collections

fun <T> List<T>.secondOrNull(): T? = if (size >= 2) this[1] else null

/**
 * Same elements in the same order; null counts as an empty list.
 */
fun <T> isSameList(first: List<T>?, second: List<T>?): Boolean {
    // Compares with List equality, element by element using equals. Null and an empty list are
    // equal; [a, b] and [b, a] are not.
    return (first ?: emptyList<T>()) == (second ?: emptyList<T>())
}

// ---------------------------------------------------------------------------------------------
// Lifecycle

fun <T> LiveData<T>.observe(owner: LifecycleOwner, onChanged: (T) -> Unit) {
    // Wraps the lambda in an Observer so that Kotlin callers need not write one.
    observe(owner, Observer<T> { onChanged(it) })
}

/**
 * Like observe, but null values are not delivered.
 */
fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, callback: (T) -> Unit) {
    observe(owner, Observer<T> { value ->
        if (value != null) callback(value)
    })
}

/**
 * Like observeNonNull, but a value that was already set before observing is not delivered, only
 * values set afterwards. Suits one-off events such as "comment deleted".
 */
fun <T> LiveData<T>.observeUnPeekEvent(owner: LifecycleOwner, callback: (T) -> Unit) {
    // Decided once, at subscription. LiveData hands a new observer the current value when the
    // owner is active, and that first delivery is dropped if a value was already set.
    var skipStale = value != null
    observe(owner, Observer<T> { value ->
        if (skipStale) {
            skipStale = false
            return@Observer
        }
        // Later values go through the same null filter as observeNonNull.
        if (value != null) callback(value)
    })
}

// ---------------------------------------------------------------------------------------------
// Clicks and timing

/**
 * Runs action unless a click with the same id was accepted less than interval ms ago.
 */
fun debounceClick(id: Int, interval: Long = ClickUtils.DEFAULT_INTERVAL, action: () -> Unit) {
    // Ids are shared through ClickUtils, so unrelated callers that use the same id block each
    // other.
    if (!ClickUtils.isFastDoubleClick(id, interval)) {
        action()
    }
}

/**
 * Pending runnables by token. The map is read and written only in code that runs on the main
 * thread, so no locking is used.
 */
private val delayedRunnables = SparseArray<Runnable>()

/**
 * Runs action on the main thread after delayMillis. A later call with the same token before
 * that replaces the pending action, so a burst of calls runs only the last one.
 */
fun runDelayed(token: Int, delayMillis: Long, action: () -> Unit) {
    // Clears its own entry before running, so a later call with the same token finds nothing
    // pending.
    val runnable = Runnable {
        delayedRunnables.remove(token)
        action()
    }
    // The bookkeeping is posted, so calls from any thread are handled on the main thread. The
    // delay starts when this post runs, not at the call.
    mainHandler.post {
        // Cancels the earlier action for this token. For example, three calls 100 ms apart with a
        // 500 ms delay run only the third action, 500 ms after it was handled.
        delayedRunnables.get(token)?.let { mainHandler.removeCallbacks(it) }
        delayedRunnables.put(token, runnable)
        mainHandler.postDelayed(runnable, delayMillis)
    }
}

/**
 * Runs action and swallows (and logs) whatever it throws.
 */
fun runSafely(action: () -> Unit) {
    try {
        action()
    } catch (t: Throwable) {
        // Catches Throwable, so errors as well as exceptions stop here.
        t.printStackTrace()
    }
}

/**
 * Runs action only when the app may run its services for this user (an existing user, or one
 * who accepted the privacy statement), as the app itself decides at start-up. Broadcast
 * receivers use this so that nothing runs before the user agreed. Errors are swallowed.
 */
fun runWithContext(context: Context, action: Runnable) {
    // Returns quietly when the application object is not there yet or when services may not run.
    if (HaloApp.getInstance() == null || !HaloApp.canRunServices(context)) return
    runSafely { action.run() }
}

/**
 * Subscribes on the io scheduler and delivers on the main thread.
 */
fun <T> applyUiScheduler(): SingleTransformer<T, T> {
    // Used as single.compose(applyUiScheduler()).
    return SingleTransformer { upstream ->
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}

// ---------------------------------------------------------------------------------------------
// Downloads

private const val EXTRA_DOWNLOAD_TYPE = "extra_download_type"
private const val DOWNLOAD_TYPE_SILENT_UPDATE = "静默更新"
private const val DOWNLOAD_TYPE_SIMULATOR = "下载模拟器"

/**
 * Stores a value in the download's meta map; entity[key] reads it back.
 */
operator fun DownloadEntity.set(key: String, value: String) {
    // Overwrites any value already stored under the key.
    meta[key] = value
}

/**
 * A download of the app's own update started in the background.
 */
fun DownloadEntity.isSilentUpdate(): Boolean = this[EXTRA_DOWNLOAD_TYPE] == DOWNLOAD_TYPE_SILENT_UPDATE

/**
 * Silent updates and simulator downloads are not games, so they get no install reminder.
 */
fun DownloadEntity.shouldSkipInstallHint(): Boolean {
    // A download without the type entry is neither kind, so it gets the hint.
    return isSilentUpdate() || this[EXTRA_DOWNLOAD_TYPE] == DOWNLOAD_TYPE_SIMULATOR
}

/**
 * Silent updates run in the background and stay out of the download list.
 */
fun DownloadEntity.shouldHideFromList(): Boolean = isSilentUpdate()

/**
 * Whether a finished download should reload the download list: every one except a silent update.
 */
fun DownloadEntity.shouldRefreshList(): Boolean = !isSilentUpdate()

/**
 * A download entry without an address or a target file cannot be shown or resumed.
 */
fun DownloadEntity.isBrokenDownload(): Boolean = url.isNullOrEmpty() || path.isNullOrEmpty()
