/*
 * Mutable Gson model pairing a package name with an action and a time.
 */
package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

class PackageEntity{
    @SerializedName("package")
    var packageName:String?=null
    var action:String?=null
    var time:Long=0
}
