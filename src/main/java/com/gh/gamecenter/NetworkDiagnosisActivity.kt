/*
 * Runs a step-by-step network diagnosis on a background thread and shows the growing report on
 * screen. One Observable appends device network details, ping results for fixed hosts and the
 * outcome of GET requests to fixed URLs into the shared builder, emitting the text and a
 * percentage after each step. The main-thread subscriber shows each emission and, on completion,
 * loads a web page. When that page finishes, a full-length screenshot is saved, its path is
 * appended, and the report becomes copyable and sendable through the suggestion screen, while the
 * progress field decides whether leaving needs confirmation.
 */
package com.gh.gamecenter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ScrollView
import android.widget.TextView

import com.gh.base.ToolBarActivity
import com.gh.common.util.CommentUtils
import com.gh.common.util.DeviceUtils
import com.gh.common.util.DialogUtils
import com.gh.gamecenter.retrofit.Response
import com.steam.app.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

import kotterknife.bindView

import okhttp3.OkHttpClient
import okhttp3.Request

class NetworkDiagnosisActivity : ToolBarActivity() {

    /**
     * Last percentage passed to updateProgress; it reaches 100 only after the screenshot step
     * finishes, and handleBackPressed reads it.
     */
    private var progress = 0
    private val mProgress: TextView by bindView(R.id.network_diagnosis_progress)

    private val mResult: TextView by bindView(R.id.network_diagnosis_result)

    private val mWebView: WebView by bindView(R.id.network_diagnosis_web)

    private val mScrollView: ScrollView by bindView(R.id.network_diagnosis_scrollview)

    private val mSuggestBtn: TextView by bindView(R.id.network_diagnosis_suggest)

    override fun getLayoutId(): Int {
        return R.layout.activity_network_diagnosis
    }

    /**
     * Report text shared between the background emitter and the main-thread callbacks; it is only
     * appended to, so each emission's toString is the whole report so far.
     */
    private val builder = SpannableStringBuilder()

    /**
     * Appended as the final line of the finished report; the copy span covers exactly this text,
     * and it is stripped again before copying or sending.
     */
    private val copyHint = "诊断完毕。（ 点击复制 ）\n"

