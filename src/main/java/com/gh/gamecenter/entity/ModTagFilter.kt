package com.gh.gamecenter.entity

import java.util.Locale

private object ModTagFilter : (TagStyleEntity) -> Boolean {
    /**
     * Case-insensitive match, so "MOD版" also matches. A null name throws on the cast.
     */
    override fun invoke(tag: TagStyleEntity): Boolean = (tag.name as String).toLowerCase(Locale.getDefault()) == "mod版"
}
