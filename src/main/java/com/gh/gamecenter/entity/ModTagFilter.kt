package com.gh.gamecenter.entity

import java.util.Locale

private object ModTagFilter : (TagStyleEntity) -> Boolean {
    /**
     * Case-insensitive match, so "MOD版" also matches. A null name throws.
     */
    override fun invoke(tag: TagStyleEntity): Boolean = tag.name.toLowerCase(Locale.getDefault()) == "mod版"
}