    /**
     * One emission: the percentage to show and the full report text up to that step.
     */
    data class ProgressAndDetail(val progress: Int, val detail: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setNavigationTitle("网络诊断")

        /**
         * Called before any WebView is created so that drawing the view later captures the whole
         * page, not only its visible part.
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw()
        }

        Observable.create<ProgressAndDetail> {
            with(builder) {
                // Local counter that shadows the progress field; it starts at the value reached
                // after the four device steps.
                var progress = 12

                // 本机网络状态
                append("Network:").append(DeviceUtils.getNetworkType(applicationContext)).append("\n")
                // The four device lines advance the shown progress by 3 each, reaching 12.
                it.onNext(ProgressAndDetail(3, toString()))

                append("IP:").append(DeviceUtils.getIpAddress(applicationContext)).append("\n")
                it.onNext(ProgressAndDetail(6, toString()))

                // 本机 Mac 地址
                append("MAC:").append(DeviceUtils.getMacAddress(applicationContext)).append("\n")
                it.onNext(ProgressAndDetail(9, toString()))

                append("SIM:").append(DeviceUtils.getCarrierName(applicationContext)).append("\n")
                it.onNext(ProgressAndDetail(12, toString()))

                append("-----------------------------------------------------------------------\n")

                val hosts = arrayOf("api.appserver.example",
                        "download.appserver.example",
                        "apk.filehost.example",
                        "image.filehost.example",
                        "image.picserver.example")

                // Each of the five hosts adds 7, so the ping stage ends at 12 + 5 × 7 = 47.
                for (host in hosts) {
                    append(DeviceUtils.ping(Injection.host(host)))
                    append("-----------------------------------------------------------------------\n")
                    progress += 7
                    it.onNext(ProgressAndDetail(progress, toString()))
                }

                val urls = arrayOf("https://api.appserver.example/v3d3/index/columns",
                        "https://download.appserver.example/game?id=55097638fc1a6fa45f8b4568&platform=9u",
                        "https://apk.filehost.example/packed/5af00abc02b30f7c038b456c.apk",
                        "http://image.filehost.example/pic/5b29b3c92924bcaf5d438d38.jpg",
                        "http://image.picserver.example/pic/586cad378ab49e0f1b91b3e8.png"
                )

                // Each of the five URLs adds another 7, ending at 47 + 5 × 7 = 82 before the page
                // screenshot sets 100.
                for (url in urls) {
                    append("Url:").append(url).append("\n")
                    // A new client is built for each URL from the injected builder, so requests
                    // share no client instance.
                    val client = Injection.provideHttpClientBuilder().build()
                    val request = Request.Builder()
                            .get()
                            .url(url)
                            .build()

                    // Only IOException is caught, so a failing URL records its stack trace and the
                    // loop moves on to the next URL.
                    try {
                        val response = client.newCall(request).execute()

                        append("Success:\n")

                        append("Response:\n").append(response.toString()).append("\n")

                        append("Response Header:\n").append(response.headers().toString()).append("\n")
                    } catch (e: IOException) {
                        append("Error:\n").append(Log.getStackTraceString(e))
                    }

                    append("-----------------------------------------------------------------------\n")
                    progress += 7
                    it.onNext(ProgressAndDetail(progress, toString()))
                }

                // Completion makes the subscriber call loadDiagnosisPage on the main thread.
                it.onComplete()
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<Any>() {
                    // Each emission replaces the whole result text, since detail already holds the
                    // full report.
                    override fun onNext(response: Any) {
                        showProgress(response as ProgressAndDetail)
                    }

                    private fun showProgress(response: ProgressAndDetail) {
                        mResult.text = response.detail

                        updateProgress(response.progress)
                    }

                    override fun onComplete() {
                        loadDiagnosisPage()
                    }
                })
    }

    /**
     * Updates the label, posts a scroll to the bottom so it runs after the new text is laid out,
     * and records the percentage for back handling.
     */
    fun updateProgress(percent: Int) {
        mProgress.text = "正在进行网络诊断 $percent%"

        handler.post {
            mScrollView.fullScroll(ScrollView.FOCUS_DOWN)
        }

        progress = percent
    }

    /**
     * Called once when the Observable completes; the screenshot waits until the page has finished
     * loading.
     */
    fun loadDiagnosisPage() {
        mWebView.loadUrl("https://cdn.dns-detect.alicdn.com/https/doc.html")

        mWebView.settings.javaScriptEnabled = true

        mWebView.settings.domStorageEnabled = true

        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                // 延迟 1s 后截取网页长图
                view.postDelayed({
                    try {
                        with(mWebView) {
                            // Measuring with unspecified bounds yields the full content size, so
                            // the bitmap spans the whole page height.
                            measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                            layout(0, 0, measuredWidth, measuredHeight)

                            isDrawingCacheEnabled = true
                            buildDrawingCache()
                        }

                        val screenshot = Bitmap.createBitmap(mWebView.measuredWidth, mWebView.measuredHeight, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(screenshot)
                        val paint = Paint()
                        val iHeight = screenshot.height
                        canvas.drawBitmap(screenshot, 0f, iHeight.toFloat(), paint)
                        mWebView.draw(canvas)
                        val imagePath = saveBitmap(screenshot)
                        // The copy hint is appended last so the span below can find it by counting
                        // back from the builder's end.
                        builder.append("WebView Long Image Path:\n").append(imagePath).append("\n").append("\n").append(copyHint)

                        with(mSuggestBtn) {
                            visibility = View.VISIBLE
                            setOnClickListener {
                                // Sends the report without the copy hint to the suggestion screen.
                                startActivity(SuggestionActivity.createDiagnosisIntent(this@NetworkDiagnosisActivity, builder.toString().replace(copyHint, "", false)))
                            }
                        }

                        // The range from builder.length - copyHint.length to builder.length covers
                        // exactly the hint appended above.
                        builder.setSpan(object : ClickableSpan() {
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = resources.getColor(R.color.theme_font)
                                ds.isUnderlineText = false
                            }

                            override fun onClick(widget: View) {
                                CommentUtils.copyText(builder.toString().replace(copyHint, "", false), this@NetworkDiagnosisActivity.applicationContext)
                            }
                        }, builder.length - copyHint.length, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                        mResult.text = builder
                        mResult.movementMethod = LinkMovementMethod.getInstance()
                        // Reaching 100 here is what lets a back press leave without the
                        // confirmation dialog.
                        updateProgress(100)
                    } catch (throwable: Throwable) {
                        throwable.printStackTrace()
                    }
                }, 1000)
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 to a randomly named file in a subfolder of the
     * external storage Pictures folder, creating folders as needed, and returns its absolute path;
     * on IOException it prints the trace and returns an empty string.
     */
    fun saveBitmap(bitmap: Bitmap): String {
        try {
            // A UUID with its dashes removed gives a 32-character hex name, so repeated runs write
            // separate files.
            val file = File("${Environment.getExternalStorageDirectory().absolutePath}/Pictures/appcenter/${UUID.randomUUID().toString().replace("-", "")}.jpg")
            if (!file.exists()) {
                file.parentFile.mkdirs()
                file.createNewFile()
            }
            val fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
            fos.flush()
            fos.close()
            return file.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * While progress is below 100, a back press opens a confirm dialog and returns true to consume
     * the event, and finish runs only on confirm; afterwards it returns false to allow the default
     * handling.
     */
    override fun handleBackPressed(): Boolean {
        if (progress < 100) {
            DialogUtils.showAlertDialog(this, "确认退出", "网络诊断还未完成，退出会终止所有诊断进程，确定退出吗？", "确定", "取消", object : DialogUtils.ConfirmListener {
                override fun onConfirm() {
                    finish()
                }
            }, null)
            return true
        }

        return false
    }
}
