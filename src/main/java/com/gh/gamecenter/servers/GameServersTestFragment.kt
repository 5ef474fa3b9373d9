/*
 * Fixes the calendar's server type to TYPE_TEST, so each day lists test starts.
 */
package com.gh.gamecenter.servers

/**
 * The "开测" tab of the server calendar: games starting a test, day by day.
 */
class GameServersTestFragment : GameServersBaseFragment() {
    override val serverType: String = GameServersContentFragment.TYPE_TEST
}
