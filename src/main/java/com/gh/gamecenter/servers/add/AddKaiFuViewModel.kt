/*
 * Holds the table of the add-server form and posts it. initData fills kaifuList once, with the
 * reference row and ten blank rows of the same type. The two click helpers copy the reference's
 * name pattern and remark down the blank rows. commit checks the filled rows, posts them as a JSON
 * array, and publishes the game's existing entries plus the new ones, sorted by time, through
 * postResult. postResult gets null both when no game id is set and when the request fails.
 */
package com.gh.gamecenter.servers.add

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.gh.gamecenter.entity.ServerCalendarEntity
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenvifen.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.HttpException

/**
 * The moderator's "新增开服" form of a game: row 0 is the reference entry (an existing server
 * opening of the game), the rows after it are new entries to fill in and post.
 */
class AddKaiFuViewModel(application: Application) : AndroidViewModel(application) {

    /** The table rows: the reference entry, then the new entries. */
    val kaifuList = ArrayList<ServerCalendarEntity>()

    /** The posted entries (with their new ids) after a successful commit; null when it failed. */
    val postResult = MutableLiveData<ArrayList<ServerCalendarEntity>?>()

    private var gameId: String? = null
    private var existingList: ArrayList<ServerCalendarEntity> = arrayListOf()

    /**
     * Builds the rows from the reference entry; the entries the game already has are kept to be
     * returned with the new ones.
     */
    fun initData(serverInfo: ServerCalendarEntity?, existing: ArrayList<ServerCalendarEntity>?, gameId: String?) {
        this.gameId = gameId
        this.existingList = existing ?: arrayListOf()
        // A second call keeps the rows already typed, while the game id and existing entries above
        // are still replaced.
        if (kaifuList.isNotEmpty()) return
        kaifuList.add(serverInfo ?: ServerCalendarEntity())
        repeat(NEW_ROW_COUNT) {
            kaifuList.add(ServerCalendarEntity().apply { type = serverInfo?.type })
        }
    }

    /**
     * The reference name is a template: the new rows are named by counting up its last number
     * ("双线10服" gives "双线11服", "双线12服", ...). Rows already named keep their name.
     */
    fun onNameClick() {
        val template = kaifuList.firstOrNull()?.note ?: return
        // Matches the last run of digits: the lookahead forbids any digit after it.
        val match = Regex("(\\d+)(?!.*\\d)").find(template) ?: return
        // A number too long for Long stops here and leaves every row unchanged.
        val number = match.value.toLongOrNull() ?: return
        for (i in 1 until kaifuList.size) {
            if (kaifuList[i].note.isNullOrEmpty()) {
                // Row i gets the number plus i, counted from the reference. So if row 2 already
                // has a name, row 3 still becomes "双线13服".
                kaifuList[i].note = template.replaceRange(match.range, (number + i).toString())
            }
        }
    }

    /** Copies the reference entry's remark to the new rows that have none. */
    fun onFirstRowClick() {
        val reference = kaifuList.firstOrNull() ?: return
        for (i in 1 until kaifuList.size) {
            if (kaifuList[i].remark.isEmpty()) {
                kaifuList[i].remark = reference.remark
            }
        }
    }

    /**
     * Posts the new rows that have both a time and a name. Rows with only one of them are refused
     * with a hint; nothing to post is refused as well.
     */
    fun commit(context: Context) {
        val gameId = gameId
        if (gameId.isNullOrEmpty()) {
            postResult.value = null
            return
        }
        // Row 0 is the reference and is never posted. Rows with neither a time nor a name count as
        // unused and are skipped.
        val rows = kaifuList.drop(1).filter { it.time != 0L || !it.note.isNullOrEmpty() }
        if (rows.isEmpty()) {
            Utils.toast(context, "请填写开服信息")
            return
        }
        // Example: a row with a time but no name passes the filter above and is refused here, so
        // nothing at all is posted.
        if (rows.any { it.time == 0L || it.note.isNullOrEmpty() }) {
            Utils.toast(context, "请填写完整的开服时间和名字")
            return
        }

        val array = JSONArray()
        rows.forEach {
            array.put(JSONObject().apply {
                put("time", it.time)
                put("note", it.note)
                put("remark", it.remark)
                put("type", it.type ?: "")
            })
        }
        val body = RequestBody.create(MediaType.parse("application/json"), array.toString())
        RetrofitManager.getInstance(getApplication()).api.addKaifu(body, gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<ResponseBody>() {
                    override fun onResponse(response: ResponseBody?) {
                        // The server answers with the ids of the new entries, in the order posted.
                        val ids = try {
                            // Accepts either objects with an "_id" field or plain strings. An
                            // unreadable body gives no ids.
                            val result = JSONArray(response?.string() ?: "[]")
                            (0 until result.length()).map { result.optJSONObject(it)?.optString("_id") ?: result.optString(it) }
                        } catch (e: Exception) {
                            emptyList<String>()
                        }
                        // These are the same objects as in kaifuList, so the table rows get their
                        // ids too. Rows beyond the returned ids keep a null id.
                        rows.forEachIndexed { index, entity -> entity.id = ids.getOrNull(index) }
                        val all = ArrayList(existingList)
                        all.addAll(rows)
                        // Ascending by time, so the new entries fall in among the existing ones.
                        all.sortBy { it.time }
                        postResult.value = all
                    }

                    override fun onFailure(e: HttpException?) {
                        postResult.value = null
                    }
                })
    }

    companion object {
        private const val NEW_ROW_COUNT = 10
    }
}
