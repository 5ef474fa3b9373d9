/*
 * Each page carries a fixed int value, 0 to 3 in declaration order.
 */
package com.gh.gamecenter

/**
 * The page a search screen shows: the default page (history, hot words), the instant digest while
 * typing, the full game result list, or the forum/user results of the forum search.
 */
enum class DisplayType(val value: Int) {
    DEFAULT(0),
    GAME_DIGEST(1),
    GAME_DETAIL(2),
    FORUM_OR_USER(3)
}
