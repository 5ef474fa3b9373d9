/*
 * Holds a user's personal profile as read from JSON via Gson key mappings and passed between
 * Android components as a Parcelable, with post, follow and visit tallies grouped in a nested
 * Count.
 */
package com.gh.gamecenter.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every property has a default, so a profile can be built with no arguments; border takes the JSON
 * key icon_border_url, while iconBorder holds the separate icon_border object.
 */
@Parcelize
data class PersonalEntity(
        @SerializedName("_id") val id: String = "",
        var name: String = "",
        var icon: String = "",
        var introduce: String? = "",
        val count: Count = Count(),
        val auth: Auth? = null,
        val badge: Badge? = null,
        val me: MeEntity = MeEntity(),
        @SerializedName("icon_border_url") var border: String = "",
        @SerializedName("icon_border")
        var iconBorder: AvatarBorderEntity? = null,
        var background: BackgroundImageEntity? = null,
        @SerializedName("last_visitor")
        val lastVisitor: LastVisitor? = null,
        @SerializedName("etiquette_exam")
        val regulationTest: RegulationTest? = null
) : Parcelable {

    /**
     * The vote and todayVisit fields are nullable, so readers must handle null; fans is var, so it
     * can be changed in place.
     */
    @Parcelize
    data class Count(
            val vote: Int? = 0,
            val answer: Int = 0,
            val question: Int = 0,
            var fans: Int = 0,
            val follower: Int = 0,
            @SerializedName("community_article")
            val communityArticle: Int = 0,
            @SerializedName("game_comment")
            val gameComment: Int = 0,
            val video: Int = 0,
            @SerializedName("today_visit")
            val todayVisit: Int? = 0
    ) : Parcelable {

    	/**
    	 * Computed on each read, never stored or parcelled: 3 answers, 2 questions and 5 community
    	 * articles give 10, with votes, videos and game comments left out.
    	 */
    	val qaCount: Int
    		get() = answer + question + communityArticle
    }
}
