/*
 * Plain holder for three strings: icon, value and color. None has a default.
 */
package com.gh.gamecenter.gamedetail.entity

data class Title(var icon: String, var value: String, var color: String)
