/*
 * Rating summary with an average and per-star counts; only average can be reassigned.
 */
package com.gh.gamecenter.entity

class Star(
        var average: Float = 0f,
        val hits: Int = 0,
        val total: Int = 0,
        val one: Int = 0,
        val two: Int = 0,
        val three: Int = 0,
        val four: Int = 0,
        val five: Int = 0
)
