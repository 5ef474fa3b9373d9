/*
 * Stateless helpers for article lists and pages: relative time text from a server timestamp, a
 * view-count request whose result is not used, a label drawable chosen by type, and de-duplication
 * of a newly loaded page against the articles already shown. The time formatting reads the device
 * clock and default time zone on every call, so the same timestamp renders differently as time
 * passes.
 */
package com.gh.common.util

import android.content.Context
import com.gh.gamecenter.entity.NewsEntity
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import com.steam.app.R
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Helpers for news and strategy articles: time text, view counting and list handling.
 */
object NewsUtils {

    /**
     * Formats a server time in seconds: "刚刚" within a minute, "n分钟前" within an hour, "n小时前"
     * within a day, "昨天 HH:mm", "MM-dd" within this year and "yyyy-MM-dd" before it.
     */
    @JvmStatic
    fun getFormattedTime(time: Long?): String {
        // A null time counts as 0 seconds, which is far in the past, so it prints as a full date.
        val seconds = time ?: 0L
        val diff = System.currentTimeMillis() / 1000 - seconds
        // A time ahead of the device clock gives a negative difference, so it also reads as 刚刚.
        if (diff < 60) return "刚刚"
        // Integer division rounds down: 150 s gives 2分钟前, and 7199 s gives 1小时前.
        if (diff < 3600) return "${diff / 60}分钟前"
        if (diff < 24 * 3600) return "${diff / 3600}小时前"

        val target = Calendar.getInstance().apply { timeInMillis = seconds * 1000 }
        // This compares calendar days, not 24-hour spans: a time 30 hours ago that falls on
        // yesterday's date shows 昨天, and older dates fall through to the date formats.
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
        if (target.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && target.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + SimpleDateFormat("HH:mm", Locale.CHINA).format(target.time)
        }
        // Dates in the current year drop the year, for example 03-05; earlier years keep it.
        val pattern = if (target.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) "MM-dd" else "yyyy-MM-dd"
        return SimpleDateFormat(pattern, Locale.CHINA).format(target.time)
    }

    /**
     * Counts one view (read) of the article on the server.
     */
    @JvmStatic
    fun statNewsViews(context: Context?, newsId: String?) {
        if (context == null || newsId.isNullOrEmpty()) return
        // The request is subscribed on io with no observeOn. Success is ignored, and failures are
        // left to BiResponse's own handling.
        RetrofitManager.getInstance(context).api
                .postArticleVisit(newsId)
                .subscribeOn(Schedulers.io())
                .subscribe(object : BiResponse<ResponseBody>() {
                    override fun onSuccess(data: ResponseBody) {}
                })
    }

    /**
     * The label background for an article type; unknown types get the default blue label.
     */
    @JvmStatic
    fun getDrawableIdByType(type: String?): Int {
        // Only the exact type strings match, and a null type gets the default label.
        return when (type) {
            "活动" -> R.drawable.news_type_activity
            "公告" -> R.drawable.news_type_notice
            "攻略" -> R.drawable.news_type_strategy
            "原创" -> R.drawable.news_type_original
            else -> R.drawable.news_type_default
        }
    }

    /**
     * Returns the articles of newList whose id is not already in oldList, keeping their order.
     */
    @JvmStatic
    fun filterDuplicate(oldList: List<NewsEntity>?, newList: List<NewsEntity>?): List<NewsEntity> {
        if (newList.isNullOrEmpty()) return ArrayList()
        // With nothing to compare against, newList is copied as it is.
        if (oldList.isNullOrEmpty()) return ArrayList(newList)
        val existing = oldList.map { it.id }.toHashSet()
        val seen = HashSet<String>()
        // seen also drops repeats inside newList itself and keeps the first one: old [a, b] and
        // new [b, c, c, d] give [c, d].
        return newList.filterTo(ArrayList()) { existing.contains(it.id).not() && seen.add(it.id) }
    }
}
