/*
 * Gson maps image metadata JSON onto this class: the keys FileSize, Format, ImageHeight and
 * ImageWidth each become a nested object holding its reading as a string, and a missing key leaves
 * that field null.
 */
package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

data class ImageInfoEntity(

        @SerializedName("FileSize")
        val fileSize: FileSize? = null,

        @SerializedName("Format")
        val format: Format? = null,

        @SerializedName("ImageHeight")
        val imageHeight: ImageHeight? = null,

        @SerializedName("ImageWidth")
        val imageWidth: ImageWidth? = null
) {
        class Format {
               /**
                * Stays "0" when the JSON object has no value key, because Gson runs the
                * no-argument constructor first; the other three wrappers behave the same way.
                */
               val value: String = "0"
        }
        class FileSize {
               val value: String = "0"
        }
        class ImageWidth {
               val value: String = "0"
        }
        class ImageHeight {
               val value: String = "0"
        }
}
