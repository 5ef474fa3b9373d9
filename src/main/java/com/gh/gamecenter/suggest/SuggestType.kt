/*
 * Maps each feedback category to its label, and turns a stored name back into its category.
 */
package com.gh.gamecenter.suggest

/**
 * Feedback categories of the feedback form; [value] is the label shown on the form and sent with
 * the feedback as its type.
 */
enum class SuggestType(val value: String) {
    normal("普通反馈"),
    crash("闪退反馈"),
    gameQuestion("游戏问题"),
    gameCollect("游戏收录"),
    functionSuggest("功能收录"),
    articleCollect("文章投稿"),
    copyright("版权申诉");

    companion object {
        /**
         * The type whose name equals [name], or [normal] for an unknown or missing name.
         */
        @JvmStatic
        fun fromName(name: String?): SuggestType {
            // Compares the exact, case-sensitive constant name. For example, "crash" gives crash,
            // but "Crash" or null gives normal. Renaming a constant therefore changes what stored
            // names resolve to.
            return values().firstOrNull { it.name == name } ?: normal
        }
    }
}
