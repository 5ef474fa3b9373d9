/*
 * Immutable hot-search entry: title, introduction and the keyword to search.
 */
package com.gh.gamecenter.qa.entity

class CommunityHotSearch(val title: String, val introduction: String, val keyword: String)
