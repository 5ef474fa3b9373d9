/*
 * Gson type token for a HashMap with String keys and Long values.
 */
package com.gh.gamecenter.gamedetail

import com.google.gson.reflect.TypeToken

class VideoScheduleTypeToken internal constructor() : TypeToken<HashMap<String, Long>>() {

}
