/*
 * Data class pairing a time with a user, both defaulted.
 */
package com.gh.gamecenter.entity

data class MessageFold(val time: Long = 0, var user: UserEntity = UserEntity())
