/*
 * Holds three nullable strings, creator, opener and modifier, each starting null.
 */
package com.gh.gamecenter.qa.entity

class AskOperatorEntity {
    var creator: String? = null
    var opener: String? = null
    var modifier: String? = null
}
