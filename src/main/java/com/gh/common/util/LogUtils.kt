/*
 * Each public method builds a flat payload with payloadOf and passes it to upload. upload wraps
 * the payload with the event name, a timestamp in seconds and the current meta, then queues the
 * record through LoghubUtils. Only logLaunch marks its event urgent. Changing an event name or
 * payload key changes what the log store receives.
 */
package com.gh.common.util

import com.gh.common.exposure.ExposureEvent
import com.gh.common.exposure.meta.MetaUtil
import com.gh.common.loghub.LoghubUtils
import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.SpecialColumn
import com.gh.gamecenter.qa.entity.Questions
import org.json.JSONObject

/**
 * Behaviour events for the log service. Every event is a JSON object
 * {"event", "timestamp", "meta", "payload"} queued in the "event" log store; LoghubUtils uploads
 * the queue in batches. Null texts are sent as "".
 */
object LogUtils {

    private const val LOG_STORE = "event"

    /**
     * urgent defaults to false, so only callers that pass true change how the record is queued.
     */
    private fun upload(event: String, payload: JSONObject, urgent: Boolean = false) {
        val log = JSONObject()
        try {
            log.put("event", event)
            // Seconds, not milliseconds: 12,345 ms gives 12.
            log.put("timestamp", System.currentTimeMillis() / 1000)
            // The meta goes through Gson to text and back into a JSONObject, so it nests as an
            // object and not as a quoted string.
            log.put("meta", JSONObject(GsonUtils.toJson(MetaUtil.getMeta())))
            log.put("payload", payload)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        LoghubUtils.addJsonEvent(log, LOG_STORE, urgent)
    }

    private fun payloadOf(vararg pairs: Pair<String, Any?>): JSONObject {
        val payload = JSONObject()
        for ((key, value) in pairs) {
            // JSONObject.put with a null value removes the key, so null becomes an empty string
            // and every listed key is always present.
            payload.put(key, value ?: "")
        }
        return payload
    }

    /**
     * How the app was launched for the first time in this version; sent at once.
     */
    @JvmStatic
    fun logLaunch(launchType: LaunchType) {
        upload("launch", payloadOf("launch_type" to launchType.name), true)
    }

    /**
     * The launch welcome dialog was shown or clicked ([action] "show" or "click").
     */
    @JvmStatic
    fun logWelcomeDialog(action: String, id: String?, text: String?) {
        upload("welcome_dialog", payloadOf("action" to action, "id" to id, "text" to text))
    }

    /**
     * The three startup dialog events share one event name and differ only in the action value.
     */
    @JvmStatic
    fun logStartupDialogComment() {
        upload("startup_dialog", payloadOf("action" to "comment"))
    }

    @JvmStatic
    fun logStartupDialogVote() {
        upload("startup_dialog", payloadOf("action" to "vote"))
    }

    @JvmStatic
    fun uploadStartupDialogLike() {
        upload("startup_dialog", payloadOf("action" to "like"))
    }

    /**
     * The forum tab of the bottom bar was selected.
     */
    @JvmStatic
    fun logForumTabSelected() {
        upload("forum_tab", payloadOf("action" to "selected"))
    }

    /**
     * The forum (bbs) [forumId] was entered from [location].
     */
    @JvmStatic
    fun logForumVisit(forumId: String?, location: String) {
        upload("forum_visit", payloadOf("bbs_id" to forumId, "location" to location))
    }

    /**
     * The Q&A of [community] was entered from [location].
     */
    @JvmStatic
    fun logCommunityEntrance(location: String, community: CommunityEntity?) {
        // A null community still sends both keys, as empty strings.
        upload("community_entrance", payloadOf(
                "location" to location,
                "community_id" to community?.id,
                "community_name" to community?.name))
    }

    /**
     * Reading time of a question page: [elapsed] seconds spent on [questions], entered from
     * [entrance].
     */
    @JvmStatic
    fun logEvent(entrance: String?, elapsed: Int, questions: Questions, communityId: String?, communityName: String?, specialColumn: SpecialColumn?) {
        // stay_time is sent as a number. The column keys come from specialColumn and are empty
        // when it is null.
        upload("question_read", payloadOf(
                "entrance" to entrance,
                "stay_time" to elapsed,
                "question_id" to questions.id,
                "question_title" to questions.title,
                "community_id" to communityId,
                "community_name" to communityName,
                "column_type" to specialColumn?.type,
                "column_name" to specialColumn?.name,
                "column_tab" to specialColumn?.tab))
    }

    /**
     * A general page event: [action] on the page [location], with optional [entrance] and
     * [extra] texts.
     */
    @JvmStatic
    fun logEvent(action: String, location: String?, entrance: String?, extra: String?) {
        // Shares its name with the question read logger above but takes different parameters;
        // callers pick the overload by their arguments.
        upload("page_event", payloadOf("action" to action, "location" to location, "entrance" to entrance, "extra" to extra))
    }

    /**
     * A pull-to-refresh of the recommendation list finished with [result] new items.
     */
    @JvmStatic
    fun logRefreshResult(result: Int, refreshing: Boolean) {
        // count and pull_refresh keep their Int and Boolean types in the JSON, since only nulls
        // are replaced.
        upload("refresh_result", payloadOf("count" to result, "pull_refresh" to refreshing))
    }

    /**
     * A game was reserved; [event] is the exposure the reservation came from.
     */
    @JvmStatic
    fun logReserveGame(gameEntity: GameEntity, event: ExposureEvent?) {
        // The exposure's source is embedded as a JSON string, not as a nested object; without an
        // exposure it is empty.
        upload("game_reservation", payloadOf(
                "game_id" to gameEntity.id,
                "game_name" to gameEntity.name,
                "source" to event?.let { GsonUtils.toJson(it.source) }))
    }

    /**
     * A search event on the search page: [event] e.g. "searching" or "click_ad", for [key] searched
     * in the way [searchType] names.
     */
    @JvmStatic
    fun logSearchEvent(event: String, location: String, key: String?, searchType: String?) {
        // logSearchEvent and uploadSearchClick write the same event name; only the game keys tell
        // them apart.
        upload("search", payloadOf("action" to event, "location" to location, "key" to key, "search_type" to searchType))
    }

    /**
     * Like [logSearchEvent], for an event on a game of the results.
     */
    @JvmStatic
    fun uploadSearchClick(event: String, location: String, key: String?, searchType: String?, gameId: String?, gameName: String?) {
        upload("search", payloadOf(
                "action" to event,
                "location" to location,
                "key" to key,
                "search_type" to searchType,
                "game_id" to gameId,
                "game_name" to gameName))
    }

    /**
     * The result of a share: [result] is "success", "cancel" or "fail".
     */
    @JvmStatic
    fun logShareResult(entrance: String?, type: String?, result: String, url: String?, title: String?, summary: String?, resourceId: String?) {
        // All seven keys are sent even when most of them are null.
        upload("share", payloadOf(
                "entrance" to entrance,
                "type" to type,
                "result" to result,
                "url" to url,
                "title" to title,
                "summary" to summary,
                "resource_id" to resourceId))
    }

    /**
     * The video list of a video detail page was loaded.
     */
    @JvmStatic
    fun logVideoLoad(path: String?, referer: String?, videoId: String?, pageName: String?) {
        // pageName is sent under the key page.
        upload("video_load", payloadOf("path" to path, "referer" to referer, "video_id" to videoId, "page" to pageName))
    }

    /**
     * The comment sheet of a video was closed and playback resumed.
     */
    @JvmStatic
    fun logCommentReturn() {
        // An empty payload: the event name alone carries the information.
        upload("video_comment_return", payloadOf())
    }

    /**
     * A playback event of a video: [action] with [meta] text, where and from which path it was
     * played, the session [uuid], how much of it is cached ([cacheSize] MB), its [duration] and
     * the [seek] position (both in seconds) and the player state.
     */
    @JvmStatic
    fun uploadVideoStreaming(action: String, meta: String?, location: String?, path: String?, videoId: String?, uuid: String?,
                             cacheSize: Double, duration: Int, seek: Int, playState: String?) {
        // cache_size stays a decimal number, for example 2.5 for two and a half megabytes, while
        // duration and seek stay whole seconds.
        upload("video_streaming", payloadOf(
                "action" to action,
                "meta" to meta,
                "location" to location,
                "path" to path,
                "video_id" to videoId,
                "uuid" to uuid,
                "cache_size" to cacheSize,
                "duration" to duration,
                "seek" to seek,
                "play_state" to playState))
    }
}
