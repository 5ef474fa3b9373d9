/*
 * Enum only: it lists the display states and carries no data or behaviour, so callers compare the
 * constants directly.
 */
package com.gh.gamecenter.home;

/**
 * How the home page's plugin update rows (GamePluginAdapter) are shown: folded away, all games with
 * a trailing divider, all games above the fold button, at most two games above the fold button, or
 * the default the host restores after a game is hidden ("never remind").
 */
public enum PluginDisplayStatus {
    CLOSE,
    OPEN,
    OPEN_AND_BUTTON,
    OPEN_TWO_AND_BUTTON,
    DEFAULT
}
