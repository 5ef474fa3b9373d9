/*
 * Pairs a category name with its list of label strings; not parcelable.
 */
package com.gh.gamecenter.entity

class ServersGameCategory(val name: String,
                          val label: List<String>)
