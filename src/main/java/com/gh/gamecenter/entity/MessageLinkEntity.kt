/*
 * A plain holder with no logic: every field is nullable and starts as null, so code that reads a
 * link must check both type and the field it needs.
 */
package com.gh.gamecenter.entity

/**
 * An old-style link of a customer-service message. document is the text shown; type decides
 * what opens ("web", "QQ群", "QQ", "问答", "7moor", "个人主页", ...): url for web pages, key for
 * QQ groups, qq for QQ chats, id (and community) for content in the app.
 */
class MessageLinkEntity {

    var id: String? = null

    var type: String? = null

    var document: String? = null

    var url: String? = null

    var key: String? = null

    var qq: String? = null

    var community: CommunityEntity? = null
}
