/*
 * Names the places where a game's plugin version may appear. The constant names are the server's
 * strings, so their spelling must not change.
 */
package com.gh.gamecenter.entity

/**
 * Where the plugin version of a game may be shown. The names match the "plugin" values the server
 * sends for an apk; force_open and force_close override that value.
 */
enum class PluginLocation {
    only_game,
    only_index,
    force_open,
    force_close
}
