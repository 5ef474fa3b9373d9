/*
 * Gson-mapped ranking reference: collection and column ids and names come from snake_case keys,
 * and `no` uses its own key. Absent keys stay empty strings.
 */
package com.gh.gamecenter.gamedetail.entity

import com.google.gson.annotations.SerializedName

data class Ranking(
        @SerializedName("collection_id")
        var collectionId: String = "",

        @SerializedName("collection_name")
        var collectionName: String = "",

        @SerializedName("column_id")
        var columnId: String = "",

        @SerializedName("column_name")
        var columnName: String = "",

        var no: String = "")
