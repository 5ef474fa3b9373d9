/*
 * Mutable holder of a nullable id and name, both defaulting to null.
 */
package com.gh.gamecenter.entity

data class IdCardEntity(
        var id: String? = null,
        var name: String? = null
)
