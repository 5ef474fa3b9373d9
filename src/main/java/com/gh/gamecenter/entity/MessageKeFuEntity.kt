/*
 * Gson model for one KeFu message: text, images, links, a sender ServiceEntity and read or receive
 * flags, with keys renamed via SerializedName.
 */
package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

class MessageKeFuEntity {

    var message: String? = null

    var images: List<String>? = null

    var links: List<MessageLinkEntity>? = null

    @SerializedName("service")
    var serviceEntity: ServiceEntity? = null

    @SerializedName("receive")
    var isReceive: Boolean = false

    var time: Long = 0

    @SerializedName("new_links")
    var newLinks: List<LinkEntity>? = null

    var suggestion: String? = null

    @SerializedName("_id")
    var id: String = ""

    @SerializedName("read")
    var isRead: Boolean = true

    @SerializedName("show_user_id")
    var showUserId: Boolean? = false

    class ServiceEntity {

        @SerializedName("_id")
        var id: String? = null

        var name: String? = null

        var icon: String? = null

        var auth: Auth? = null

    }
}
