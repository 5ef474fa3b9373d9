/*
 * Wraps Gson output in OkHttp request bodies labelled application/json with UTF-8, built either
 * from a map or from any object.
 */
package com.gh.common.util

import okhttp3.MediaType
import okhttp3.RequestBody

private val JSON_MEDIA_TYPE: MediaType? = MediaType.parse("application/json; charset=utf-8")

/**
 * A JSON request body of the map's entries, e.g. {"game_id":"1"}.
 */
fun toRequestBody(map: Map<String, Any?>): RequestBody {
    return RequestBody.create(JSON_MEDIA_TYPE, GsonUtils.toJson(map))
}

/**
 * A JSON request body of this object as Gson serialises it.
 */
fun Any.toRequestBody(): RequestBody {
    return RequestBody.create(JSON_MEDIA_TYPE, GsonUtils.toJson(this))
}
