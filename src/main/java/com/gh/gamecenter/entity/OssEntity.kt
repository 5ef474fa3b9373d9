/*
 * Holds storage upload credentials with their expiration, endpoint, bucket and domain, which Gson
 * reads from capitalised JSON keys. uploadFilePath has no SerializedName, so Gson matches it by
 * its own name. Domain, key and path stay mutable.
 */
package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

data class OssEntity(
    @SerializedName("AccessKeyId")
    val accessKeyId: String,
    @SerializedName("AccessKeySecret")
    val accessKeySecret: String,
    @SerializedName("Expiration")
    val expiration: String,
    @SerializedName("SecurityToken")
    val securityToken: String,
    @SerializedName("EndPoint")
    val endPoint: String,
    @SerializedName("Bucket")
    val bucket: String,
    @SerializedName("Domain")
    var domain: String,
    @SerializedName("Key")
    var key: String,
    var uploadFilePath: String
)
