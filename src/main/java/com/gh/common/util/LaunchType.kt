/*
 * Names the three first-launch cases; LogUtils sends the constant's name as the launch type.
 */
package com.gh.common.util

/**
 * How the app came to this (version's) first launch: a fresh install on the device, an install
 * after the app had been removed, or an update over an older version.
 */
enum class LaunchType {
    FIRST_INSTALL,
    REINSTALL,
    UPDATE
}
