/*
 * Fixes the calendar's server type to TYPE_PUBLISH, so each day lists server openings.
 */
package com.gh.gamecenter.servers

/**
 * The "开服" tab of the server calendar: games opening new servers, day by day.
 */
class GameServersPublishFragment : GameServersBaseFragment() {
    override val serverType: String = GameServersContentFragment.TYPE_PUBLISH
}
